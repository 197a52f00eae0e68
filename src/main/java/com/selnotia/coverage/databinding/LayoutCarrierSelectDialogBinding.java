/*
 * Inflates or wraps the carrier selection dialog layout, rooted in a ScrollView, and exposes
 * twenty-four views as public final fields: nine buttons, two inner LinearLayouts, eight radio
 * buttons, the radio group, the root again as scrollView1, and three text views. Both inflate
 * overloads end in bind. bind looks up twenty-three children by id in a fixed order and takes the
 * root by cast, and it builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id. The binding keeps only the view references
 * fixed at construction and reads no view state.
 */
package com.selnotia.coverage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selnotia.coverage.R;

public final class LayoutCarrierSelectDialogBinding implements ViewBinding {
    /**
     * Same object as scrollView1; bind casts the one root view for both and passes it twice to the
     * constructor.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button buttonAboutCanada;

    @NonNull
    public final Button buttonAboutHd;

    @NonNull
    public final Button buttonAboutUs;

    @NonNull
    public final Button buttonClose;

    @NonNull
    public final Button buttonSubscribeCanada;

    @NonNull
    public final Button buttonSubscribeUs;

    @NonNull
    public final Button buttonUnlockBoth;

    @NonNull
    public final Button buttonUnlockCanada;

    @NonNull
    public final Button buttonUnlockUS;

    /**
     * Found as a descendant of the root, unlike scrollView1, so this id must sit on a child view
     * and not on the root.
     */
    @NonNull
    public final LinearLayout carrierSelectDialog;

    @NonNull
    public final LinearLayout layoutOptions;

    @NonNull
    public final RadioButton radioButtonATT;

    @NonNull
    public final RadioButton radioButtonBell;

    @NonNull
    public final RadioButton radioButtonLater;

    @NonNull
    public final RadioButton radioButtonRogers;

    @NonNull
    public final RadioButton radioButtonTMobile;

    @NonNull
    public final RadioButton radioButtonTelus;

    @NonNull
    public final RadioButton radioButtonUSCellular;

    @NonNull
    public final RadioButton radioButtonVerizon;

    /**
     * Looked up separately from the radio buttons. The buttons are searched from the root, not
     * from this group, so they are found wherever they sit under the root.
     */
    @NonNull
    public final RadioGroup radioGroupCarriers;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final TextView textViewBody;

    @NonNull
    public final TextView textViewClickForMore;

    @NonNull
    public final TextView textViewHeader;

    /**
     * The constructor takes twenty-five views, all of them non-null, and its parameter order must
     * match the argument order in bind exactly. Several parameters share a type, so a swapped pair
     * would still compile but would bind the wrong view to a field.
     */
    private LayoutCarrierSelectDialogBinding(@NonNull ScrollView rootView,
            @NonNull Button buttonAboutCanada, @NonNull Button buttonAboutHd,
            @NonNull Button buttonAboutUs, @NonNull Button buttonClose,
            @NonNull Button buttonSubscribeCanada, @NonNull Button buttonSubscribeUs,
            @NonNull Button buttonUnlockBoth, @NonNull Button buttonUnlockCanada,
            @NonNull Button buttonUnlockUS, @NonNull LinearLayout carrierSelectDialog,
            @NonNull LinearLayout layoutOptions, @NonNull RadioButton radioButtonATT,
            @NonNull RadioButton radioButtonBell, @NonNull RadioButton radioButtonLater,
            @NonNull RadioButton radioButtonRogers, @NonNull RadioButton radioButtonTMobile,
            @NonNull RadioButton radioButtonTelus, @NonNull RadioButton radioButtonUSCellular,
            @NonNull RadioButton radioButtonVerizon, @NonNull RadioGroup radioGroupCarriers,
            @NonNull ScrollView scrollView1, @NonNull TextView textViewBody,
            @NonNull TextView textViewClickForMore, @NonNull TextView textViewHeader) {
        this.rootView = rootView;
        this.buttonAboutCanada = buttonAboutCanada;
        this.buttonAboutHd = buttonAboutHd;
        this.buttonAboutUs = buttonAboutUs;
        this.buttonClose = buttonClose;
        this.buttonSubscribeCanada = buttonSubscribeCanada;
        this.buttonSubscribeUs = buttonSubscribeUs;
        this.buttonUnlockBoth = buttonUnlockBoth;
        this.buttonUnlockCanada = buttonUnlockCanada;
        this.buttonUnlockUS = buttonUnlockUS;
        this.carrierSelectDialog = carrierSelectDialog;
        this.layoutOptions = layoutOptions;
        this.radioButtonATT = radioButtonATT;
        this.radioButtonBell = radioButtonBell;
        this.radioButtonLater = radioButtonLater;
        this.radioButtonRogers = radioButtonRogers;
        this.radioButtonTMobile = radioButtonTMobile;
        this.radioButtonTelus = radioButtonTelus;
        this.radioButtonUSCellular = radioButtonUSCellular;
        this.radioButtonVerizon = radioButtonVerizon;
        this.radioGroupCarriers = radioGroupCarriers;
        this.scrollView1 = scrollView1;
        this.textViewBody = textViewBody;
        this.textViewClickForMore = textViewClickForMore;
        this.textViewHeader = textViewHeader;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCarrierSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller places the dialog view
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCarrierSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, and false
        // keeps the returned view as the dialog's own root. Attaching is done separately below, so
        // bind always searches the dialog and not the parent.
        View root = inflater.inflate(R.layout.layout_carrier_select_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCarrierSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives all twenty-three checks one shared failure exit. A break lands
        // on the throw after the block, with id still set to the id that was being searched.
        missingId: {
            id = R.id.button_about_canada;
            // Each lookup result is cast to the declared type on assignment. A view that has the
            // id but is of another type throws ClassCastException, not the missing-view error.
            Button buttonAboutCanada = ViewBindings.findChildViewById(rootView, id);
            if (buttonAboutCanada == null) {
                break missingId;
            }

            id = R.id.button_about_hd;
            Button buttonAboutHd = ViewBindings.findChildViewById(rootView, id);
            if (buttonAboutHd == null) {
                break missingId;
            }

            id = R.id.button_about_us;
            Button buttonAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (buttonAboutUs == null) {
                break missingId;
            }

            id = R.id.button_close;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_subscribe_canada;
            Button buttonSubscribeCanada = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubscribeCanada == null) {
                break missingId;
            }

            id = R.id.button_subscribe_us;
            Button buttonSubscribeUs = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubscribeUs == null) {
                break missingId;
            }

            id = R.id.button_unlock_both;
            Button buttonUnlockBoth = ViewBindings.findChildViewById(rootView, id);
            if (buttonUnlockBoth == null) {
                break missingId;
            }

            id = R.id.button_unlock_Canada;
            Button buttonUnlockCanada = ViewBindings.findChildViewById(rootView, id);
            if (buttonUnlockCanada == null) {
                break missingId;
            }

            id = R.id.button_unlock_US;
            Button buttonUnlockUS = ViewBindings.findChildViewById(rootView, id);
            if (buttonUnlockUS == null) {
                break missingId;
            }

            id = R.id.carrier_select_dialog;
            LinearLayout carrierSelectDialog = ViewBindings.findChildViewById(rootView, id);
            if (carrierSelectDialog == null) {
                break missingId;
            }

            id = R.id.layoutOptions;
            LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutOptions == null) {
                break missingId;
            }

