/*
 * Wraps the views of the item_required_document_v1 layout, a CardView holding six required
 * children, in final fields for direct access. inflate builds the view tree from that layout and
 * passes its root to bind, and bind can also be called on a view inflated elsewhere. Each child is
 * looked up in declaration order, and the first missing one aborts construction with its resource
 * name in the message.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.SquareRelativeLayout;

public final class ItemRequiredDocumentV1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SquareRelativeLayout documentBackground;

  /**
   * The add icon is typed as AppCompatImageView, so the view under document_ic_add must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView documentIcAdd;

  @NonNull
  public final ImageView documentImage;

  @NonNull
  public final TextView documentSubtitle;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final ProgressBar documentUploadProgress;

  private ItemRequiredDocumentV1Binding(@NonNull CardView rootView,
      @NonNull SquareRelativeLayout documentBackground,
      @NonNull AppCompatImageView documentIcAdd, @NonNull ImageView documentImage,
      @NonNull TextView documentSubtitle, @NonNull TextView documentTitle,
      @NonNull ProgressBar documentUploadProgress) {
    this.rootView = rootView;
    this.documentBackground = documentBackground;
    this.documentIcAdd = documentIcAdd;
    this.documentImage = documentImage;
    this.documentSubtitle = documentSubtitle;
    this.documentTitle = documentTitle;
    this.documentUploadProgress = documentUploadProgress;
  }

  /**
   * getRoot narrows the View return type of ViewBinding to CardView, so callers can use card
   * methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequiredDocumentV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequiredDocumentV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the card, not the parent; attaching, when
    // requested, is done just below.
    View root = inflater.inflate(R.layout.item_required_document_v1, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequiredDocumentV1Binding bind(@NonNull View rootView) {
    // id is set before each lookup so a miss can report which view was absent.
    int id;
    // The labeled block lets any failed lookup skip both the remaining lookups and the return,
    // landing on the throw below with id still naming the view that failed.
    missingId: {
      id = R.id.document_background;
      SquareRelativeLayout documentBackground = ViewBindings.findChildViewById(rootView, id);
      if (documentBackground == null) {
        break missingId;
      }

      id = R.id.document_ic_add;
      AppCompatImageView documentIcAdd = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemRequiredDocumentV1Binding((CardView) rootView, documentBackground,
          documentIcAdd, documentImage, documentSubtitle, documentTitle, documentUploadProgress);
    }
    // For a missing subtitle the message ends with text of the form package:id/document_subtitle,
    // as given by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
