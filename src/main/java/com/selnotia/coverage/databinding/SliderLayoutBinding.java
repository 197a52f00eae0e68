/*
 * Binds the slider_layout resource: inflate turns it into a view tree rooted at a RelativeLayout
 * and hands the root to bind. bind pulls out two ImageViews and a SeekBar and keeps them with the
 * root in final fields. bind can also wrap a tree inflated elsewhere, and it throws rather than
 * return a holder with a view absent.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class SliderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView afterImageViewId;

  @NonNull
  public final ImageView beforeImageViewId;

  @NonNull
  public final SeekBar seekbarId;

  /**
   * Only bind calls this, and only after each looked-up argument has passed its null check.
   */
  private SliderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView afterImageViewId, @NonNull ImageView beforeImageViewId,
      @NonNull SeekBar seekbarId) {
    this.rootView = rootView;
    this.afterImageViewId = afterImageViewId;
    this.beforeImageViewId = beforeImageViewId;
    this.seekbarId = seekbarId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the resource's root element are not turned
    // into layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.after_image_view_id;
      // Lookups run in declaration order, so when several ids are absent, the one checked first
      // here is the one reported.
      ImageView afterImageViewId = ViewBindings.findChildViewById(rootView, id);
      if (afterImageViewId == null) {
        break missingId;
      }

      id = R.id.before_image_view_id;
      ImageView beforeImageViewId = ViewBindings.findChildViewById(rootView, id);
      if (beforeImageViewId == null) {
        break missingId;
      }

      id = R.id.seekbar_id;
      SeekBar seekbarId = ViewBindings.findChildViewById(rootView, id);
      if (seekbarId == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException rather than
      // the missing-view error, and only after all three lookups have succeeded.
      return new SliderLayoutBinding((RelativeLayout) rootView, afterImageViewId, beforeImageViewId,
          seekbarId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
