/*
 * Binds fragment_refer_promo, a layout with a LinearLayout root and six required child views.
 * These include the promo code text and its wrapper, a progress bar, a copy button, and the refer
 * button and notes shared with the other referral layouts. inflate creates the views and hands the
 * root to bind. bind checks each child in field order and either returns a binding with every
 * field set or throws, naming the first ID it could not find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentReferPromoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton copyPromoButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView promoCode;

  /**
   * Typed as LinearLayout, so the view with ID promo_code_wrapper must be a LinearLayout or a
   * subclass of it. Otherwise the assignment from findChildViewById in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout promoCodeWrapper;

  @NonNull
  public final MaterialButton referButtonRefer;

  @NonNull
  public final TextView referNotes;

  private FragmentReferPromoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton copyPromoButton, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView promoCode, @NonNull LinearLayout promoCodeWrapper,
      @NonNull MaterialButton referButtonRefer, @NonNull TextView referNotes) {
    this.rootView = rootView;
    this.copyPromoButton = copyPromoButton;
    this.loadingIndicator = loadingIndicator;
    this.promoCode = promoCode;
    this.promoCodeWrapper = promoCodeWrapper;
    this.referButtonRefer = referButtonRefer;
    this.referNotes = referNotes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is left to the addView call
    // below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_refer_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferPromoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null leaves the block. For example, if
    // loading_indicator and promo_code are both absent, the break after loading_indicator leaves
    // id on that ID and promo_code is never tried.
    missingId: {
      id = R.id.copy_promo_button;
      ImageButton copyPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (copyPromoButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.promo_code;
      TextView promoCode = ViewBindings.findChildViewById(rootView, id);
      if (promoCode == null) {
        break missingId;
      }

      id = R.id.promo_code_wrapper;
      LinearLayout promoCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeWrapper == null) {
        break missingId;
      }

      id = R.id.refer_button_refer;
      MaterialButton referButtonRefer = ViewBindings.findChildViewById(rootView, id);
      if (referButtonRefer == null) {
        break missingId;
      }

      id = R.id.refer_notes;
      TextView referNotes = ViewBindings.findChildViewById(rootView, id);
      if (referNotes == null) {
        break missingId;
      }

      // This line is reached only after all six lookups return non-null, so every @NonNull field
      // holds a real view.
      return new FragmentReferPromoBinding((LinearLayout) rootView, copyPromoButton,
          loadingIndicator, promoCode, promoCodeWrapper, referButtonRefer, referNotes);
    }
    // The message carries the full resource name of the ID held in id when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
