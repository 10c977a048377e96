/*
 * Binds the fragment_onboard_nyctlc layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind, which finds seven views by ID: three text views, a spacer, a
 * continue button, and a TextInputEditText with its TextInputLayout. bind returns an instance only
 * when every lookup succeeds, and otherwise throws naming the first ID that was not found.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardNyctlcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView enterTclPrompt;

  @NonNull
  public final TextView infoSubtitle;

  @NonNull
  public final TextView infoText;

  /**
   * Declared as plain View, so the lookup accepts whatever widget class carries
   * info_text_header_space in the layout.
   */
  @NonNull
  public final View infoTextHeaderSpace;

  @NonNull
  public final MaterialButton nyctlcButtonContinue;

  @NonNull
  public final TextInputEditText nyctlcInputTlcnumber;

  @NonNull
  public final TextInputLayout nyctlcInputTlcnumberLayout;

  private FragmentOnboardNyctlcBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView enterTclPrompt, @NonNull TextView infoSubtitle, @NonNull TextView infoText,
      @NonNull View infoTextHeaderSpace, @NonNull MaterialButton nyctlcButtonContinue,
      @NonNull TextInputEditText nyctlcInputTlcnumber,
      @NonNull TextInputLayout nyctlcInputTlcnumberLayout) {
    this.rootView = rootView;
    this.enterTclPrompt = enterTclPrompt;
    this.infoSubtitle = infoSubtitle;
    this.infoText = infoText;
    this.infoTextHeaderSpace = infoTextHeaderSpace;
    this.nyctlcButtonContinue = nyctlcButtonContinue;
    this.nyctlcInputTlcnumber = nyctlcInputTlcnumber;
    this.nyctlcInputTlcnumberLayout = nyctlcInputTlcnumberLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardNyctlcBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without layout parameters from any container, and it
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardNyctlcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself. Attaching
    // happens below only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_onboard_nyctlc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardNyctlcBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null. Because id was updated just
    // before that lookup, the code after this labeled block reports exactly that view. Example:
    // with info_text missing, the first two views are found, the third fails, and the message
    // names info_text.
    missingId: {
      id = R.id.enter_tcl_prompt;
      TextView enterTclPrompt = ViewBindings.findChildViewById(rootView, id);
      if (enterTclPrompt == null) {
        break missingId;
      }

      id = R.id.info_subtitle;
      TextView infoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (infoSubtitle == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_text_header_space;
      View infoTextHeaderSpace = ViewBindings.findChildViewById(rootView, id);
      if (infoTextHeaderSpace == null) {
        break missingId;
      }

      id = R.id.nyctlc_button_continue;
      MaterialButton nyctlcButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (nyctlcButtonContinue == null) {
        break missingId;
      }

      id = R.id.nyctlc_input_tlcnumber;
      TextInputEditText nyctlcInputTlcnumber = ViewBindings.findChildViewById(rootView, id);
      if (nyctlcInputTlcnumber == null) {
        break missingId;
      }

      id = R.id.nyctlc_input_tlcnumber_layout;
      TextInputLayout nyctlcInputTlcnumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (nyctlcInputTlcnumberLayout == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentOnboardNyctlcBinding((RelativeLayout) rootView, enterTclPrompt,
          infoSubtitle, infoText, infoTextHeaderSpace, nyctlcButtonContinue, nyctlcInputTlcnumber,
          nyctlcInputTlcnumberLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
