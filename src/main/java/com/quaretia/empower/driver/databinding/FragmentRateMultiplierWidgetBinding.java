/*
 * Binds the one required view, a TextView with id rate_multiplier_button_text, inside
 * R.layout.fragment_rate_multiplier_widget, whose root must be a FrameLayout. inflate loads the
 * layout and calls bind, which returns the binding or throws a NullPointerException naming that
 * id.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRateMultiplierWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rateMultiplierButtonText;

  private FragmentRateMultiplierWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rateMultiplierButtonText) {
    this.rootView = rootView;
    this.rateMultiplierButtonText = rateMultiplierButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateMultiplierWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateMultiplierWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rate_multiplier_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateMultiplierWidgetBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the exception can name is rate_multiplier_button_text;
    // FragmentRateMultiplierBinding looks up the same id, but each class searches only the tree it
    // is given.
    missingId: {
      id = R.id.rate_multiplier_button_text;
      TextView rateMultiplierButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rateMultiplierButtonText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, which getRoot then returns without further casting.
      return new FragmentRateMultiplierWidgetBinding((FrameLayout) rootView,
          rateMultiplierButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
