/*
 * Binds the fragment_onboard_experience layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds a continue button, a dropdown, the dropdown's
 * TextInputLayout and a text view by ID. bind returns an instance only when all four are found and
 * otherwise throws, so no field of a returned instance is null.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.quaretia.empower.driver.R;

public final class FragmentOnboardExperienceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton experienceButtonContinue;

  @NonNull
  public final AutoCompleteTextView experienceDropdown;

  @NonNull
  public final TextInputLayout experienceDropdownLayout;

  @NonNull
  public final TextView experienceText;

  private FragmentOnboardExperienceBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton experienceButtonContinue,
      @NonNull AutoCompleteTextView experienceDropdown,
      @NonNull TextInputLayout experienceDropdownLayout, @NonNull TextView experienceText) {
    this.rootView = rootView;
    this.experienceButtonContinue = experienceButtonContinue;
    this.experienceDropdown = experienceDropdown;
    this.experienceDropdownLayout = experienceDropdownLayout;
    this.experienceText = experienceText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the returned view is the layout's
    // own root rather than the parent. The parent still supplies the root's layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_onboard_experience, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardExperienceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out of this labeled block with id
    // naming the view that failed. Example: if experience_dropdown is absent, the button is found,
    // the dropdown lookup returns null, and the error names experience_dropdown without trying the
    // last two IDs.
    missingId: {
      id = R.id.experience_button_continue;
      MaterialButton experienceButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (experienceButtonContinue == null) {
        break missingId;
      }

      id = R.id.experience_dropdown;
      AutoCompleteTextView experienceDropdown = ViewBindings.findChildViewById(rootView, id);
      if (experienceDropdown == null) {
        break missingId;
      }

      id = R.id.experience_dropdown_layout;
      TextInputLayout experienceDropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (experienceDropdownLayout == null) {
        break missingId;
      }

      id = R.id.experience_text;
      TextView experienceText = ViewBindings.findChildViewById(rootView, id);
      if (experienceText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentOnboardExperienceBinding((RelativeLayout) rootView,
          experienceButtonContinue, experienceDropdown, experienceDropdownLayout, experienceText);
    }
    // getResourceName turns the failed numeric ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
