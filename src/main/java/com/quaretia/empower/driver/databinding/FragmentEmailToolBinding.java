/*
 * Binds the email-tool layout to typed view fields. Both inflate overloads inflate the layout
 * resource and end in bind. bind looks up nine required child views by id in a fixed order and
 * passes them, with the RelativeLayout root, to the private constructor. The first absent id stops
 * the lookups and is reported by resource name in a NullPointerException, so any instance that
 * exists has all its fields filled.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentEmailToolBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerPicture;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView petitionPhoto;

  @NonNull
  public final TextView petitionText;

  @NonNull
  public final CheckBox sendBccButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  private FragmentEmailToolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerPicture,
      @NonNull ProgressBar loadingProgress, @NonNull ImageView logo,
      @NonNull ImageView petitionPhoto, @NonNull TextView petitionText,
      @NonNull CheckBox sendBccButton, @NonNull TextView subTitle, @NonNull Button submitButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.headerPicture = headerPicture;
    this.loadingProgress = loadingProgress;
    this.logo = logo;
    this.petitionPhoto = petitionPhoto;
    this.petitionText = petitionText;
    this.sendBccButton = sendBccButton;
    this.subTitle = subTitle;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailToolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are dropped and nothing is attached; the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new view rather than the parent, and bind
    // needs that view as its root; the parent only supplies layout parameters. Attaching is done
    // here instead, and a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_email_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailToolBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it below.
    int id;
    missingId: {
      // Because id is reassigned before every lookup, a break leaves it holding the failing id: if
      // logo is absent, the message names logo even though the two earlier views were found.
      id = R.id.header_picture;
      ImageView headerPicture = ViewBindings.findChildViewById(rootView, id);
      if (headerPicture == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.petition_photo;
      ImageView petitionPhoto = ViewBindings.findChildViewById(rootView, id);
      if (petitionPhoto == null) {
        break missingId;
      }

      id = R.id.petition_text;
      TextView petitionText = ViewBindings.findChildViewById(rootView, id);
      if (petitionText == null) {
        break missingId;
      }

      id = R.id.send_bcc_button;
      CheckBox sendBccButton = ViewBindings.findChildViewById(rootView, id);
      if (sendBccButton == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a root of another type throws
      // ClassCastException only once every child is present.
      return new FragmentEmailToolBinding((RelativeLayout) rootView, headerPicture, loadingProgress,
          logo, petitionPhoto, petitionText, sendBccButton, subTitle, submitButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
