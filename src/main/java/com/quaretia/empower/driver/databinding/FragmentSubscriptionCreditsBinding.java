/*
 * Binds the two required children of the fragment_subscription_credits layout, a RecyclerView and
 * a title TextView, to typed fields. Inflation hands the layout root to bind, which throws with
 * the name of whichever child is absent first. Otherwise bind wraps both children and the root
 * LinearLayout.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class FragmentSubscriptionCreditsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView subscriptionCreditsList;

  @NonNull
  public final TextView subscriptionCreditsTitle;

  private FragmentSubscriptionCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView subscriptionCreditsList,
      @NonNull TextView subscriptionCreditsTitle) {
    this.rootView = rootView;
    this.subscriptionCreditsList = subscriptionCreditsList;
    this.subscriptionCreditsTitle = subscriptionCreditsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root for bind; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_subscription_credits, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionCreditsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If the list is absent, the message names subscription_credits_list and the title is never
      // looked up.
      id = R.id.subscription_credits_list;
      RecyclerView subscriptionCreditsList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsList == null) {
        break missingId;
      }

      id = R.id.subscription_credits_title;
      TextView subscriptionCreditsTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCreditsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSubscriptionCreditsBinding((LinearLayout) rootView,
          subscriptionCreditsList, subscriptionCreditsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
