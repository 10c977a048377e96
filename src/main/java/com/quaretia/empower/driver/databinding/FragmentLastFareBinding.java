/*
 * Binds the fragment_last_fare layout's root LinearLayout and twelve child views to typed fields.
 * The inflate overloads inflate the layout and pass its root to bind, and bind can also be called
 * on a view already inflated. bind looks up every child by ID and builds the instance only when
 * all of them are found; otherwise it throws, naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentLastFareBinding implements ViewBinding {
  /**
   * Stored after bind casts the view it received to LinearLayout, so a root of another type fails
   * with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView lastFareCheckmark;

  @NonNull
  public final View lastFareDivider;

  @NonNull
  public final ImageView lastFareExit;

  @NonNull
  public final TextView lastFareFare;

  @NonNull
  public final TextView lastFareInfo1;

  @NonNull
  public final TextView lastFareInfo2;

  @NonNull
  public final ProgressBar lastFareLoaderBottom;

  @NonNull
  public final ProgressBar lastFareLoaderTop;

  @NonNull
  public final TextView lastFarePrefix;

  @NonNull
  public final LinearLayout lastFareTripInfo;

  @NonNull
  public final TextView lastFareTripInfoTextBottom;

  @NonNull
  public final TextView lastFareTripInfoTextTop;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private FragmentLastFareBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView lastFareCheckmark, @NonNull View lastFareDivider,
      @NonNull ImageView lastFareExit, @NonNull TextView lastFareFare,
      @NonNull TextView lastFareInfo1, @NonNull TextView lastFareInfo2,
      @NonNull ProgressBar lastFareLoaderBottom, @NonNull ProgressBar lastFareLoaderTop,
      @NonNull TextView lastFarePrefix, @NonNull LinearLayout lastFareTripInfo,
      @NonNull TextView lastFareTripInfoTextBottom, @NonNull TextView lastFareTripInfoTextTop) {
    this.rootView = rootView;
    this.lastFareCheckmark = lastFareCheckmark;
    this.lastFareDivider = lastFareDivider;
    this.lastFareExit = lastFareExit;
    this.lastFareFare = lastFareFare;
    this.lastFareInfo1 = lastFareInfo1;
    this.lastFareInfo2 = lastFareInfo2;
    this.lastFareLoaderBottom = lastFareLoaderBottom;
    this.lastFareLoaderTop = lastFareLoaderTop;
    this.lastFarePrefix = lastFarePrefix;
    this.lastFareTripInfo = lastFareTripInfo;
    this.lastFareTripInfoTextBottom = lastFareTripInfoTextBottom;
    this.lastFareTripInfoTextTop = lastFareTripInfoTextTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLastFareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller gets an unattached root and must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLastFareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false but still passes parent for LayoutParams; attaching
    // separately below keeps the inflated root, rather than the parent, as the view that is bound.
    View root = inflater.inflate(R.layout.fragment_last_fare, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLastFareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID not found, in the
    // order the lookups are written; each assignment also casts the view, so a view of the wrong
    // type throws ClassCastException.
    missingId: {
      id = R.id.last_fare_checkmark;
      ImageView lastFareCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (lastFareCheckmark == null) {
        break missingId;
      }

      id = R.id.last_fare_divider;
      View lastFareDivider = ViewBindings.findChildViewById(rootView, id);
      if (lastFareDivider == null) {
        break missingId;
      }

      id = R.id.last_fare_exit;
      ImageView lastFareExit = ViewBindings.findChildViewById(rootView, id);
      if (lastFareExit == null) {
        break missingId;
      }

      id = R.id.last_fare_fare;
      TextView lastFareFare = ViewBindings.findChildViewById(rootView, id);
      if (lastFareFare == null) {
        break missingId;
      }

      id = R.id.last_fare_info_1;
      TextView lastFareInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (lastFareInfo1 == null) {
        break missingId;
      }

      id = R.id.last_fare_info_2;
      TextView lastFareInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (lastFareInfo2 == null) {
        break missingId;
      }

      id = R.id.last_fare_loader_bottom;
      ProgressBar lastFareLoaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (lastFareLoaderBottom == null) {
        break missingId;
      }

      id = R.id.last_fare_loader_top;
      ProgressBar lastFareLoaderTop = ViewBindings.findChildViewById(rootView, id);
      if (lastFareLoaderTop == null) {
        break missingId;
      }

      id = R.id.last_fare_prefix;
      TextView lastFarePrefix = ViewBindings.findChildViewById(rootView, id);
      if (lastFarePrefix == null) {
        break missingId;
      }

      id = R.id.last_fare_trip_info;
      LinearLayout lastFareTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (lastFareTripInfo == null) {
        break missingId;
      }

      id = R.id.last_fare_trip_info_text_bottom;
      TextView lastFareTripInfoTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (lastFareTripInfoTextBottom == null) {
        break missingId;
      }

      id = R.id.last_fare_trip_info_text_top;
      TextView lastFareTripInfoTextTop = ViewBindings.findChildViewById(rootView, id);
      if (lastFareTripInfoTextTop == null) {
        break missingId;
      }

      // Runs only when all twelve lookups found a view; the cast requires the root to be a
      // LinearLayout.
      return new FragmentLastFareBinding((LinearLayout) rootView, lastFareCheckmark,
          lastFareDivider, lastFareExit, lastFareFare, lastFareInfo1, lastFareInfo2,
          lastFareLoaderBottom, lastFareLoaderTop, lastFarePrefix, lastFareTripInfo,
          lastFareTripInfoTextBottom, lastFareTripInfoTextTop);
    }
    // Turns the ID left in id into its package:type/entry resource name for the exception message,
    // so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
