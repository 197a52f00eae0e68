/*
 * Binds the upsell_viewpager resource: inflate turns it into a tree rooted at a LinearLayout and
 * passes the root to bind. bind finds the ViewPager and TabLayout beneath it and stores them with
 * the root. The root is kept twice, as rootView and as upsellLayout, because upsellLayout is the
 * root cast rather than a searched child. bind returns a complete holder or throws.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnotia.coverage.R;

public final class UpsellViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout upsellLayout;

  private UpsellViewpagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout upsellLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.upsellLayout = upsellLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that, so the returned view is always this layout's
    // root. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.upsell_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsellViewpagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material components library; a view under tab_layout of any other
      // type throws ClassCastException on this assignment.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a missing pager or tab_layout is reported before a
      // wrong root type is noticed.
      LinearLayout upsellLayout = (LinearLayout) rootView;

      return new UpsellViewpagerBinding((LinearLayout) rootView, pager, tabLayout, upsellLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
