/*
 * Binds an itinerary place row whose LinearLayout root contains a place_icon image, a
 * place_text_subtitle text and a place_text_title text. bind resolves the three children in that
 * order and fails with the resource name of the first one absent; inflate creates the layout
 * before delegating to bind. The placeLayout field is the root itself, so it and getRoot() return
 * the same view.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaretia.empower.driver.R;

public final class ItemItineraryPlaceBinding implements ViewBinding {
  public static ItemItineraryPlaceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.place_icon;
            AppCompatImageView placeIcon = ViewBindings.findChildViewById(rootView, id);
            if (placeIcon == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so this step cannot break out of the
            // block; a layout whose root is not a LinearLayout fails here with a
            // ClassCastException.
            LinearLayout placeLayout = (LinearLayout) rootView;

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

            return new ItemItineraryPlaceBinding((LinearLayout) rootView, placeIcon, placeLayout,
                placeTextSubtitle, placeTextTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  public static ItemItineraryPlaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

  public static ItemItineraryPlaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here; attaching happens below so
        // that bind receives the row rather than the parent.
        View root = inflater.inflate(R.layout.item_itinerary_place, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
  private final LinearLayout rootView;

  public final AppCompatImageView placeIcon;

  public final LinearLayout placeLayout;

  public final TextView placeTextSubtitle;

  public final TextView placeTextTitle;

  private ItemItineraryPlaceBinding(LinearLayout rootView, AppCompatImageView placeIcon,
      LinearLayout placeLayout, TextView placeTextSubtitle, TextView placeTextTitle) {
        this.rootView = rootView;
        this.placeIcon = placeIcon;
        this.placeLayout = placeLayout;
        this.placeTextSubtitle = placeTextSubtitle;
        this.placeTextTitle = placeTextTitle;
    }

  @Override
  public LinearLayout getRoot() {
        return rootView;
    }
}
