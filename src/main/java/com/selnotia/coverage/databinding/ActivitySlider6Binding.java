/*
 * Wraps the activity_slider6 layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind,
 * which can also be used alone on a tree inflated elsewhere. bind resolves seven child views by id
 * in a fixed order and fails on the first one that is absent. The root ScrollView fills both
 * rootView and activitySlider1.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class ActivitySlider6Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in activitySlider1.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView activitySlider1;

  @NonNull
  public final Button buttonSliderBuy1;

  @NonNull
  public final Button buttonSliderLater1;

  @NonNull
  public final Button buttonSliderNever1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout sliderLayout1;

  @NonNull
  public final TextView textViewSliderBody1;

  @NonNull
  public final TextView textViewSliderHeader1;

  private ActivitySlider6Binding(@NonNull ScrollView rootView, @NonNull ScrollView activitySlider1,
      @NonNull Button buttonSliderBuy1, @NonNull Button buttonSliderLater1,
      @NonNull Button buttonSliderNever1, @NonNull ImageView imageView,
      @NonNull LinearLayout sliderLayout1, @NonNull TextView textViewSliderBody1,
      @NonNull TextView textViewSliderHeader1) {
    this.rootView = rootView;
    this.activitySlider1 = activitySlider1;
    this.buttonSliderBuy1 = buttonSliderBuy1;
    this.buttonSliderLater1 = buttonSliderLater1;
    this.buttonSliderNever1 = buttonSliderNever1;
    this.imageView = imageView;
    this.sliderLayout1 = sliderLayout1;
    this.textViewSliderBody1 = textViewSliderBody1;
    this.textViewSliderHeader1 = textViewSliderHeader1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlider6Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root from its layout
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlider6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to it; false stops the
    // inflater from attaching, so the root is added at most once, by the step below.
    View root = inflater.inflate(R.layout.activity_slider6, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlider6Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast, not looked up, so this step sets no id and cannot break out; a root that
      // is not a ScrollView throws ClassCastException here, before any lookup runs.
      ScrollView activitySlider1 = (ScrollView) rootView;

      id = R.id.button_slider_buy1;
      Button buttonSliderBuy1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSliderBuy1 == null) {
        break missingId;
      }

      id = R.id.button_slider_later1;
      Button buttonSliderLater1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSliderLater1 == null) {
        break missingId;
      }

      id = R.id.button_slider_never1;
      Button buttonSliderNever1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonSliderNever1 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.slider_layout1;
      LinearLayout sliderLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout1 == null) {
        break missingId;
      }

      id = R.id.textView_slider_body1;
      TextView textViewSliderBody1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderBody1 == null) {
        break missingId;
      }

      id = R.id.textView_slider_header1;
      TextView textViewSliderHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderHeader1 == null) {
        break missingId;
      }

      return new ActivitySlider6Binding((ScrollView) rootView, activitySlider1, buttonSliderBuy1,
          buttonSliderLater1, buttonSliderNever1, imageView, sliderLayout1, textViewSliderBody1,
          textViewSliderHeader1);
    }
    // Reached only by a break, with id still holding the failing lookup: if button_slider_buy1 is
    // found but button_slider_later1 is not, the message names button_slider_later1 and no later
    // view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
