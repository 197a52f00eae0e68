/*
 * Wraps the fragment_edit_speedtest layout, whose root is a RecyclerView; the binding holds that
 * one view under two names, rootView and mainList, with no lookups by id.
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

public final class FragmentEditSpeedtestBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView mainList;

  private FragmentEditSpeedtestBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the RecyclerView comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_speedtest, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSpeedtestBinding bind(@NonNull View rootView) {
    // Casting null to RecyclerView would succeed, so this check is what keeps a null root out.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView mainList = (RecyclerView) rootView;

    return new FragmentEditSpeedtestBinding((RecyclerView) rootView, mainList);
  }
}
