/*
 * Binds the views of the fragment_subscription layout to typed fields so callers reach them
 * without lookups by id. Both inflate overloads build the view tree and pass its root to bind,
 * which looks up nine required children beneath that root in a fixed order. The first absent child
 * stops the search, and bind throws with that child's resource name. When all nine are present,
 * bind wraps them with the root RelativeLayout in a holder whose fields are set once in the
 * private constructor.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;
import com.quaretia.empower.shared.ui.Cell;

public final class FragmentSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView subscriptionBalance;

  @NonNull
  public final LinearLayout subscriptionBalanceLayout;

  @NonNull
  public final Button subscriptionButtonStartPause;

  @NonNull
  public final TextView subscriptionCancel;

  /**
   * The assignment in bind casts the found view to the shared Cell type, so an element of another
   * type under this id throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final Cell subscriptionCredits;

  @NonNull
  public final TextView subscriptionPrice;

  @NonNull
  public final TextView subscriptionPriceSubtitle;

  @NonNull
  public final TextView subscriptionSaas;

  @NonNull
  public final TextView subscriptionTitle;

  /**
   * Private so that instances come only from bind, after every view has been checked non-null.
   */
  private FragmentSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView subscriptionBalance, @NonNull LinearLayout subscriptionBalanceLayout,
      @NonNull Button subscriptionButtonStartPause, @NonNull TextView subscriptionCancel,
      @NonNull Cell subscriptionCredits, @NonNull TextView subscriptionPrice,
      @NonNull TextView subscriptionPriceSubtitle, @NonNull TextView subscriptionSaas,
      @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.subscriptionBalance = subscriptionBalance;
    this.subscriptionBalanceLayout = subscriptionBalanceLayout;
    this.subscriptionButtonStartPause = subscriptionButtonStartPause;
    this.subscriptionCancel = subscriptionCancel;
    this.subscriptionCredits = subscriptionCredits;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionPriceSubtitle = subscriptionPriceSubtitle;
    this.subscriptionSaas = subscriptionSaas;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs, while passing parent still lets the inflater build layout params for that container.
    View root = inflater.inflate(R.layout.fragment_subscription, parent, false);
    // parent is dereferenced here, so a non-null parent must be passed whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // If the balance text and its layout are found but the start/pause button is not, id still
      // holds R.id.subscription_button_start_pause at the break, so that name goes into the
      // message and the last six views are never searched.
      id = R.id.subscription_balance;
      TextView subscriptionBalance = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBalance == null) {
        break missingId;
      }

      id = R.id.subscription_balance_layout;
      LinearLayout subscriptionBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionBalanceLayout == null) {
        break missingId;
      }

      id = R.id.subscription_button_start_pause;
      Button subscriptionButtonStartPause = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButtonStartPause == null) {
        break missingId;
      }

      id = R.id.subscription_cancel;
      TextView subscriptionCancel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCancel == null) {
        break missingId;
      }

      id = R.id.subscription_credits;
      Cell subscriptionCredits = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCredits == null) {
        break missingId;
      }

      id = R.id.subscription_price;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.subscription_price_subtitle;
      TextView subscriptionPriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPriceSubtitle == null) {
        break missingId;
      }

      id = R.id.subscription_saas;
      TextView subscriptionSaas = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSaas == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new FragmentSubscriptionBinding((RelativeLayout) rootView, subscriptionBalance,
          subscriptionBalanceLayout, subscriptionButtonStartPause, subscriptionCancel,
          subscriptionCredits, subscriptionPrice, subscriptionPriceSubtitle, subscriptionSaas,
          subscriptionTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
