/*
 * Wraps the content_edit_speedtest layout: a ConstraintLayout root plus three Button views and one
 * ImageButton, resolved by id in bind. inflate creates the tree and delegates to bind. bind stops
 * at the first absent view and reports its resource name, and builds the binding only when all
 * four views are found.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class ContentEditSpeedtestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDeleteAll;

  @NonNull
  public final Button buttonHideAll;

  @NonNull
  public final Button buttonShowAll;

  /**
   * An ImageButton, not a Button; in Android, ImageButton does not extend Button, so the view with
   * id newTestButton must be an ImageButton or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton newTestButton;

  private ContentEditSpeedtestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDeleteAll, @NonNull Button buttonHideAll, @NonNull Button buttonShowAll,
      @NonNull ImageButton newTestButton) {
    this.rootView = rootView;
    this.buttonDeleteAll = buttonDeleteAll;
    this.buttonHideAll = buttonHideAll;
    this.buttonShowAll = buttonShowAll;
    this.newTestButton = newTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEditSpeedtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; addView below attaches the root only
    // on request.
    View root = inflater.inflate(R.layout.content_edit_speedtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEditSpeedtestBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Checks run delete, hide, show, then newTestButton; this order decides which id an error
    // names when several views are missing.
    missingId: {
      id = R.id.button_delete_all;
      Button buttonDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAll == null) {
        break missingId;
      }

      id = R.id.button_hide_all;
      Button buttonHideAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonHideAll == null) {
        break missingId;
      }

      id = R.id.button_show_all;
      Button buttonShowAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowAll == null) {
        break missingId;
      }

      id = R.id.newTestButton;
      ImageButton newTestButton = ViewBindings.findChildViewById(rootView, id);
      if (newTestButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a wrong root type surfaces only after every child
      // view was found.
      return new ContentEditSpeedtestBinding((ConstraintLayout) rootView, buttonDeleteAll,
          buttonHideAll, buttonShowAll, newTestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
