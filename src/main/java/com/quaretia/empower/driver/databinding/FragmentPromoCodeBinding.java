/*
 * Binds the promo code layout into six typed, final view fields: two buttons, two text views, an
 * input field and its layout. Instances come only from bind, reached directly or through either
 * inflate method, which inflate R.layout.fragment_promo_code first. bind checks the ids in a fixed
 * order and throws on the first one it cannot find.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaretia.empower.driver.R;

public final class FragmentPromoCodeBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonApply;

  @NonNull
  public final MaterialButton buttonSkip;

  @NonNull
  public final TextView enterCode;

  @NonNull
  public final TextView haveACode;

  @NonNull
  public final TextInputEditText promoCodeInput;

  @NonNull
  public final TextInputLayout promoCodeInputLayout;

  /**
   * Private, so bind is its only caller and has already ruled out null for every argument.
   */
  private FragmentPromoCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonApply, @NonNull MaterialButton buttonSkip,
      @NonNull TextView enterCode, @NonNull TextView haveACode,
      @NonNull TextInputEditText promoCodeInput, @NonNull TextInputLayout promoCodeInputLayout) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonSkip = buttonSkip;
    this.enterCode = enterCode;
    this.haveACode = haveACode;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeInputLayout = promoCodeInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only on request; a true attachToParent
   * needs a non-null parent for that addView call.
   */
  @NonNull
  public static FragmentPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break on any missing view jumps past the return to the error path, with id naming that
    // view. If button_apply and button_skip are found but enter_code is not, the exception reports
    // enter_code.
    missingId: {
      id = R.id.button_apply;
      MaterialButton buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_skip;
      MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.enter_code;
      TextView enterCode = ViewBindings.findChildViewById(rootView, id);
      if (enterCode == null) {
        break missingId;
      }

      id = R.id.have_a_code;
      TextView haveACode = ViewBindings.findChildViewById(rootView, id);
      if (haveACode == null) {
        break missingId;
      }

      id = R.id.promo_code_input;
      // The generic lookup is cast to TextInputEditText on assignment, so a view of another type
      // under this id throws ClassCastException instead of returning null.
      TextInputEditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      id = R.id.promo_code_input_layout;
      TextInputLayout promoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInputLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new FragmentPromoCodeBinding((LinearLayout) rootView, buttonApply, buttonSkip,
          enterCode, haveACode, promoCodeInput, promoCodeInputLayout);
    }
    // Resolves the failing id to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
