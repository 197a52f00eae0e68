/*
 * Builds a holder for the views of the activity_slider2 layout, whose root must be a ScrollView.
 * The inflate overloads create the layout and pass its root to bind, which looks up seven required
 * child views by id in a fixed order and stops at the first absent one. The private constructor
 * runs only when every lookup succeeds, so each public field is non-null. An absent view raises a
 * NullPointerException naming its id.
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

public final class ActivitySlider2Binding implements ViewBinding {
  /**
   * Same object as activitySlider1, held separately so getRoot can return it as a ScrollView.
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

  /**
   * Private, so instances come only from bind once all seven views are found.
   */
  private ActivitySlider2Binding(@NonNull ScrollView rootView, @NonNull ScrollView activitySlider1,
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
  public static ActivitySlider2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlider2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true, parent must
    // be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_slider2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlider2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Fails with ClassCastException if the root is not a ScrollView; the same reference fills
      // both rootView and activitySlider1.
      ScrollView activitySlider1 = (ScrollView) rootView;

      id = R.id.button_slider_buy1;
      // The generic lookup needs no explicit cast; a view of another class under this id throws
      // ClassCastException on assignment.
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
        // If the image and the body text were both absent, this break fires first and only
        // imageView is reported.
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

      // Reached only when all seven lookups succeed, so the code after the block runs only after a
      // break.
      return new ActivitySlider2Binding((ScrollView) rootView, activitySlider1, buttonSliderBuy1,
          buttonSliderLater1, buttonSliderNever1, imageView, sliderLayout1, textViewSliderBody1,
          textViewSliderHeader1);
    }
    // id holds the last id tried; for a missing image it is R.id.imageView, whose resource name
    // ends in id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
