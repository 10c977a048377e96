/*
 * Binds the activity_destinationfilter layout to typed view references. inflate builds the view
 * tree and passes its root to bind. bind finds two required children and wraps them with the
 * LinearLayout root in an immutable binding.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ActivityDestinationfilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View disableToolbar;

  @NonNull
  public final FragmentContainerView fragmentItinerary;

  private ActivityDestinationfilterBinding(@NonNull LinearLayout rootView, @NonNull View disableToolbar, @NonNull FragmentContainerView fragmentItinerary) {
    this.rootView = rootView;
    this.disableToolbar = disableToolbar;
    this.fragmentItinerary = fragmentItinerary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDestinationfilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDestinationfilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. Attaching happens
    // separately just below; attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_destinationfilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDestinationfilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, if a break leaves the block, it names the first view
      // not found. If disable_toolbar is absent, fragment_itinerary is never looked up.
      id = R.id.disable_toolbar;
      View disableToolbar = ViewBindings.findChildViewById(rootView, id);
      if (disableToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_itinerary;
      FragmentContainerView fragmentItinerary = ViewBindings.findChildViewById(rootView, id);
      if (fragmentItinerary == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so both public fields are non-null. The cast
      // throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDestinationfilterBinding((LinearLayout) rootView, disableToolbar, fragmentItinerary);
    }
    // Converts the numeric id into its full resource name, so the exception text names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
