/*
 * Gives typed access to a NestedScrollView-rooted layout holding a continue MaterialButton and a
 * RecyclerView. It uses the same two IDs as FragmentOnboardDocumentsBinding,
 * R.id.documents_button_continue and R.id.documents_list, but inflates
 * R.layout.fragment_onboard_documents_v1 and requires no text views. bind checks the button first,
 * then the list, and throws a NullPointerException naming the first one missing.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardDocumentsV1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Nothing here attaches a click listener; the holder of the binding supplies the behavior.
   */
  @NonNull
  public final MaterialButton documentsButtonContinue;

  /**
   * Receives no adapter or layout manager from this class, so the caller sets both before items
   * appear.
   */
  @NonNull
  public final RecyclerView documentsList;

  private FragmentOnboardDocumentsV1Binding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton documentsButtonContinue, @NonNull RecyclerView documentsList) {
    this.rootView = rootView;
    this.documentsButtonContinue = documentsButtonContinue;
    this.documentsList = documentsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardDocumentsV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to parent only when attachToParent is true, which then requires parent to be
   * non-null.
   */
  @NonNull
  public static FragmentOnboardDocumentsV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_documents_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardDocumentsV1Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // With both views missing, documents_button_continue is reported since it is looked up first.
    missingId: {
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

      // The cast throws ClassCastException unless the view passed to bind is a NestedScrollView.
      return new FragmentOnboardDocumentsV1Binding((NestedScrollView) rootView,
          documentsButtonContinue, documentsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