            id = R.id.radioButtonATT;
            // The eight radio button lookups run in the order of their field declarations, so if
            // several are missing, only the earliest in that order is reported.
            RadioButton radioButtonATT = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonATT == null) {
                break missingId;
            }

            id = R.id.radioButtonBell;
            RadioButton radioButtonBell = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonBell == null) {
                break missingId;
            }

            id = R.id.radioButtonLater;
            RadioButton radioButtonLater = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonLater == null) {
                break missingId;
            }

            id = R.id.radioButtonRogers;
            RadioButton radioButtonRogers = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonRogers == null) {
                break missingId;
            }

            id = R.id.radioButtonTMobile;
            RadioButton radioButtonTMobile = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonTMobile == null) {
                break missingId;
            }

            id = R.id.radioButtonTelus;
            RadioButton radioButtonTelus = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonTelus == null) {
                break missingId;
            }

            id = R.id.radioButtonUSCellular;
            RadioButton radioButtonUSCellular = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonUSCellular == null) {
                break missingId;
            }

            id = R.id.radioButtonVerizon;
            RadioButton radioButtonVerizon = ViewBindings.findChildViewById(rootView, id);
            if (radioButtonVerizon == null) {
                break missingId;
            }

            id = R.id.radio_group_carriers;
            RadioGroup radioGroupCarriers = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupCarriers == null) {
                break missingId;
            }

            // scrollView1 is the root itself. A search of the root's children would not find the
            // root's own id, so it is taken by cast and this step has no failure branch.
            ScrollView scrollView1 = (ScrollView) rootView;

            id = R.id.textView_Body;
            TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
            if (textViewBody == null) {
                break missingId;
            }

            id = R.id.textViewClickForMore;
            TextView textViewClickForMore = ViewBindings.findChildViewById(rootView, id);
            if (textViewClickForMore == null) {
                break missingId;
            }

            id = R.id.textViewHeader;
            // Last lookup. Reaching the constructor call below means all twenty-three children
            // were found.
            TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }

            // The first argument and scrollView1 are the same root view. A root that is not a
            // ScrollView would already have thrown ClassCastException at the scrollView1 cast.
            return new LayoutCarrierSelectDialogBinding((ScrollView) rootView, buttonAboutCanada,
                    buttonAboutHd, buttonAboutUs, buttonClose, buttonSubscribeCanada,
                    buttonSubscribeUs, buttonUnlockBoth, buttonUnlockCanada, buttonUnlockUS,
                    carrierSelectDialog, layoutOptions, radioButtonATT, radioButtonBell,
                    radioButtonLater, radioButtonRogers, radioButtonTMobile, radioButtonTelus,
                    radioButtonUSCellular, radioButtonVerizon, radioGroupCarriers, scrollView1,
                    textViewBody, textViewClickForMore, textViewHeader);
        }
        // Worked case: if only radioButtonBell is absent, the eleven earlier lookups succeed and
        // radioButtonATT is found. id was last set to R.id.radioButtonBell, so the message ends
        // with that id's full resource name, of the form package:id/radioButtonBell.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
