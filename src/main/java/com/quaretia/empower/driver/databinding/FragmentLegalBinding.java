/*
 * Binds the fragment_legal layout, whose LinearLayout root must contain a Cell with ID
 * legal_privacy. inflate loads the layout and passes its root to bind, which fails with a named
 * NullPointerException when that child is missing.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.Cell;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigning the looked-up view to this Cell-typed variable requires legal_privacy to be a Cell
   * or subclass; any other view type throws ClassCastException in bind.
   */
  @NonNull
  public final Cell legalPrivacy;

  private FragmentLegalBinding(@NonNull LinearLayout rootView, @NonNull Cell legalPrivacy) {
    this.rootView = rootView;
    this.legalPrivacy = legalPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is bound; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.legal_privacy;
      Cell legalPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (legalPrivacy == null) {
        break missingId;
      }

      return new FragmentLegalBinding((LinearLayout) rootView, legalPrivacy);
    }
    // Reached only when legal_privacy is absent; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
