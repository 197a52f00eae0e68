/*
 * Binds the activity_edit_pin layout to typed fields, so callers reach the cancel and finish
 * buttons and the three pin text fields without repeated id lookups. Both inflate overloads build
 * the layout and hand its root to bind. bind looks up each required child by id and throws with
 * the missing view's resource name if any child is absent. The root must itself be a ScrollView,
 * and it is returned by getRoot and also stored as scrollView1.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

/**
 * Fields are final and set only by the private constructor, so an instance always holds every view
 * that bind found.
 */
public final class ActivityEditPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final EditText editTextPinLatitude;

  @NonNull
  public final EditText editTextPinLongitude;

  @NonNull
  public final EditText editTextPinTitle;

  @NonNull
  public final ScrollView scrollView1;

  private ActivityEditPinBinding(@NonNull ScrollView rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonFinish, @NonNull EditText editTextPinLatitude,
      @NonNull EditText editTextPinLongitude, @NonNull EditText editTextPinTitle,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonFinish = buttonFinish;
    this.editTextPinLatitude = editTextPinLatitude;
    this.editTextPinLongitude = editTextPinLongitude;
    this.editTextPinTitle = editTextPinTitle;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; the parent only supplies layout parameters.
    // Attaching happens on the next line, so passing attachToParent true with a null parent ends
    // in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_edit_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPinBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view in the order cancel, finish, latitude, longitude, title. For example, if only
    // editTextPinTitle is absent, the first four lookups pass and the message names the title
    // field's id.
    missingId: {
      id = R.id.buttonCancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonFinish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.editTextPinLatitude;
      EditText editTextPinLatitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinLatitude == null) {
        break missingId;
      }

      id = R.id.editTextPinLongitude;
      EditText editTextPinLongitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinLongitude == null) {
        break missingId;
      }

      id = R.id.editTextPinTitle;
      EditText editTextPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinTitle == null) {
        break missingId;
      }

      // This is the root itself rather than a child lookup, so it needs no missing-id check; a
      // root that is not a ScrollView fails here with a ClassCastException.
      ScrollView scrollView1 = (ScrollView) rootView;

      return new ActivityEditPinBinding((ScrollView) rootView, buttonCancel, buttonFinish,
          editTextPinLatitude, editTextPinLongitude, editTextPinTitle, scrollView1);
    }
    // This is reached only through a break, so id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
