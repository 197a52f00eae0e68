/*
 * Wraps the content_edit_pins layout; the binding exposes only its ConstraintLayout root, and no
 * child view is bound.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selnotia.coverage.R;

public final class ContentEditPinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentEditPinsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEditPinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEditPinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends LayoutParams only; with attachToParent true, a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.content_edit_pins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEditPinsBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup touches rootView first and casting null succeeds in
    // Java, so without this check a binding with a null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentEditPinsBinding((ConstraintLayout) rootView);
  }
}
