/*
 * Gives typed access to the views of a month and year picker layout, so callers avoid repeated
 * lookups. Either inflate overload builds the view tree from R.layout.fragment_month_year_picker
 * and hands its root to bind. bind finds every required child, stops at the first one that is
 * absent, and otherwise creates the holder through the private constructor. The holder keeps the
 * RelativeLayout root plus twelve month TextViews, six year TextViews, three LinearLayout
 * containers and two MaterialButtons, all in final fields. Callers make one inflate or bind call
 * and then read the public fields or getRoot.
 */
package com.quaretia.empower.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaretia.empower.driver.R;

public final class FragmentMonthYearPickerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as RelativeLayout because bind casts the view it receives to
   * that class before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each month and year field is a TextView found by the R.id of the same name in bind, and none
   * can be null once an instance exists because bind throws first.
   */
  @NonNull
  public final TextView apr;

  @NonNull
  public final TextView aug;

  /**
   * Found by R.id.cancel_button; nothing in this class attaches a listener, so whoever holds the
   * binding handles clicks.
   */
  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView dec;

  @NonNull
  public final TextView feb;

  @NonNull
  public final TextView jan;

  @NonNull
  public final TextView jul;

  @NonNull
  public final TextView june;

  @NonNull
  public final TextView mar;

  @NonNull
  public final TextView may;

  /**
   * Container found by R.id.month_1_list; like month2List and yearList, it is only exposed here,
   * and nothing in this class fills or changes it.
   */
  @NonNull
  public final LinearLayout month1List;

  @NonNull
  public final LinearLayout month2List;

  @NonNull
  public final TextView nov;

  @NonNull
  public final TextView oct;

  /**
   * Found by R.id.ok_button and, like cancelButton, left without any click handling by this class.
   */
  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView sep;

  @NonNull
  public final TextView year2020;

  @NonNull
  public final TextView year2021;

  @NonNull
  public final TextView year2022;

  @NonNull
  public final TextView year2023;

  @NonNull
  public final TextView year2024;

  @NonNull
  public final TextView year2025;

  @NonNull
  public final LinearLayout yearList;

  /**
   * Private, so bind is the only way to create an instance, and every reference has passed its
   * null check before it is stored.
   */
  private FragmentMonthYearPickerBinding(@NonNull RelativeLayout rootView, @NonNull TextView apr,
      @NonNull TextView aug, @NonNull MaterialButton cancelButton, @NonNull TextView dec,
      @NonNull TextView feb, @NonNull TextView jan, @NonNull TextView jul, @NonNull TextView june,
      @NonNull TextView mar, @NonNull TextView may, @NonNull LinearLayout month1List,
      @NonNull LinearLayout month2List, @NonNull TextView nov, @NonNull TextView oct,
      @NonNull MaterialButton okButton, @NonNull TextView sep, @NonNull TextView year2020,
      @NonNull TextView year2021, @NonNull TextView year2022, @NonNull TextView year2023,
      @NonNull TextView year2024, @NonNull TextView year2025, @NonNull LinearLayout yearList) {
    this.rootView = rootView;
    this.apr = apr;
    this.aug = aug;
    this.cancelButton = cancelButton;
    this.dec = dec;
    this.feb = feb;
    this.jan = jan;
    this.jul = jul;
    this.june = june;
    this.mar = mar;
    this.may = may;
    this.month1List = month1List;
    this.month2List = month2List;
    this.nov = nov;
    this.oct = oct;
    this.okButton = okButton;
    this.sep = sep;
    this.year2020 = year2020;
    this.year2021 = year2021;
    this.year2022 = year2022;
    this.year2023 = year2023;
    this.year2024 = year2024;
    this.year2025 = year2025;
    this.yearList = yearList;
  }

  /**
   * Returns the stored root as its concrete RelativeLayout type rather than plain View, which the
   * ViewBinding interface allows as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout attributes are not
   * resolved against any container and the view is left unattached.
   */
  @NonNull
  public static FragmentMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and attaches the root itself only when attachToParent is
   * true, so parent just supplies layout parameters otherwise; with attachToParent true, parent
   * must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthYearPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Any failed lookup jumps out of this labeled block to the error path below, with id still
    // holding the resource being sought; if both feb and year_list are absent, feb is checked
    // first and is the one reported.
    missingId: {
      id = R.id.apr;
      TextView apr = ViewBindings.findChildViewById(rootView, id);
      if (apr == null) {
        break missingId;
      }

      id = R.id.aug;
      TextView aug = ViewBindings.findChildViewById(rootView, id);
      if (aug == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dec;
      TextView dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      id = R.id.feb;
      TextView feb = ViewBindings.findChildViewById(rootView, id);
      if (feb == null) {
        break missingId;
      }

      id = R.id.jan;
      TextView jan = ViewBindings.findChildViewById(rootView, id);
      if (jan == null) {
        break missingId;
      }

      id = R.id.jul;
      TextView jul = ViewBindings.findChildViewById(rootView, id);
      if (jul == null) {
        break missingId;
      }

      id = R.id.june;
      TextView june = ViewBindings.findChildViewById(rootView, id);
      if (june == null) {
        break missingId;
      }

      id = R.id.mar;
      TextView mar = ViewBindings.findChildViewById(rootView, id);
      if (mar == null) {
        break missingId;
      }

      id = R.id.may;
      TextView may = ViewBindings.findChildViewById(rootView, id);
      if (may == null) {
        break missingId;
      }

      id = R.id.month_1_list;
      LinearLayout month1List = ViewBindings.findChildViewById(rootView, id);
      if (month1List == null) {
        break missingId;
      }

      id = R.id.month_2_list;
      LinearLayout month2List = ViewBindings.findChildViewById(rootView, id);
      if (month2List == null) {
        break missingId;
      }

      id = R.id.nov;
      TextView nov = ViewBindings.findChildViewById(rootView, id);
      if (nov == null) {
        break missingId;
      }

      id = R.id.oct;
      TextView oct = ViewBindings.findChildViewById(rootView, id);
      if (oct == null) {
        break missingId;
      }

      id = R.id.ok_button;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.sep;
      TextView sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      id = R.id.year2020;
      TextView year2020 = ViewBindings.findChildViewById(rootView, id);
      if (year2020 == null) {
        break missingId;
      }

      id = R.id.year2021;
      TextView year2021 = ViewBindings.findChildViewById(rootView, id);
      if (year2021 == null) {
        break missingId;
      }

      id = R.id.year2022;
      TextView year2022 = ViewBindings.findChildViewById(rootView, id);
      if (year2022 == null) {
        break missingId;
      }

      id = R.id.year2023;
      TextView year2023 = ViewBindings.findChildViewById(rootView, id);
      if (year2023 == null) {
        break missingId;
      }

      id = R.id.year2024;
      TextView year2024 = ViewBindings.findChildViewById(rootView, id);
      if (year2024 == null) {
        break missingId;
      }

      id = R.id.year2025;
      TextView year2025 = ViewBindings.findChildViewById(rootView, id);
      if (year2025 == null) {
        break missingId;
      }

      id = R.id.year_list;
      LinearLayout yearList = ViewBindings.findChildViewById(rootView, id);
      if (yearList == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast throws ClassCastException if the view
      // passed in is not a RelativeLayout, so bind must get the root of this layout.
      return new FragmentMonthYearPickerBinding((RelativeLayout) rootView, apr, aug, cancelButton,
          dec, feb, jan, jul, june, mar, may, month1List, month2List, nov, oct, okButton, sep,
          year2020, year2021, year2022, year2023, year2024, year2025, yearList);
    }
    // Converts the numeric id into its package:type/entry resource name for the message, so a
    // missing year list is reported by the name of R.id.year_list rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
