/*
 * Binds an information panel layout with a RelativeLayout root into an object with final
 * references to four views: a close image, a header frame, a title and a body text. The inflate
 * overloads pass the inflated tree to bind, which looks up the ids in order. It returns a binding
 * only when all four are found. On the first missing id it stops and throws with that id's
 * resource name.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and all four fields are
 * non-null after it.
 */
public final class FragmentStripeFeesInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoClose;

  @NonNull
  public final FrameLayout infoHeader;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView infoTitle;

  /**
   * Stores the references without checks; bind has already ensured none is null.
   */
  private FragmentStripeFeesInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoClose, @NonNull FrameLayout infoHeader, @NonNull TextView infoText,
      @NonNull TextView infoTitle) {
    this.rootView = rootView;
    this.infoClose = infoClose;
    this.infoHeader = infoHeader;
    this.infoText = infoText;
    this.infoTitle = infoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStripeFeesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStripeFeesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned for bind; a parent is
    // still used for layout parameters when given.
    View root = inflater.inflate(R.layout.fragment_stripe_fees_info, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStripeFeesInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so if info_text is missing, info_close and info_header are
    // found and the block exits with id at R.id.info_text.
    missingId: {
      id = R.id.info_close;
      ImageView infoClose = ViewBindings.findChildViewById(rootView, id);
      if (infoClose == null) {
        break missingId;
      }

      id = R.id.info_header;
      FrameLayout infoHeader = ViewBindings.findChildViewById(rootView, id);
      if (infoHeader == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; casting the root fails unless it is a
      // RelativeLayout.
      return new FragmentStripeFeesInfoBinding((RelativeLayout) rootView, infoClose, infoHeader,
          infoText, infoTitle);
    }
    // The resource name makes the message readable; an id unknown to the resources makes
    // getResourceName throw first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
