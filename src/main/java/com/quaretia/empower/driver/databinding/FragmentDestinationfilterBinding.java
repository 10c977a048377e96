/*
 * Binds the fragment_destinationfilter layout, exposing its RelativeLayout root and sixteen
 * required descendants. Among them are a RecyclerView, a Material text input with its layout,
 * header and section containers, and several text views. Both inflate overloads end in bind, which
 * checks each id in declaration order and stops at the first absent view. A layout edit that drops
 * or renames any of these ids therefore makes every construction fail rather than yield a partly
 * filled binding. The object holds only final references and does not change after construction.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaretia.empower.driver.R;

/**
 * A view Binding object class for inflating R.layout.fragment_destinationfilter
 */
public final class FragmentDestinationfilterBinding implements ViewBinding {
  /**
   * The fragment root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView destinationRecents;

  @NonNull
  public final Button disableButton;

  @NonNull
  public final TextView filterDisabledHeader;

  @NonNull
  public final LinearLayout filterDisabledSection;

  @NonNull
  public final TextView filterEnabledHeader;

  @NonNull
  public final LinearLayout filterEnabledSection;

  @NonNull
  public final ImageView googleAttribution;

  /**
   * This binding sets neither an adapter nor a layout manager on the list; it only holds the
   * reference found under R.id.itinerary_list.
   */
  @NonNull
  public final RecyclerView itineraryList;

  /**
   * Paired with itineraryToInputLayout. bind requires both ids, so the edit text and its
   * containing layout must both stay in the layout file.
   */
  @NonNull
  public final TextInputEditText itineraryToInput;

  /**
   * The containing layout for [itineraryToInput].
   */
  @NonNull
  public final TextInputLayout itineraryToInputLayout;

  @NonNull
  public final TextView placeTextSubtitle;

  @NonNull
  public final TextView placeTextTitle;

  /**
   * A RelativeLayout found below the root, distinct from rootView even though both have that type.
   */
  @NonNull
  public final RelativeLayout searchFieldLayout;

  @NonNull
  public final TextView setOnMapButton;

  @NonNull
  public final FrameLayout setOnMapSection;

  @NonNull
  public final LinearLayout topSection;

  /**
   * Private and reached only from bind. The sixteen view arguments follow the same order as the
   * lookups there, so adding a view means changing the fields, this signature and the call in bind
   * together.
   */
  private FragmentDestinationfilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView destinationRecents, @NonNull Button disableButton,
      @NonNull TextView filterDisabledHeader, @NonNull LinearLayout filterDisabledSection,
      @NonNull TextView filterEnabledHeader, @NonNull LinearLayout filterEnabledSection,
      @NonNull ImageView googleAttribution, @NonNull RecyclerView itineraryList,
      @NonNull TextInputEditText itineraryToInput,
      @NonNull TextInputLayout itineraryToInputLayout, @NonNull TextView placeTextSubtitle,
      @NonNull TextView placeTextTitle, @NonNull RelativeLayout searchFieldLayout,
      @NonNull TextView setOnMapButton, @NonNull FrameLayout setOnMapSection,
      @NonNull LinearLayout topSection) {
    this.rootView = rootView;
    this.destinationRecents = destinationRecents;
    this.disableButton = disableButton;
    this.filterDisabledHeader = filterDisabledHeader;
    this.filterDisabledSection = filterDisabledSection;
    this.filterEnabledHeader = filterEnabledHeader;
    this.filterEnabledSection = filterEnabledSection;
    this.googleAttribution = googleAttribution;
    this.itineraryList = itineraryList;
    this.itineraryToInput = itineraryToInput;
    this.itineraryToInputLayout = itineraryToInputLayout;
    this.placeTextSubtitle = placeTextSubtitle;
    this.placeTextTitle = placeTextTitle;
    this.searchFieldLayout = searchFieldLayout;
    this.setOnMapButton = setOnMapButton;
    this.setOnMapSection = setOnMapSection;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestinationfilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestinationfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve the root's layout params. Attachment, if requested, happens
    // through addView, so the returned binding wraps the inflated root, not parent.
    View root = inflater.inflate(R.layout.fragment_destinationfilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestinationfilterBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first child view that was not found.
    int id;
    // findChildViewById searches rootView's descendants for each id and returns the result as
    // whatever type the local variable declares. A view of another class under one of these ids
    // therefore fails with ClassCastException at that assignment rather than at the null check.
    missingId: {
      id = R.id.destination_recents;
      TextView destinationRecents = ViewBindings.findChildViewById(rootView, id);
      if (destinationRecents == null) {
        break missingId;
      }

      id = R.id.disable_button;
      Button disableButton = ViewBindings.findChildViewById(rootView, id);
      if (disableButton == null) {
        break missingId;
      }

      id = R.id.filter_disabled_header;
      TextView filterDisabledHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterDisabledHeader == null) {
        break missingId;
      }

      id = R.id.filter_disabled_section;
      LinearLayout filterDisabledSection = ViewBindings.findChildViewById(rootView, id);
      if (filterDisabledSection == null) {
        break missingId;
      }

      id = R.id.filter_enabled_header;
      TextView filterEnabledHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterEnabledHeader == null) {
        break missingId;
      }

      id = R.id.filter_enabled_section;
      LinearLayout filterEnabledSection = ViewBindings.findChildViewById(rootView, id);
      if (filterEnabledSection == null) {
        break missingId;
      }

      id = R.id.google_attribution;
      ImageView googleAttribution = ViewBindings.findChildViewById(rootView, id);
      if (googleAttribution == null) {
        break missingId;
      }

      // Worked case: if itinerary_list is missing, the seven lookups before it succeed, this one
      // returns null, the break skips the rest, and the exception names R.id.itinerary_list.
      id = R.id.itinerary_list;
      RecyclerView itineraryList = ViewBindings.findChildViewById(rootView, id);
      if (itineraryList == null) {
        break missingId;
      }

      id = R.id.itinerary_to_input;
      TextInputEditText itineraryToInput = ViewBindings.findChildViewById(rootView, id);
      if (itineraryToInput == null) {
        break missingId;
      }

      id = R.id.itinerary_to_input_layout;
      TextInputLayout itineraryToInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (itineraryToInputLayout == null) {
        break missingId;
      }

      id = R.id.place_text_subtitle;
      TextView placeTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTextSubtitle == null) {
        break missingId;
      }

      id = R.id.place_text_title;
      TextView placeTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTextTitle == null) {
        break missingId;
      }

      id = R.id.search_field_layout;
      RelativeLayout searchFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldLayout == null) {
        break missingId;
      }

      id = R.id.set_on_map_button;
      TextView setOnMapButton = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapButton == null) {
        break missingId;
      }

      id = R.id.set_on_map_section;
      FrameLayout setOnMapSection = ViewBindings.findChildViewById(rootView, id);
      if (setOnMapSection == null) {
        break missingId;
      }

      id = R.id.top_section;
      LinearLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // All sixteen lookups returned views, so the cast of rootView to RelativeLayout is the last
      // requirement placed on the layout.
      return new FragmentDestinationfilterBinding((RelativeLayout) rootView, destinationRecents,
          disableButton, filterDisabledHeader, filterDisabledSection, filterEnabledHeader,
          filterEnabledSection, googleAttribution, itineraryList, itineraryToInput,
          itineraryToInputLayout, placeTextSubtitle, placeTextTitle, searchFieldLayout,
          setOnMapButton, setOnMapSection, topSection);
    }
    // Resolves the id that the break left behind into its resource name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
