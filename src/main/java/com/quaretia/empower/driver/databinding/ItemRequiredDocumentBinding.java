/*
 * Gives typed access to the seven required child views of the required document card layout, whose
 * root is a CardView. Callers either inflate the layout through inflate, which always finishes in
 * bind, or hand an existing view to bind directly. bind looks the children up in a fixed order and
 * stops at the first one missing, so only that view's name appears in the error. A root that is
 * not a CardView fails with ClassCastException only after every lookup has succeeded.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.SquareRelativeLayout;

public final class ItemRequiredDocumentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SquareRelativeLayout documentBackground;

  @NonNull
  public final ImageView documentIcAdd;

  @NonNull
  public final ImageView documentImage;

  @NonNull
  public final TextView documentSubtitle;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final ProgressBar documentUploadProgress;

  @NonNull
  public final LinearLayout textBackground;

  private ItemRequiredDocumentBinding(@NonNull CardView rootView,
      @NonNull SquareRelativeLayout documentBackground, @NonNull ImageView documentIcAdd,
      @NonNull ImageView documentImage, @NonNull TextView documentSubtitle,
      @NonNull TextView documentTitle, @NonNull ProgressBar documentUploadProgress,
      @NonNull LinearLayout textBackground) {
    this.rootView = rootView;
    this.documentBackground = documentBackground;
    this.documentIcAdd = documentIcAdd;
    this.documentImage = documentImage;
    this.documentSubtitle = documentSubtitle;
    this.documentTitle = documentTitle;
    this.documentUploadProgress = documentUploadProgress;
    this.textBackground = textBackground;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequiredDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload inflates without a parent, so the root gets no layout parameters
    // from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequiredDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the card itself rather than the parent; the
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_required_document, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequiredDocumentBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    missingId: {
      id = R.id.document_background;
      // findChildViewById searches only below rootView, and its result is cast to the declared
      // type, so a view with this id but another class fails here with ClassCastException rather
      // than yielding null.
      SquareRelativeLayout documentBackground = ViewBindings.findChildViewById(rootView, id);
      if (documentBackground == null) {
        break missingId;
      }

      id = R.id.document_ic_add;
      ImageView documentIcAdd = ViewBindings.findChildViewById(rootView, id);
      if (documentIcAdd == null) {
        break missingId;
      }

      id = R.id.document_image;
      ImageView documentImage = ViewBindings.findChildViewById(rootView, id);
      if (documentImage == null) {
        break missingId;
      }

      id = R.id.document_subtitle;
      TextView documentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (documentSubtitle == null) {
        break missingId;
      }

      id = R.id.document_title;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.document_upload_progress;
      ProgressBar documentUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadProgress == null) {
        break missingId;
      }

      id = R.id.text_background;
      LinearLayout textBackground = ViewBindings.findChildViewById(rootView, id);
      if (textBackground == null) {
        break missingId;
      }

      return new ItemRequiredDocumentBinding((CardView) rootView, documentBackground, documentIcAdd,
          documentImage, documentSubtitle, documentTitle, documentUploadProgress, textBackground);
    }
    // id still holds the lookup that failed; for a missing title, getResourceName gives text of
    // the form package:id/document_title, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
