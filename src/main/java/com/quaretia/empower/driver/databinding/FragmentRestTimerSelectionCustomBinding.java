/*
 * Binds fragment_rest_timer_selection_custom, a RelativeLayout root with eight required children.
 * These include a TimePicker, a RelativeLayout with the picker-layout ID, back and close
 * ImageViews, a set Button and title TextViews, among them ones named for hours and minutes.
 * inflate produces the view tree, and bind finds each child once by ID. bind then either returns a
 * binding with every field set or throws a NullPointerException naming the first missing ID.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentRestTimerSelectionCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView restTimerCustomBack;

  @NonNull
  public final Button restTimerCustomButtonSet;

  @NonNull
  public final ImageView restTimerCustomClose;

  /**
   * Exposed as the platform TimePicker, so callers read and change its values through that
   * widget's own methods; this binding adds no conversion.
   */
  @NonNull
  public final TimePicker restTimerCustomPicker;

  /**
   * Both the root and this child are RelativeLayouts but come from different places. The root is
   * the view bind received, while this one is looked up by rest_timer_custom_picker_layout beneath
   * it.
   */
  @NonNull
  public final RelativeLayout restTimerCustomPickerLayout;

  @NonNull
  public final TextView restTimerCustomTitle;

  @NonNull
  public final TextView restTimerCustomTitleHours;

  @NonNull
  public final TextView restTimerCustomTitleMinutes;

  /**
   * Private, so the only way to build an instance is through bind, after every view has passed its
   * null check. Parameters follow the field order.
   */
  private FragmentRestTimerSelectionCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView restTimerCustomBack, @NonNull Button restTimerCustomButtonSet,
      @NonNull ImageView restTimerCustomClose, @NonNull TimePicker restTimerCustomPicker,
      @NonNull RelativeLayout restTimerCustomPickerLayout, @NonNull TextView restTimerCustomTitle,
      @NonNull TextView restTimerCustomTitleHours, @NonNull TextView restTimerCustomTitleMinutes) {
    this.rootView = rootView;
    this.restTimerCustomBack = restTimerCustomBack;
    this.restTimerCustomButtonSet = restTimerCustomButtonSet;
    this.restTimerCustomClose = restTimerCustomClose;
    this.restTimerCustomPicker = restTimerCustomPicker;
    this.restTimerCustomPickerLayout = restTimerCustomPickerLayout;
    this.restTimerCustomTitle = restTimerCustomTitle;
    this.restTimerCustomTitleHours = restTimerCustomTitleHours;
    this.restTimerCustomTitleMinutes = restTimerCustomTitleMinutes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestTimerSelectionCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root comes back detached and the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestTimerSelectionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through addView below,
    // and the view is never added twice.
    View root = inflater.inflate(R.layout.fragment_rest_timer_selection_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestTimerSelectionCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failing view. Example: if the layout
    // lacks rest_timer_custom_title_hours, the first six lookups succeed and the seventh breaks
    // out with id on that ID. rest_timer_custom_title_minutes is then never checked.
    missingId: {
      id = R.id.rest_timer_custom_back;
      ImageView restTimerCustomBack = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomBack == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_button_set;
      Button restTimerCustomButtonSet = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomButtonSet == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_close;
      ImageView restTimerCustomClose = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomClose == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_picker;
      TimePicker restTimerCustomPicker = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomPicker == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_picker_layout;
      RelativeLayout restTimerCustomPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomPickerLayout == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_title;
      TextView restTimerCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomTitle == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_title_hours;
      TextView restTimerCustomTitleHours = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomTitleHours == null) {
        break missingId;
      }

      id = R.id.rest_timer_custom_title_minutes;
      TextView restTimerCustomTitleMinutes = ViewBindings.findChildViewById(rootView, id);
      if (restTimerCustomTitleMinutes == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; another root type
      // throws ClassCastException even when every child was found.
      return new FragmentRestTimerSelectionCustomBinding((RelativeLayout) rootView,
          restTimerCustomBack, restTimerCustomButtonSet, restTimerCustomClose, restTimerCustomPicker,
          restTimerCustomPickerLayout, restTimerCustomTitle, restTimerCustomTitleHours,
          restTimerCustomTitleMinutes);
    }
    // Reached only through a break. The message carries the resource name of the missing ID, so
    // the exception points at the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
