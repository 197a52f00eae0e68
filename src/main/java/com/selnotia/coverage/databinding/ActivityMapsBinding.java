/*
 * Binds the activity_maps layout to typed fields. The fields cover the carrier checkboxes and
 * their LinearLayout group, the CheckedTextView network toggles, the map-type radio buttons in a
 * SegmentedGroup, the speed-results checkbox and the new-speedtest image button. inflate builds
 * the layout and passes its root to bind, which finds every required child by id. If any child is
 * missing, bind throws with that view's resource name. The RelativeLayout root is returned by
 * getRoot and is also exposed as mapsLayout, so both refer to the same view.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;
import com.selnotia.coverage.util.SegmentedGroup;

/**
 * Fields are public and final, and the constructor sets them in the same alphabetical order as its
 * parameters. A caller that adds a view to the layout must keep bind's argument list in that same
 * order, because several parameters share a type and a swap would still compile.
 */
public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox attButton;

  @NonNull
  public final CheckBox bellButton;

  @NonNull
  public final LinearLayout carrierGroup;

  @NonNull
  public final CheckBox dishButton;

  /**
   * fiveGButton, fiveGMidButton, lteButton, mmWaveButton and roamButton are CheckedTextViews
   * rather than CheckBoxes, so whatever toggles them must set their checked state itself.
   */
  @NonNull
  public final CheckedTextView fiveGButton;

  @NonNull
  public final CheckedTextView fiveGMidButton;

  @NonNull
  public final CheckedTextView lteButton;

  @NonNull
  public final RadioButton mapHybrid;

  @NonNull
  public final RadioButton mapNone;

  @NonNull
  public final RadioButton mapStandard;

  @NonNull
  public final RadioButton mapTerrain;

  /**
   * This is the container of the four map-type RadioButtons; its type comes from the app's util
   * package.
   */
  @NonNull
  public final SegmentedGroup mapTypeGroup;

  /**
   * This holds the same object as rootView, because bind casts the root into both.
   */
  @NonNull
  public final RelativeLayout mapsLayout;

  @NonNull
  public final CheckedTextView mmWaveButton;

  @NonNull
  public final ImageButton newSpeedtestButton;

  @NonNull
  public final CheckedTextView roamButton;

  @NonNull
  public final CheckBox rogersButton;

  @NonNull
  public final CheckBox speedResultsButton;

  @NonNull
  public final CheckBox telusButton;

  @NonNull
  public final CheckBox tmobileButton;

  @NonNull
  public final CheckBox uscButton;

  @NonNull
  public final CheckBox verizonButton;

  private ActivityMapsBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox attButton,
      @NonNull CheckBox bellButton, @NonNull LinearLayout carrierGroup,
      @NonNull CheckBox dishButton, @NonNull CheckedTextView fiveGButton,
      @NonNull CheckedTextView fiveGMidButton, @NonNull CheckedTextView lteButton,
      @NonNull RadioButton mapHybrid, @NonNull RadioButton mapNone, @NonNull RadioButton mapStandard,
      @NonNull RadioButton mapTerrain, @NonNull SegmentedGroup mapTypeGroup,
      @NonNull RelativeLayout mapsLayout, @NonNull CheckedTextView mmWaveButton,
      @NonNull ImageButton newSpeedtestButton, @NonNull CheckedTextView roamButton,
      @NonNull CheckBox rogersButton, @NonNull CheckBox speedResultsButton,
      @NonNull CheckBox telusButton, @NonNull CheckBox tmobileButton, @NonNull CheckBox uscButton,
      @NonNull CheckBox verizonButton) {
    this.rootView = rootView;
    this.attButton = attButton;
    this.bellButton = bellButton;
    this.carrierGroup = carrierGroup;
    this.dishButton = dishButton;
    this.fiveGButton = fiveGButton;
    this.fiveGMidButton = fiveGMidButton;
    this.lteButton = lteButton;
    this.mapHybrid = mapHybrid;
    this.mapNone = mapNone;
    this.mapStandard = mapStandard;
    this.mapTerrain = mapTerrain;
    this.mapTypeGroup = mapTypeGroup;
    this.mapsLayout = mapsLayout;
    this.mmWaveButton = mmWaveButton;
    this.newSpeedtestButton = newSpeedtestButton;
    this.roamButton = roamButton;
    this.rogersButton = rogersButton;
    this.speedResultsButton = speedResultsButton;
    this.telusButton = telusButton;
    this.tmobileButton = tmobileButton;
    this.uscButton = uscButton;
    this.verizonButton = verizonButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added to the parent only when attachToParent is true;
    // a null parent with true fails in addView.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this block leaves id set to the
    // first absent view. For example, if uscButton and verizonButton are both missing, every
    // earlier lookup passes and the error names uscButton, because verizonButton is never
    // searched.
    missingId: {
      id = R.id.attButton;
      CheckBox attButton = ViewBindings.findChildViewById(rootView, id);
      if (attButton == null) {
        break missingId;
      }

      id = R.id.bellButton;
      CheckBox bellButton = ViewBindings.findChildViewById(rootView, id);
      if (bellButton == null) {
        break missingId;
      }

      id = R.id.carrierGroup;
      LinearLayout carrierGroup = ViewBindings.findChildViewById(rootView, id);
      if (carrierGroup == null) {
        break missingId;
      }

      id = R.id.dishButton;
      CheckBox dishButton = ViewBindings.findChildViewById(rootView, id);
      if (dishButton == null) {
        break missingId;
      }

      id = R.id.fiveGButton;
      CheckedTextView fiveGButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveGButton == null) {
        break missingId;
      }

      id = R.id.fiveGMidButton;
      CheckedTextView fiveGMidButton = ViewBindings.findChildViewById(rootView, id);
      if (fiveGMidButton == null) {
        break missingId;
      }

      id = R.id.lteButton;
      CheckedTextView lteButton = ViewBindings.findChildViewById(rootView, id);
      if (lteButton == null) {
        break missingId;
      }

      id = R.id.mapHybrid;
      RadioButton mapHybrid = ViewBindings.findChildViewById(rootView, id);
      if (mapHybrid == null) {
        break missingId;
      }

      id = R.id.mapNone;
      RadioButton mapNone = ViewBindings.findChildViewById(rootView, id);
      if (mapNone == null) {
        break missingId;
      }

      id = R.id.mapStandard;
      RadioButton mapStandard = ViewBindings.findChildViewById(rootView, id);
      if (mapStandard == null) {
        break missingId;
      }

      id = R.id.mapTerrain;
      RadioButton mapTerrain = ViewBindings.findChildViewById(rootView, id);
      if (mapTerrain == null) {
        break missingId;
      }

      id = R.id.mapTypeGroup;
      SegmentedGroup mapTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapTypeGroup == null) {
        break missingId;
      }

      // The root cast sits between the mapTypeGroup and mmWaveButton lookups, so a root that is
      // not a RelativeLayout throws ClassCastException before the later missing views can be
      // reported. It also leaves id unchanged, so it never shows up in the missing-id message.
      RelativeLayout mapsLayout = (RelativeLayout) rootView;

      id = R.id.mmWaveButton;
      CheckedTextView mmWaveButton = ViewBindings.findChildViewById(rootView, id);
      if (mmWaveButton == null) {
        break missingId;
      }

      id = R.id.newSpeedtestButton;
      ImageButton newSpeedtestButton = ViewBindings.findChildViewById(rootView, id);
      if (newSpeedtestButton == null) {
        break missingId;
      }

      id = R.id.roamButton;
      CheckedTextView roamButton = ViewBindings.findChildViewById(rootView, id);
      if (roamButton == null) {
        break missingId;
      }

      id = R.id.rogersButton;
      CheckBox rogersButton = ViewBindings.findChildViewById(rootView, id);
      if (rogersButton == null) {
        break missingId;
      }

      id = R.id.speedResultsButton;
      CheckBox speedResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (speedResultsButton == null) {
        break missingId;
      }

      id = R.id.telusButton;
      CheckBox telusButton = ViewBindings.findChildViewById(rootView, id);
      if (telusButton == null) {
        break missingId;
      }

      id = R.id.tmobileButton;
      CheckBox tmobileButton = ViewBindings.findChildViewById(rootView, id);
      if (tmobileButton == null) {
        break missingId;
      }

      id = R.id.uscButton;
      CheckBox uscButton = ViewBindings.findChildViewById(rootView, id);
      if (uscButton == null) {
        break missingId;
      }

      id = R.id.verizonButton;
      CheckBox verizonButton = ViewBindings.findChildViewById(rootView, id);
      if (verizonButton == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, so rootView and mapsLayout are one
      // object. The arguments must follow the constructor's alphabetical order exactly.
      return new ActivityMapsBinding((RelativeLayout) rootView, attButton, bellButton, carrierGroup,
          dishButton, fiveGButton, fiveGMidButton, lteButton, mapHybrid, mapNone, mapStandard,
          mapTerrain, mapTypeGroup, mapsLayout, mmWaveButton, newSpeedtestButton, roamButton,
          rogersButton, speedResultsButton, telusButton, tmobileButton, uscButton, verizonButton);
    }
    // This is reached only through a break from the lookups above. getResourceName turns the
    // numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
