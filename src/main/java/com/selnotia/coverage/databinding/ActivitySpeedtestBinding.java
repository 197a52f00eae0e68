/*
 * Wraps the activity_speedtest layout. inflate builds the view tree from the layout and passes its
 * root to bind, which looks up twenty-five child views by id and stores them, with the root, in
 * final fields of one object. Lookups run in a fixed order and stop at the first absent view, so
 * an error message always names exactly one id: the earliest missing one in that order. The root
 * must be a ScrollView. getRoot returns it, and it is also exposed as scrollView1, so both names
 * refer to one object.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.selnotia.coverage.R;

/**
 * Every view field is final and set once by the constructor, which only bind calls, so a binding
 * exists only when all twenty-six views were resolved.
 */
public final class ActivitySpeedtestBinding implements ViewBinding {
  /**
   * Same object as scrollView1; getRoot hands it out typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDeleteTest;

  @NonNull
  public final Button buttonDiscardTest;

  @NonNull
  public final Button buttonEditTest;

  @NonNull
  public final Button buttonSaveTest;

  @NonNull
  public final TextView download;

  @NonNull
  public final EditText editTestCarrier;

  @NonNull
  public final LinearLayout editTestCarrierContainer;

  @NonNull
  public final EditText editTestNote;

  @NonNull
  public final LinearLayout editTestNoteContainer;

  @NonNull
  public final EditText editTestTitle;

  @NonNull
  public final LinearLayout editTestTitleContainer;

  @NonNull
  public final TextView latency;

  /**
   * Typed as the Material Components LinearProgressIndicator, so the view with id progressbar must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator progressbar;

  @NonNull
  public final LinearLayout resultView;

  /**
   * Not found by id: bind assigns the root itself here.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView testCarrier;

  @NonNull
  public final TextView testDate;

  @NonNull
  public final TextView testDownload;

  @NonNull
  public final TextView testLatency;

  @NonNull
  public final TextView testNotes;

  @NonNull
  public final TextView testTitle;

  @NonNull
  public final TextView testUpload;

  @NonNull
  public final LinearLayout testView;

  @NonNull
  public final TextView testWifi;

  @NonNull
  public final TextView upload;

  /**
   * Private, so bind is the only way to build one. The parameters are positional and many share
   * the TextView type, so a call with two of them swapped would compile and silently mislabel
   * views.
   */
  private ActivitySpeedtestBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDeleteTest, @NonNull Button buttonDiscardTest,
      @NonNull Button buttonEditTest, @NonNull Button buttonSaveTest, @NonNull TextView download,
      @NonNull EditText editTestCarrier, @NonNull LinearLayout editTestCarrierContainer,
      @NonNull EditText editTestNote, @NonNull LinearLayout editTestNoteContainer,
      @NonNull EditText editTestTitle, @NonNull LinearLayout editTestTitleContainer,
      @NonNull TextView latency, @NonNull LinearProgressIndicator progressbar,
      @NonNull LinearLayout resultView, @NonNull ScrollView scrollView1, @NonNull TextView status,
      @NonNull TextView testCarrier, @NonNull TextView testDate, @NonNull TextView testDownload,
      @NonNull TextView testLatency, @NonNull TextView testNotes, @NonNull TextView testTitle,
      @NonNull TextView testUpload, @NonNull LinearLayout testView, @NonNull TextView testWifi,
      @NonNull TextView upload) {
    this.rootView = rootView;
    this.buttonDeleteTest = buttonDeleteTest;
    this.buttonDiscardTest = buttonDiscardTest;
    this.buttonEditTest = buttonEditTest;
    this.buttonSaveTest = buttonSaveTest;
    this.download = download;
    this.editTestCarrier = editTestCarrier;
    this.editTestCarrierContainer = editTestCarrierContainer;
    this.editTestNote = editTestNote;
    this.editTestNoteContainer = editTestNoteContainer;
    this.editTestTitle = editTestTitle;
    this.editTestTitleContainer = editTestTitleContainer;
    this.latency = latency;
    this.progressbar = progressbar;
    this.resultView = resultView;
    this.scrollView1 = scrollView1;
    this.status = status;
    this.testCarrier = testCarrier;
    this.testDate = testDate;
    this.testDownload = testDownload;
    this.testLatency = testLatency;
    this.testNotes = testNotes;
    this.testTitle = testTitle;
    this.testUpload = testUpload;
    this.testView = testView;
    this.testWifi = testWifi;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeedtestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its layout attributes and
    // is left detached for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; false stops the inflater from attaching, so the
    // explicit addView below is the single point where the root joins the parent.
    View root = inflater.inflate(R.layout.activity_speedtest, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeedtestBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labelled block replaces a chain of nested ifs. Every null check breaks to the code after
    // the block, and the success path returns from inside it, so control reaches the throw only
    // when a view is missing.
    missingId: {
      id = R.id.button_delete_test;
      // findChildViewById searches under rootView and returns null when no view carries the id;
      // the result is cast to the declared type by inference.
      Button buttonDeleteTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteTest == null) {
        break missingId;
      }

      id = R.id.button_discard_test;
      Button buttonDiscardTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonDiscardTest == null) {
        break missingId;
      }

      id = R.id.button_edit_test;
      Button buttonEditTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditTest == null) {
        break missingId;
      }

      id = R.id.button_save_test;
      Button buttonSaveTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveTest == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.editTestCarrier;
      EditText editTestCarrier = ViewBindings.findChildViewById(rootView, id);
      if (editTestCarrier == null) {
        break missingId;
      }

      id = R.id.editTestCarrierContainer;
      LinearLayout editTestCarrierContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTestCarrierContainer == null) {
        break missingId;
      }

      id = R.id.editTestNote;
      EditText editTestNote = ViewBindings.findChildViewById(rootView, id);
      if (editTestNote == null) {
        break missingId;
      }

      id = R.id.editTestNoteContainer;
      LinearLayout editTestNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTestNoteContainer == null) {
        break missingId;
      }

      id = R.id.editTestTitle;
      EditText editTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTestTitle == null) {
        break missingId;
      }

      id = R.id.editTestTitleContainer;
      LinearLayout editTestTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (editTestTitleContainer == null) {
        break missingId;
      }

      id = R.id.latency;
      TextView latency = ViewBindings.findChildViewById(rootView, id);
      if (latency == null) {
        break missingId;
      }

      id = R.id.progressbar;
      LinearProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.resultView;
      LinearLayout resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      // Placed between two lookups without touching id, because a cast cannot fail the way a
      // missing view does. The root's type is checked only here, after fourteen successful
      // lookups, so a wrong root with an earlier view missing reports the missing id instead.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.testCarrier;
      TextView testCarrier = ViewBindings.findChildViewById(rootView, id);
      if (testCarrier == null) {
        break missingId;
      }

      id = R.id.testDate;
      TextView testDate = ViewBindings.findChildViewById(rootView, id);
      if (testDate == null) {
        break missingId;
      }

      id = R.id.testDownload;
      TextView testDownload = ViewBindings.findChildViewById(rootView, id);
      if (testDownload == null) {
        break missingId;
      }

      id = R.id.testLatency;
      TextView testLatency = ViewBindings.findChildViewById(rootView, id);
      if (testLatency == null) {
        break missingId;
      }

      id = R.id.testNotes;
      TextView testNotes = ViewBindings.findChildViewById(rootView, id);
      if (testNotes == null) {
        break missingId;
      }

      id = R.id.testTitle;
      TextView testTitle = ViewBindings.findChildViewById(rootView, id);
      if (testTitle == null) {
        break missingId;
      }

      id = R.id.testUpload;
      TextView testUpload = ViewBindings.findChildViewById(rootView, id);
      if (testUpload == null) {
        break missingId;
      }

      id = R.id.testView;
      LinearLayout testView = ViewBindings.findChildViewById(rootView, id);
      if (testView == null) {
        break missingId;
      }

      id = R.id.testWifi;
      TextView testWifi = ViewBindings.findChildViewById(rootView, id);
      if (testWifi == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; both casts yield the same object, so
      // rootView and scrollView1 are identical. Argument order must match the constructor's
      // parameter list exactly.
      return new ActivitySpeedtestBinding((ScrollView) rootView, buttonDeleteTest, buttonDiscardTest,
          buttonEditTest, buttonSaveTest, download, editTestCarrier, editTestCarrierContainer,
          editTestNote, editTestNoteContainer, editTestTitle, editTestTitleContainer, latency,
          progressbar, resultView, scrollView1, status, testCarrier, testDate, testDownload,
          testLatency, testNotes, testTitle, testUpload, testView, testWifi, upload);
    }
    // id still holds the id of the view that broke out, and getResourceName turns it into a
    // package:type/entry name. For example, if testWifi is missing after twenty-three successful
    // lookups, the message names testWifi.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no throws clause; no binding
    // object exists when this is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
