/*
 * Binds the fragment_ride_arrived layout, a LinearLayout root, to eleven required children. These
 * include a SwipeButton from the com.ebanx.swipebtn library, along with LinearLayout containers,
 * TextViews, a ProgressBar and an ImageView. The inflate overloads inflate the layout resource and
 * pass its root to bind. bind looks up each id in turn and stops at the first one that is absent.
 * Only a complete set reaches the private constructor, so every public field of a returned binding
 * is non-null.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ebanx.swipebtn.SwipeButton;
import com.quaretia.empower.driver.R;

public final class FragmentRideArrivedBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; typed as LinearLayout because bind casts the inflated
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * arriveButtonCancel and arriveButtonContact are LinearLayouts, not Button widgets. Each is
   * paired with a separate TextView field whose name adds Title.
   */
  @NonNull
  public final LinearLayout arriveButtonCancel;

  @NonNull
  public final TextView arriveButtonCancelTitle;

  @NonNull
  public final LinearLayout arriveButtonContact;

  @NonNull
  public final TextView arriveButtonContactTitle;

  /**
   * The binding only locates this SwipeButton and attaches no listener; the code that uses the
   * binding sets any listener.
   */
  @NonNull
  public final SwipeButton arriveButtonPickup;

  @NonNull
  public final TextView arriveInfoExtra;

  @NonNull
  public final TextView arriveInfoHeader;

  @NonNull
  public final ProgressBar arriveLoader;

  /**
   * genderIcon, genderMatchLayout and genderTitle are each required like the other views. A layout
   * without them makes bind throw rather than leaving these fields null.
   */
  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final LinearLayout genderMatchLayout;

  @NonNull
  public final TextView genderTitle;

  /**
   * Private, so only bind creates instances, and it does so only after all eleven lookups returned
   * non-null views.
   */
  private FragmentRideArrivedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout arriveButtonCancel, @NonNull TextView arriveButtonCancelTitle,
      @NonNull LinearLayout arriveButtonContact, @NonNull TextView arriveButtonContactTitle,
      @NonNull SwipeButton arriveButtonPickup, @NonNull TextView arriveInfoExtra,
      @NonNull TextView arriveInfoHeader, @NonNull ProgressBar arriveLoader,
      @NonNull ImageView genderIcon, @NonNull LinearLayout genderMatchLayout,
      @NonNull TextView genderTitle) {
    this.rootView = rootView;
    this.arriveButtonCancel = arriveButtonCancel;
    this.arriveButtonCancelTitle = arriveButtonCancelTitle;
    this.arriveButtonContact = arriveButtonContact;
    this.arriveButtonContactTitle = arriveButtonContactTitle;
    this.arriveButtonPickup = arriveButtonPickup;
    this.arriveInfoExtra = arriveInfoExtra;
    this.arriveInfoHeader = arriveInfoHeader;
    this.arriveLoader = arriveLoader;
    this.genderIcon = genderIcon;
    this.genderMatchLayout = genderMatchLayout;
    this.genderTitle = genderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideArrivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideArrivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, while attaching is done
    // explicitly below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ride_arrived, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideArrivedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so breaking out of the labeled block leaves id
    // naming the first absent view. For example, if the four arrive_button_cancel and
    // arrive_button_contact ids all resolve but arrive_button_pickup does not, id is
    // R.id.arrive_button_pickup, and the seven remaining lookups are skipped.
    missingId: {
      id = R.id.arrive_button_cancel;
      LinearLayout arriveButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (arriveButtonCancel == null) {
        break missingId;
      }

      id = R.id.arrive_button_cancel_title;
      TextView arriveButtonCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (arriveButtonCancelTitle == null) {
        break missingId;
      }

      id = R.id.arrive_button_contact;
      LinearLayout arriveButtonContact = ViewBindings.findChildViewById(rootView, id);
      if (arriveButtonContact == null) {
        break missingId;
      }

      id = R.id.arrive_button_contact_title;
      TextView arriveButtonContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (arriveButtonContactTitle == null) {
        break missingId;
      }

      // A view under this id that is not a SwipeButton fails the cast on assignment with
      // ClassCastException, not with the missing-view exception.
      id = R.id.arrive_button_pickup;
      SwipeButton arriveButtonPickup = ViewBindings.findChildViewById(rootView, id);
      if (arriveButtonPickup == null) {
        break missingId;
      }

      id = R.id.arrive_info_extra;
      TextView arriveInfoExtra = ViewBindings.findChildViewById(rootView, id);
      if (arriveInfoExtra == null) {
        break missingId;
      }

      id = R.id.arrive_info_header;
      TextView arriveInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (arriveInfoHeader == null) {
        break missingId;
      }

      id = R.id.arrive_loader;
      ProgressBar arriveLoader = ViewBindings.findChildViewById(rootView, id);
      if (arriveLoader == null) {
        break missingId;
      }

      id = R.id.gender_icon;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.gender_match_layout;
      LinearLayout genderMatchLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderMatchLayout == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new FragmentRideArrivedBinding((LinearLayout) rootView, arriveButtonCancel,
          arriveButtonCancelTitle, arriveButtonContact, arriveButtonContactTitle,
          arriveButtonPickup, arriveInfoExtra, arriveInfoHeader, arriveLoader, genderIcon,
          genderMatchLayout, genderTitle);
    }
    // The numeric id is turned into its package:type/entry resource name. This call throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException with the resource name appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
