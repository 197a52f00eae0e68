/*
 * Wraps the add_pin_dialog layout, a LinearLayout root with three EditText views. inflate creates
 * the views and passes the root to bind, which looks each one up by id and builds the binding only
 * when all three exist.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class AddPinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextLatitude;

  @NonNull
  public final EditText editTextLongitude;

  @NonNull
  public final EditText editTextPinName;

  private AddPinDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextLatitude,
      @NonNull EditText editTextLongitude, @NonNull EditText editTextPinName) {
    this.rootView = rootView;
    this.editTextLatitude = editTextLatitude;
    this.editTextLongitude = editTextLongitude;
    this.editTextPinName = editTextPinName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching waits for the check below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.add_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPinDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run latitude, then longitude, then pin name; the first absent one ends the block
    // with its id left in id.
    missingId: {
      id = R.id.editTextLatitude;
      EditText editTextLatitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextLatitude == null) {
        break missingId;
      }

      id = R.id.editTextLongitude;
      EditText editTextLongitude = ViewBindings.findChildViewById(rootView, id);
      if (editTextLongitude == null) {
        break missingId;
      }

      id = R.id.editTextPinName;
      EditText editTextPinName = ViewBindings.findChildViewById(rootView, id);
      if (editTextPinName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after all three
      // lookups succeed.
      return new AddPinDialogBinding((LinearLayout) rootView, editTextLatitude, editTextLongitude,
          editTextPinName);
    }
    // Reached only through a break. For example, with editTextLongitude missing, the message names
    // that id and editTextPinName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
