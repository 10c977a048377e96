/*
 * Gives typed access to a layout rooted in a NestedScrollView that contains a RecyclerView, a
 * continue MaterialButton and two TextViews. inflate builds the tree from
 * R.layout.fragment_onboard_documents and hands it to bind. bind checks four IDs in a fixed order:
 * document_set_info, documents_button_continue, documents_list and image_error_text. It returns
 * the holder only when all four exist and otherwise throws a NullPointerException naming the first
 * one missing. All references are final, so they stay fixed for the life of the binding.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardDocumentsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView documentSetInfo;

  @NonNull
  public final MaterialButton documentsButtonContinue;

  /**
   * Found by R.id.documents_list; this class gives it no adapter or layout manager, so the caller
   * supplies both.
   */
  @NonNull
  public final RecyclerView documentsList;

  /**
   * Required like the others, so a layout that omits it makes bind throw even if the caller never
   * shows an error.
   */
  @NonNull
  public final TextView imageErrorText;

  private FragmentOnboardDocumentsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView documentSetInfo, @NonNull MaterialButton documentsButtonContinue,
      @NonNull RecyclerView documentsList, @NonNull TextView imageErrorText) {
    this.rootView = rootView;
    this.documentSetInfo = documentSetInfo;
    this.documentsButtonContinue = documentsButtonContinue;
    this.documentsList = documentsList;
    this.imageErrorText = imageErrorText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and adds the root to parent only when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static FragmentOnboardDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardDocumentsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // If both documents_list and image_error_text are absent, documents_list is reported because
    // it comes earlier in the lookup order.
    missingId: {
      id = R.id.document_set_info;
      TextView documentSetInfo = ViewBindings.findChildViewById(rootView, id);
      if (documentSetInfo == null) {
        break missingId;
      }

      id = R.id.documents_button_continue;
      MaterialButton documentsButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (documentsButtonContinue == null) {
        break missingId;
      }

      id = R.id.documents_list;
      RecyclerView documentsList = ViewBindings.findChildViewById(rootView, id);
      if (documentsList == null) {
        break missingId;
      }

      id = R.id.image_error_text;
      TextView imageErrorText = ViewBindings.findChildViewById(rootView, id);
      if (imageErrorText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, after all four
      // children were already found.
      return new FragmentOnboardDocumentsBinding((NestedScrollView) rootView, documentSetInfo,
          documentsButtonContinue, documentsList, imageErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
