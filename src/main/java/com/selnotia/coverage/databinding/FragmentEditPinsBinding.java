/*
 * Wraps the fragment_edit_pins layout, whose root is itself a RecyclerView; bind exposes that view
 * twice, through getRoot and as mainList, and performs no child lookups.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selnotia.coverage.R;

public final class FragmentEditPinsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, so an adapter set on one is seen through the other.
   */
  @NonNull
  public final RecyclerView mainList;

  private FragmentEditPinsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams; attaching happens below, on request.
    View root = inflater.inflate(R.layout.fragment_edit_pins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPinsBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because the casts below accept null and would otherwise
    // build a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView mainList = (RecyclerView) rootView;

    return new FragmentEditPinsBinding((RecyclerView) rootView, mainList);
  }
}
