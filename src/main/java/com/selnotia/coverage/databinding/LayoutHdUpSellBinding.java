/*
 * Binds the views of the layout_hd_up_sell resource into one immutable holder: inflate builds the
 * tree from that resource and passes its root to bind. bind finds two Buttons and a TextView among
 * the root's descendants and stores them with the root LinearLayout. bind either returns a
 * complete holder or throws, so every public field is non-null once an instance exists.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class LayoutHdUpSellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBuyHD;

  @NonNull
  public final Button buttonNotNow;

  @NonNull
  public final TextView textViewFooterDisclaimer;

  private LayoutHdUpSellBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBuyHD,
      @NonNull Button buttonNotNow, @NonNull TextView textViewFooterDisclaimer) {
    this.rootView = rootView;
    this.buttonBuyHD = buttonBuyHD;
    this.buttonNotNow = buttonNotNow;
    this.textViewFooterDisclaimer = textViewFooterDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHdUpSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHdUpSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the result is the layout's own root and not
    // parent. The parent still supplies layout params for the root, and it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_hd_up_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHdUpSellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonBuyHD;
      // findChildViewById skips the root itself and returns null if the root is not a ViewGroup. A
      // view under this id of another type fails the implicit Button cast with ClassCastException
      // instead of taking the break.
      Button buttonBuyHD = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyHD == null) {
        break missingId;
      }

      id = R.id.buttonNotNow;
      Button buttonNotNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotNow == null) {
        break missingId;
      }

      id = R.id.textView_footer_disclaimer;
      TextView textViewFooterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterDisclaimer == null) {
        break missingId;
      }

      return new LayoutHdUpSellBinding((LinearLayout) rootView, buttonBuyHD, buttonNotNow,
          textViewFooterDisclaimer);
    }
    // For example, if only buttonNotNow is absent, id still holds R.id.buttonNotNow at the break,
    // so the message ends with that id's full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
