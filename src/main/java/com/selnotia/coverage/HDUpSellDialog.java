/*
 * Shows a two-button up-sell dialog and reports the choice to the hosting activity when the dialog
 * closes. Each button records a selection and dismisses the dialog. onDismiss then passes the
 * selection to the activity, which must implement UpSellDialogListener.
 */
package com.selnotia.coverage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

public class HDUpSellDialog extends DialogFragment {
    /**
     * 0 after Not now and 1 after Buy HD. It stays -1 when the dialog is closed any other way,
     * such as by back.
     */
    private int selection = -1;        // No selection made

    static HDUpSellDialog newInstance() {
        HDUpSellDialog frag = new HDUpSellDialog();
        return frag;
    }

    // Update Activity results via listener interface
    interface UpSellDialogListener {
        void onFinishUpSellDialog(int selection);
    }

    public HDUpSellDialog() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_hd_up_sell, container);
        getDialog().setTitle(getResources().getString(R.string.up_sell_title));

        // Watch for button clicks.
        Button button = view.findViewById(R.id.buttonNotNow);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection = 0;
                dismiss();
            }
        });

        button = view.findViewById(R.id.buttonBuyHD);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selection = 1;
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, the dialog's dismiss listener is cleared before the view is
        // torn down, so tearing down the view on a configuration change does not report a
        // selection.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setOnDismissListener(null);

        super.onDestroyView();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports only while the view exists, so a dismiss after the view is gone does not call
        // the listener.
        if (getView() != null) {
            UpSellDialogListener listener = (UpSellDialogListener) getActivity();
            listener.onFinishUpSellDialog(selection);
        }
    }
}
