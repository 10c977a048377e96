/*
 * Binds fragment_rest_timer_selection, a RelativeLayout root with fifteen required child views. By
 * name, these make up 15, 30 and 45 minute choices, a custom choice, two button rows, a close icon
 * and a title. inflate creates the view tree and hands it to bind. bind resolves all fifteen by ID
 * before building the binding, so a layout missing any of them fails at bind time, not when a
 * field is first used. Each field is public and final and is set once by the private constructor,
 * so callers read views straight from the binding.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRestTimerSelectionBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout; getRoot returns it, and it is the view under
   * which every child below was found.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three minute choices share one shape: a LinearLayout container field followed by a label
   * and a title TextView. bind checks each trio in that order.
   */
  @NonNull
  public final LinearLayout restTimerSelection15min;

  @NonNull
  public final TextView restTimerSelection15minLabel;

  @NonNull
  public final TextView restTimerSelection15minTitle;

  @NonNull
  public final LinearLayout restTimerSelection30min;

  @NonNull
  public final TextView restTimerSelection30minLabel;

  @NonNull
  public final TextView restTimerSelection30minTitle;

  @NonNull
  public final LinearLayout restTimerSelection45min;

  @NonNull
  public final TextView restTimerSelection45minLabel;

  @NonNull
  public final TextView restTimerSelection45minTitle;

  /**
   * Both rows are typed LinearLayout like the choice containers. A layout that turns either row
   * into another ViewGroup type makes bind throw ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LinearLayout restTimerSelectionButtonRow1;

  @NonNull
  public final LinearLayout restTimerSelectionButtonRow2;

  /**
   * Typed ImageView, so the layout's view with ID rest_timer_selection_close must be an ImageView
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final ImageView restTimerSelectionClose;

  /**
   * The custom choice has a container and a title but no label field, unlike the three
   * fixed-minute choices, so bind checks two IDs for it instead of three.
   */
  @NonNull
  public final LinearLayout restTimerSelectionCustom;

  @NonNull
  public final TextView restTimerSelectionCustomTitle;

  @NonNull
  public final TextView restTimerSelectionTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameter order must match the argument order in bind, because many parameters share a
   * type and a swap would still compile.
   */
  private FragmentRestTimerSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout restTimerSelection15min,
      @NonNull TextView restTimerSelection15minLabel,
      @NonNull TextView restTimerSelection15minTitle,
      @NonNull LinearLayout restTimerSelection30min,
      @NonNull TextView restTimerSelection30minLabel,
      @NonNull TextView restTimerSelection30minTitle,
      @NonNull LinearLayout restTimerSelection45min,
      @NonNull TextView restTimerSelection45minLabel,
      @NonNull TextView restTimerSelection45minTitle,
      @NonNull LinearLayout restTimerSelectionButtonRow1,
      @NonNull LinearLayout restTimerSelectionButtonRow2,
      @NonNull ImageView restTimerSelectionClose, @NonNull LinearLayout restTimerSelectionCustom,
      @NonNull TextView restTimerSelectionCustomTitle, @NonNull TextView restTimerSelectionTitle) {
    this.rootView = rootView;
    this.restTimerSelection15min = restTimerSelection15min;
    this.restTimerSelection15minLabel = restTimerSelection15minLabel;
    this.restTimerSelection15minTitle = restTimerSelection15minTitle;
    this.restTimerSelection30min = restTimerSelection30min;
    this.restTimerSelection30minLabel = restTimerSelection30minLabel;
    this.restTimerSelection30minTitle = restTimerSelection30minTitle;
    this.restTimerSelection45min = restTimerSelection45min;
    this.restTimerSelection45minLabel = restTimerSelection45minLabel;
    this.restTimerSelection45minTitle = restTimerSelection45minTitle;
    this.restTimerSelectionButtonRow1 = restTimerSelectionButtonRow1;
    this.restTimerSelectionButtonRow2 = restTimerSelectionButtonRow2;
    this.restTimerSelectionClose = restTimerSelectionClose;
    this.restTimerSelectionCustom = restTimerSelectionCustom;
    this.restTimerSelectionCustomTitle = restTimerSelectionCustomTitle;
    this.restTimerSelectionTitle = restTimerSelectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestTimerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestTimerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The attach decision rests on the addView
    // call below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rest_timer_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestTimerSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in field order, and the first null ends the block. Example: with
    // rest_timer_selection_30min_label absent, the lookups for 15min, its label and title, and
    // 30min succeed. The fifth fails, the message names rest_timer_selection_30min_label, and the
    // later IDs are never checked.
    missingId: {
      id = R.id.rest_timer_selection_15min;
      LinearLayout restTimerSelection15min = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection15min == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_15min_label;
      TextView restTimerSelection15minLabel = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection15minLabel == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_15min_title;
      TextView restTimerSelection15minTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection15minTitle == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_30min;
      LinearLayout restTimerSelection30min = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection30min == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_30min_label;
      TextView restTimerSelection30minLabel = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection30minLabel == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_30min_title;
      TextView restTimerSelection30minTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection30minTitle == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_45min;
      LinearLayout restTimerSelection45min = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection45min == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_45min_label;
      TextView restTimerSelection45minLabel = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection45minLabel == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_45min_title;
      TextView restTimerSelection45minTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelection45minTitle == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_button_row_1;
      LinearLayout restTimerSelectionButtonRow1 = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionButtonRow1 == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_button_row_2;
      LinearLayout restTimerSelectionButtonRow2 = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionButtonRow2 == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_close;
      ImageView restTimerSelectionClose = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionClose == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_custom;
      LinearLayout restTimerSelectionCustom = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionCustom == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_custom_title;
      TextView restTimerSelectionCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionCustomTitle == null) {
        break missingId;
      }

      id = R.id.rest_timer_selection_title;
      TextView restTimerSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerSelectionTitle == null) {
        break missingId;
      }

      // All fifteen locals are non-null here. They must follow the constructor's parameter order,
      // since neighbouring TextView and LinearLayout arguments could be swapped without a compile
      // error.
      return new FragmentRestTimerSelectionBinding((RelativeLayout) rootView,
          restTimerSelection15min, restTimerSelection15minLabel, restTimerSelection15minTitle,
          restTimerSelection30min, restTimerSelection30minLabel, restTimerSelection30minTitle,
          restTimerSelection45min, restTimerSelection45minLabel, restTimerSelection45minTitle,
          restTimerSelectionButtonRow1, restTimerSelectionButtonRow2, restTimerSelectionClose,
          restTimerSelectionCustom, restTimerSelectionCustomTitle, restTimerSelectionTitle);
    }
    // getResourceName turns the last ID tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
