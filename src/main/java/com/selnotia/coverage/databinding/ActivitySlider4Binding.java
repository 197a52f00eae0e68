/*
 * Builds a holder for the views of the activity_slider4 layout, whose root must be a ScrollView.
 * Both inflate overloads create the layout and hand its root to bind, which looks up ten required
 * child views by id in a fixed order and stops at the first absent one. The private constructor
 * runs only after every lookup succeeds, so each public field of a holder is non-null. An absent
 * view raises a NullPointerException naming its id, and a root of another type fails the
 * ScrollView cast.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;
import com.selnotia.coverage.util.BeforeAfterSlider;

public final class ActivitySlider4Binding implements ViewBinding {
  /**
   * Same object as activitySlider1, held separately so getRoot can return it typed as a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView activitySlider1;

  @NonNull
  public final BeforeAfterSlider beforeAfterSlider1;

  @NonNull
  public final Button buttonSliderBuy1;

  @NonNull
  public final Button buttonSliderLater1;

  @NonNull
  public final Button buttonSliderNever1;

  @NonNull
  public final LinearLayout sliderLayout1;

  @NonNull
  public final TextView textViewSliderBody1;

  @NonNull
  public final TextView textViewSliderDrag1;

  @NonNull
  public final TextView textViewSliderHeader1;

  @NonNull
  public final TextView textViewSliderLeft1;

  @NonNull
  public final TextView textViewSliderRight1;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivitySlider4Binding(@NonNull ScrollView rootView, @NonNull ScrollView activitySlider1,
      @NonNull BeforeAfterSlider beforeAfterSlider1, @NonNull Button buttonSliderBuy1,
      @NonNull Button buttonSliderLater1, @NonNull Button buttonSliderNever1,
      @NonNull LinearLayout sliderLayout1, @NonNull TextView textViewSliderBody1,
      @NonNull TextView textViewSliderDrag1, @NonNull TextView textViewSliderHeader1,
      @NonNull TextView textViewSliderLeft1, @NonNull TextView textViewSliderRight1) {
    this.rootView = rootView;
    this.activitySlider1 = activitySlider1;
    this.beforeAfterSlider1 = beforeAfterSlider1;
    this.buttonSliderBuy1 = buttonSliderBuy1;
    this.buttonSliderLater1 = buttonSliderLater1;
    this.buttonSliderNever1 = buttonSliderNever1;
    this.sliderLayout1 = sliderLayout1;
    this.textViewSliderBody1 = textViewSliderBody1;
    this.textViewSliderDrag1 = textViewSliderDrag1;
    this.textViewSliderHeader1 = textViewSliderHeader1;
    this.textViewSliderLeft1 = textViewSliderLeft1;
    this.textViewSliderRight1 = textViewSliderRight1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlider4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout attributes on the XML root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlider4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for parent without
    // adding the root yet; parent must be non-null when attachToParent is true, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_slider4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlider4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // Fails with ClassCastException if the root is not a ScrollView; this one reference becomes
      // both rootView and activitySlider1.
      ScrollView activitySlider1 = (ScrollView) rootView;

      id = R.id.before_after_slider1;
      // findChildViewById is generic, so no explicit cast is written; a view under this id that is
      // not a BeforeAfterSlider throws ClassCastException on assignment.
      BeforeAfterSlider beforeAfterSlider1 = ViewBindings.findChildViewById(rootView, id);
      if (beforeAfterSlider1 == null) {
        // Breaking out skips the later lookups, so id keeps this view's id; if the slider and the
        // later button were both absent, only the slider would be reported.
        break missingId;
      }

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

      id = R.id.textView_slider_drag1;
      TextView textViewSliderDrag1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderDrag1 == null) {
        break missingId;
      }

      id = R.id.textView_slider_header1;
      TextView textViewSliderHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderHeader1 == null) {
        break missingId;
      }

      id = R.id.textView_slider_left1;
      TextView textViewSliderLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderLeft1 == null) {
        break missingId;
      }

      id = R.id.textView_slider_right1;
      TextView textViewSliderRight1 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSliderRight1 == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; returning here means the code after the block
      // runs only after a break.
      return new ActivitySlider4Binding((ScrollView) rootView, activitySlider1,
          beforeAfterSlider1, buttonSliderBuy1, buttonSliderLater1, buttonSliderNever1,
          sliderLayout1, textViewSliderBody1, textViewSliderDrag1, textViewSliderHeader1,
          textViewSliderLeft1, textViewSliderRight1);
    }
    // With a missing header text, id is R.id.textView_slider_header1, and getResourceName yields a
    // name ending in id/textView_slider_header1, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
