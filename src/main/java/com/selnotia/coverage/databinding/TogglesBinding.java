/*
 * Binds the toggles resource, whose root is a ScrollView, into a holder of thirty-nine public view
 * fields plus the private root. inflate builds the tree and passes the root to bind, which fetches
 * each required view by id in a fixed order and hands them all to the private constructor. Many
 * entries are plain View, so their lookups accept any widget type. The Button, TextView and
 * LinearLayout entries are cast on assignment and fail with ClassCastException on a type mismatch.
 * bind either returns a full holder or throws.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class TogglesBinding implements ViewBinding {
  /**
   * Same object as scrollView1; getRoot hands it out.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Kept as plain View, so bind accepts whatever widget the resource places under this id; callers
   * that need a subtype must cast it themselves.
   */
  @NonNull
  public final View att5g;

  @NonNull
  public final View att5guc;

  @NonNull
  public final View attLte;

  @NonNull
  public final View attMm;

  @NonNull
  public final View attRoam;

  /**
   * The Button fields are filled through a cast inside bind, so each of their ids must name a
   * Button or a subclass of it in the resource.
   */
  @NonNull
  public final Button buttonBuyHD;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonLegal;

  @NonNull
  public final Button buttonRestore;

  @NonNull
  public final Button buttonRestoreHDMaps;

  @NonNull
  public final Button buttonTrial;

  @NonNull
  public final Button buttonUnlockCanada;

  @NonNull
  public final Button buttonUnlockUS;

  /**
   * Holds the root ScrollView itself, the very instance in rootView, not a descendant found by id.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Typed LinearLayout, so the view under sectionTMobile must be a LinearLayout or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout sectionTMobile;

  @NonNull
  public final View separator8;

  /**
   * TextView fields accept any TextView subclass, Button included, because the cast in bind only
   * checks the class hierarchy.
   */
  @NonNull
  public final TextView textViewAttTitle;

  @NonNull
  public final TextView textViewFooterCopy;

  @NonNull
  public final TextView textViewFooterDisclaimer;

  @NonNull
  public final TextView textViewFooterHDVersion;

  @NonNull
  public final TextView textViewFooterHGS;

  @NonNull
  public final TextView textViewFooterLink;

  @NonNull
  public final TextView textViewFooterSupport;

  @NonNull
  public final TextView textViewFooterTSB;

  @NonNull
  public final TextView textViewFooterTitle;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewVerizonTitle;

  /**
   * Like the other View-typed fields, this is only checked for presence in bind, never for its
   * widget type.
   */
  @NonNull
  public final View tm5g;

  @NonNull
  public final View tm5gUc;

  @NonNull
  public final View tm5gmm;

  @NonNull
  public final View tmLte;

  @NonNull
  public final View tmLtex;

  @NonNull
  public final View tmRoam;

  @NonNull
  public final View verizon5g;

  @NonNull
  public final View verizon5gmm;

  @NonNull
  public final View verizon5guc;

  @NonNull
  public final View verizonLte;

  @NonNull
  public final View verizonLtex;

  @NonNull
  public final View verizonRoam;

  /**
   * Parameter order matches field order and the argument list in bind. Many parameters share the
   * View type, so swapping two of them still compiles and silently assigns views to the wrong
   * fields.
   */
  private TogglesBinding(@NonNull ScrollView rootView, @NonNull View att5g, @NonNull View att5guc,
      @NonNull View attLte, @NonNull View attMm, @NonNull View attRoam,
      @NonNull Button buttonBuyHD, @NonNull Button buttonDone, @NonNull Button buttonLegal,
      @NonNull Button buttonRestore, @NonNull Button buttonRestoreHDMaps,
      @NonNull Button buttonTrial, @NonNull Button buttonUnlockCanada,
      @NonNull Button buttonUnlockUS, @NonNull ScrollView scrollView1,
      @NonNull LinearLayout sectionTMobile, @NonNull View separator8,
      @NonNull TextView textViewAttTitle, @NonNull TextView textViewFooterCopy,
      @NonNull TextView textViewFooterDisclaimer, @NonNull TextView textViewFooterHDVersion,
      @NonNull TextView textViewFooterHGS, @NonNull TextView textViewFooterLink,
      @NonNull TextView textViewFooterSupport, @NonNull TextView textViewFooterTSB,
      @NonNull TextView textViewFooterTitle, @NonNull TextView textViewHeader,
      @NonNull TextView textViewVerizonTitle, @NonNull View tm5g, @NonNull View tm5gUc,
      @NonNull View tm5gmm, @NonNull View tmLte, @NonNull View tmLtex, @NonNull View tmRoam,
      @NonNull View verizon5g, @NonNull View verizon5gmm, @NonNull View verizon5guc,
      @NonNull View verizonLte, @NonNull View verizonLtex, @NonNull View verizonRoam) {
    // Plain assignment with no re-checks: non-null fields rely entirely on bind having tested each
    // view first.
    this.rootView = rootView;
    this.att5g = att5g;
    this.att5guc = att5guc;
    this.attLte = attLte;
    this.attMm = attMm;
    this.attRoam = attRoam;
    this.buttonBuyHD = buttonBuyHD;
    this.buttonDone = buttonDone;
    this.buttonLegal = buttonLegal;
    this.buttonRestore = buttonRestore;
    this.buttonRestoreHDMaps = buttonRestoreHDMaps;
    this.buttonTrial = buttonTrial;
    this.buttonUnlockCanada = buttonUnlockCanada;
    this.buttonUnlockUS = buttonUnlockUS;
    this.scrollView1 = scrollView1;
    this.sectionTMobile = sectionTMobile;
    this.separator8 = separator8;
    this.textViewAttTitle = textViewAttTitle;
    this.textViewFooterCopy = textViewFooterCopy;
    this.textViewFooterDisclaimer = textViewFooterDisclaimer;
    this.textViewFooterHDVersion = textViewFooterHDVersion;
    this.textViewFooterHGS = textViewFooterHGS;
    this.textViewFooterLink = textViewFooterLink;
    this.textViewFooterSupport = textViewFooterSupport;
    this.textViewFooterTSB = textViewFooterTSB;
    this.textViewFooterTitle = textViewFooterTitle;
    this.textViewHeader = textViewHeader;
    this.textViewVerizonTitle = textViewVerizonTitle;
    this.tm5g = tm5g;
    this.tm5gUc = tm5gUc;
    this.tm5gmm = tm5gmm;
    this.tmLte = tmLte;
    this.tmLtex = tmLtex;
    this.tmRoam = tmRoam;
    this.verizon5g = verizon5g;
    this.verizon5gmm = verizon5gmm;
    this.verizon5guc = verizon5guc;
    this.verizonLte = verizonLte;
    this.verizonLtex = verizonLtex;
    this.verizonRoam = verizonRoam;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, narrower than the View that the ViewBinding interface
    // declares.
    return rootView;
  }

  @NonNull
  public static TogglesBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot() to a hierarchy itself, and the root's
    // layout_* attributes get no parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TogglesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and addView does it afterwards, so the value
    // passed to bind is the ScrollView and never parent. The parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.toggles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a ScrollView and every id
   * below exists among its descendants.
   */
  @NonNull
  public static TogglesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before searching, so at a break id names the view that was not found.
      // Only the root's descendants are searched, and a root that is not a ViewGroup yields null
      // here first.
      id = R.id.att_5g;
      View att5g = ViewBindings.findChildViewById(rootView, id);
      if (att5g == null) {
        break missingId;
      }

      id = R.id.att_5guc;
      View att5guc = ViewBindings.findChildViewById(rootView, id);
      if (att5guc == null) {
        break missingId;
      }

      id = R.id.att_lte;
      View attLte = ViewBindings.findChildViewById(rootView, id);
      if (attLte == null) {
        break missingId;
      }

      id = R.id.att_mm;
      View attMm = ViewBindings.findChildViewById(rootView, id);
      if (attMm == null) {
        break missingId;
      }

      id = R.id.att_roam;
      View attRoam = ViewBindings.findChildViewById(rootView, id);
      if (attRoam == null) {
        break missingId;
      }

      // From here results are assigned to Button. The generic return makes this a runtime cast, so
      // a non-Button under the id throws ClassCastException instead of reaching the null check.
      id = R.id.buttonBuyHD;
      Button buttonBuyHD = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyHD == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonLegal;
      Button buttonLegal = ViewBindings.findChildViewById(rootView, id);
      if (buttonLegal == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      Button buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonRestoreHDMaps;
      Button buttonRestoreHDMaps = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestoreHDMaps == null) {
        break missingId;
      }

      id = R.id.buttonTrial;
      Button buttonTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrial == null) {
        break missingId;
      }

      id = R.id.buttonUnlockCanada;
      Button buttonUnlockCanada = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlockCanada == null) {
        break missingId;
      }

      id = R.id.buttonUnlockUS;
      Button buttonUnlockUS = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnlockUS == null) {
        break missingId;
      }

      // scrollView1 gets no lookup: it is the root cast directly. This cast runs before the
      // remaining lookups, so a root that is not a ScrollView fails here with ClassCastException
      // even if later ids are also absent.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.sectionTMobile;
      // Fetched as a LinearLayout, so a different view type under this id fails the cast rather
      // than the null check.
      LinearLayout sectionTMobile = ViewBindings.findChildViewById(rootView, id);
      if (sectionTMobile == null) {
        break missingId;
      }

      id = R.id.separator8;
      View separator8 = ViewBindings.findChildViewById(rootView, id);
      if (separator8 == null) {
        break missingId;
      }

      // Eleven TextView lookups follow, from here through textViewVerizon_title, each cast to
      // TextView on assignment.
      id = R.id.textViewAtt_title;
      TextView textViewAttTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttTitle == null) {
        break missingId;
      }

      id = R.id.textView_footer_copy;
      TextView textViewFooterCopy = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterCopy == null) {
        break missingId;
      }

      id = R.id.textView_footer_disclaimer;
      TextView textViewFooterDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterDisclaimer == null) {
        break missingId;
      }

      id = R.id.textView_footer_HD_Version;
      TextView textViewFooterHDVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterHDVersion == null) {
        break missingId;
      }

      id = R.id.textView_footer_HGS;
      TextView textViewFooterHGS = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterHGS == null) {
        break missingId;
      }

      id = R.id.textView_footer_link;
      TextView textViewFooterLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterLink == null) {
        break missingId;
      }

      id = R.id.textView_footer_support;
      TextView textViewFooterSupport = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterSupport == null) {
        break missingId;
      }

      id = R.id.textView_footer_TSB;
      TextView textViewFooterTSB = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterTSB == null) {
        break missingId;
      }

      id = R.id.textView_footer_title;
      TextView textViewFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewFooterTitle == null) {
        break missingId;
      }

      id = R.id.textView_header;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = R.id.textViewVerizon_title;
      TextView textViewVerizonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVerizonTitle == null) {
        break missingId;
      }

      // The last twelve lookups return plain View, so for them only presence is checked, not type.
      id = R.id.tm_5g;
      View tm5g = ViewBindings.findChildViewById(rootView, id);
      if (tm5g == null) {
        break missingId;
      }

      id = R.id.tm_5g_uc;
      View tm5gUc = ViewBindings.findChildViewById(rootView, id);
      if (tm5gUc == null) {
        break missingId;
      }

      id = R.id.tm_5gmm;
      View tm5gmm = ViewBindings.findChildViewById(rootView, id);
      if (tm5gmm == null) {
        break missingId;
      }

      id = R.id.tm_lte;
      View tmLte = ViewBindings.findChildViewById(rootView, id);
      if (tmLte == null) {
        break missingId;
      }

      id = R.id.tm_ltex;
      View tmLtex = ViewBindings.findChildViewById(rootView, id);
      if (tmLtex == null) {
        break missingId;
      }

      id = R.id.tm_roam;
      View tmRoam = ViewBindings.findChildViewById(rootView, id);
      if (tmRoam == null) {
        break missingId;
      }

      id = R.id.verizon_5g;
      View verizon5g = ViewBindings.findChildViewById(rootView, id);
      if (verizon5g == null) {
        break missingId;
      }

      id = R.id.verizon_5gmm;
      View verizon5gmm = ViewBindings.findChildViewById(rootView, id);
      if (verizon5gmm == null) {
        break missingId;
      }

      id = R.id.verizon_5guc;
      View verizon5guc = ViewBindings.findChildViewById(rootView, id);
      if (verizon5guc == null) {
        break missingId;
      }

      id = R.id.verizon_lte;
      View verizonLte = ViewBindings.findChildViewById(rootView, id);
      if (verizonLte == null) {
        break missingId;
      }

      id = R.id.verizon_ltex;
      View verizonLtex = ViewBindings.findChildViewById(rootView, id);
      if (verizonLtex == null) {
        break missingId;
      }

      // Last lookup; getting past it means all thirty-eight searched views were found.
      id = R.id.verizon_roam;
      View verizonRoam = ViewBindings.findChildViewById(rootView, id);
      if (verizonRoam == null) {
        break missingId;
      }

      // rootView was already cast successfully above, so this second cast cannot fail, and the
      // same object goes to both rootView and scrollView1.
      return new TogglesBinding((ScrollView) rootView, att5g, att5guc, attLte, attMm, attRoam,
          buttonBuyHD, buttonDone, buttonLegal, buttonRestore, buttonRestoreHDMaps, buttonTrial,
          buttonUnlockCanada, buttonUnlockUS, scrollView1, sectionTMobile, separator8, textViewAttTitle,
          textViewFooterCopy, textViewFooterDisclaimer, textViewFooterHDVersion, textViewFooterHGS,
          textViewFooterLink, textViewFooterSupport, textViewFooterTSB, textViewFooterTitle,
          textViewHeader, textViewVerizonTitle, tm5g, tm5gUc, tm5gmm, tmLte, tmLtex, tmRoam,
          verizon5g, verizon5gmm, verizon5guc, verizonLte, verizonLtex, verizonRoam);
    }
    // Example: if the resource lacked only tm_lte, every lookup through tm_5gmm succeeds, id is
    // left at R.id.tm_lte, and the message ends with that entry's full package:id/tm_lte name.
    String missingId = rootView.getResources().getResourceName(id);
    // No holder is built on this path, so a partly filled binding never reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
