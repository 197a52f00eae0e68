/*
 * Wraps the activity_edit_speedtest layout, exposing only its ConstraintLayout root. No child
 * views are bound, so bind has no lookup steps and no missing-id message. Its only checks are null
 * and the root's type.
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

public final class ActivityEditSpeedtestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityEditSpeedtestBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters; the view is attached on the next line when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_speedtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSpeedtestBinding bind(@NonNull View rootView) {
    // This null check runs before the cast, so a null root reports "rootView" rather than failing
    // inside the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEditSpeedtestBinding((ConstraintLayout) rootView);
  }
}
