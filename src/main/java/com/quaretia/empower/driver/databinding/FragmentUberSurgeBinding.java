/*
 * Gives typed access to the views of the surge screen layout so callers can reach its widgets
 * without looking each one up again. Callers get an instance from inflate, which inflates the
 * layout and passes the result to bind, or by calling bind on a view that already holds that
 * layout. bind looks up nineteen child views by id in a fixed order. It either builds the binding
 * with all of them or throws at the first id it cannot find. An instance keeps no state beyond
 * final view references, which are set once in the constructor.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.RateControls;

/**
 * Every public field is non-null once an instance exists, because the only constructor is private
 * and only bind calls it, after it has checked each view.
 */
public final class FragmentUberSurgeBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; bind casts the view it receives to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * surge0 to surge4 are five separate buttons, each found under its own id, surge_0 to surge_4,
   * rather than as a group.
   */
  @NonNull
  public final Button surge0;

  @NonNull
  public final Button surge1;

  @NonNull
  public final Button surge2;

  @NonNull
  public final Button surge3;

  @NonNull
  public final Button surge4;

  @NonNull
  public final TextView uberLyftSurgeTitle;

  @NonNull
  public final FrameLayout uberSurgeButton;

  @NonNull
  public final Button uberSurgeButtonCancel;

  @NonNull
  public final Button uberSurgeButtonSubmit;

  @NonNull
  public final TextView uberSurgeButtonText;

  @NonNull
  public final AppCompatImageView uberSurgeClose;

  @NonNull
  public final RelativeLayout uberSurgeContent;

  /**
   * Typed as the shared RateControls view, so the layout must declare that class or a subclass at
   * this id.
   */
  @NonNull
  public final RateControls uberSurgeControls;

  @NonNull
  public final TextView uberSurgeCurrent;

  /**
   * Held as a plain View, so bind accepts any widget type at this id.
   */
  @NonNull
  public final View uberSurgeDivider;

  /**
   * The toggle group is kept as a single field; bind does not look up any buttons inside it.
   */
  @NonNull
  public final MaterialButtonToggleGroup uberSurgeQuickControls;

  @NonNull
  public final LinearLayout uberSurgeRoot;

  @NonNull
  public final LinearLayout uberSurgeSubmitConfirmation;

  @NonNull
  public final TextView uberSurgeTitle;

  /**
   * Stores the views without checking them again, because bind has already shown that each one is
   * non-null.
   */
  private FragmentUberSurgeBinding(@NonNull RelativeLayout rootView, @NonNull Button surge0,
      @NonNull Button surge1, @NonNull Button surge2, @NonNull Button surge3,
      @NonNull Button surge4, @NonNull TextView uberLyftSurgeTitle,
      @NonNull FrameLayout uberSurgeButton, @NonNull Button uberSurgeButtonCancel,
      @NonNull Button uberSurgeButtonSubmit, @NonNull TextView uberSurgeButtonText,
      @NonNull AppCompatImageView uberSurgeClose, @NonNull RelativeLayout uberSurgeContent,
      @NonNull RateControls uberSurgeControls, @NonNull TextView uberSurgeCurrent,
      @NonNull View uberSurgeDivider, @NonNull MaterialButtonToggleGroup uberSurgeQuickControls,
      @NonNull LinearLayout uberSurgeRoot, @NonNull LinearLayout uberSurgeSubmitConfirmation,
      @NonNull TextView uberSurgeTitle) {
    this.rootView = rootView;
    this.surge0 = surge0;
    this.surge1 = surge1;
    this.surge2 = surge2;
    this.surge3 = surge3;
    this.surge4 = surge4;
    this.uberLyftSurgeTitle = uberLyftSurgeTitle;
    this.uberSurgeButton = uberSurgeButton;
    this.uberSurgeButtonCancel = uberSurgeButtonCancel;
    this.uberSurgeButtonSubmit = uberSurgeButtonSubmit;
    this.uberSurgeButtonText = uberSurgeButtonText;
    this.uberSurgeClose = uberSurgeClose;
    this.uberSurgeContent = uberSurgeContent;
    this.uberSurgeControls = uberSurgeControls;
    this.uberSurgeCurrent = uberSurgeCurrent;
    this.uberSurgeDivider = uberSurgeDivider;
    this.uberSurgeQuickControls = uberSurgeQuickControls;
    this.uberSurgeRoot = uberSurgeRoot;
    this.uberSurgeSubmitConfirmation = uberSurgeSubmitConfirmation;
    this.uberSurgeTitle = uberSurgeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUberSurgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from a container; the
    // caller sets them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUberSurgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs. A
    // non-null parent is still used to build layout params for that root.
    View root = inflater.inflate(R.layout.fragment_uber_surge, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUberSurgeBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // The lookups run in the order written and leave the block at the first null. For example, if
    // surge_0 and surge_1 exist but surge_2 does not, only surge_2 is reported and the later ids
    // are never checked.
    missingId: {
      id = R.id.surge_0;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      Button surge0 = ViewBindings.findChildViewById(rootView, id);
      if (surge0 == null) {
        break missingId;
      }

      id = R.id.surge_1;
      Button surge1 = ViewBindings.findChildViewById(rootView, id);
      if (surge1 == null) {
        break missingId;
      }

      id = R.id.surge_2;
      Button surge2 = ViewBindings.findChildViewById(rootView, id);
      if (surge2 == null) {
        break missingId;
      }

      id = R.id.surge_3;
      Button surge3 = ViewBindings.findChildViewById(rootView, id);
      if (surge3 == null) {
        break missingId;
      }

      id = R.id.surge_4;
      Button surge4 = ViewBindings.findChildViewById(rootView, id);
      if (surge4 == null) {
        break missingId;
      }

      id = R.id.uber_lyft_surge_title;
      TextView uberLyftSurgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (uberLyftSurgeTitle == null) {
        break missingId;
      }

      id = R.id.uber_surge_button;
      FrameLayout uberSurgeButton = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeButton == null) {
        break missingId;
      }

      id = R.id.uber_surge_button_cancel;
      Button uberSurgeButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeButtonCancel == null) {
        break missingId;
      }

      id = R.id.uber_surge_button_submit;
      Button uberSurgeButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeButtonSubmit == null) {
        break missingId;
      }

      id = R.id.uber_surge_button_text;
      TextView uberSurgeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeButtonText == null) {
        break missingId;
      }

      id = R.id.uber_surge_close;
      AppCompatImageView uberSurgeClose = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeClose == null) {
        break missingId;
      }

      id = R.id.uber_surge_content;
      RelativeLayout uberSurgeContent = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeContent == null) {
        break missingId;
      }

      id = R.id.uber_surge_controls;
      // Assigning to a RateControls local adds a cast, so a view of another class at this id
      // throws ClassCastException instead of breaking to the error below.
      RateControls uberSurgeControls = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeControls == null) {
        break missingId;
      }

      id = R.id.uber_surge_current;
      TextView uberSurgeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeCurrent == null) {
        break missingId;
      }

      id = R.id.uber_surge_divider;
      View uberSurgeDivider = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeDivider == null) {
        break missingId;
      }

      id = R.id.uber_surge_quick_controls;
      MaterialButtonToggleGroup uberSurgeQuickControls = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeQuickControls == null) {
        break missingId;
      }

      id = R.id.uber_surge_root;
      LinearLayout uberSurgeRoot = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeRoot == null) {
        break missingId;
      }

      id = R.id.uber_surge_submit_confirmation;
      LinearLayout uberSurgeSubmitConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeSubmitConfirmation == null) {
        break missingId;
      }

      id = R.id.uber_surge_title;
      TextView uberSurgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (uberSurgeTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentUberSurgeBinding((RelativeLayout) rootView, surge0, surge1, surge2, surge3,
          surge4, uberLyftSurgeTitle, uberSurgeButton, uberSurgeButtonCancel, uberSurgeButtonSubmit,
          uberSurgeButtonText, uberSurgeClose, uberSurgeContent, uberSurgeControls, uberSurgeCurrent,
          uberSurgeDivider, uberSurgeQuickControls, uberSurgeRoot, uberSurgeSubmitConfirmation,
          uberSurgeTitle);
    }
    // Converts the numeric id into its full resource name, in the form package:id/surge_2, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller never holds a binding with a field
    // left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
