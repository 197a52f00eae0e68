/*
 * Builds the layers and license dialog from values passed through newInstance and reports which
 * action button closed it. newInstance packs the license state into the argument bundle.
 * onCreateView reads it back, fills the version footers, relabels and hides buttons for the
 * subscription and license type, and gives each button an action code. Whichever button is tapped
 * stores its code in otherAction and dismisses the dialog, and onDismiss passes the code to the
 * host, which must implement LayersDialogListener. onCreateDialog places the window in the top end
 * corner, and onStart makes the footer links clickable.
 */
package com.selnotia.coverage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class LayersDialog extends DialogFragment {
    private Licensing.LicenseTypes licenseType;
    private Licensing.SubscriptionTypes subscriptionType;
    /**
     * Action code reported on dismiss: 0 Done, 1 Restore, 2 Trial, 3 Buy HD, 4 Restore HD maps, 6
     * Canada, 7 Unlock US. It stays 0 if the dialog closes without a button.
     */
    private int otherAction = 0;
    /**
     * Carrier index, used only for the Free trial label; -1 means no carrier was chosen.
     */
    private int lockedCarrier = -1;

    static LayersDialog newInstance(Licensing.LicenseTypes licenseType, int lockedCarrier,
                                    String hdMapVersion, boolean haveHDMaps, String hdMapSubDate,
                                    boolean canadaPurchased, Licensing.SubscriptionTypes subscriptionType,
                                    int runCount) {
        LayersDialog frag = new LayersDialog();
        Bundle args = new Bundle();
        args.putSerializable("licenseType", licenseType);
        args.putSerializable("subscriptionType", subscriptionType);
        args.putInt("lockedCarrier", lockedCarrier);
        // The key names differ from the parameter names: the map version goes under hdMapName and
        // the subscription date under licenseString. onCreateView must read the same keys.
        args.putString("hdMapName", hdMapVersion);
        args.putBoolean("haveHDMaps", haveHDMaps);
        args.putString("licenseString", hdMapSubDate);
        args.putBoolean("canadaLicense", canadaPurchased);
        args.putInt("runCount", runCount);
        frag.setArguments(args);
        return frag;
    }

    // Update Activity results via listener interface
    interface LayersDialogListener {
        void onFinishLayersDialog(int otherAction);
    }

    public LayersDialog() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
        // Use `newInstance` instead
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toggles, container);
        Bundle args = getArguments();
        // Reads back exactly the keys written by newInstance, so the dialog must be created
        // through it.
        licenseType = (Licensing.LicenseTypes) args.getSerializable("licenseType");
        subscriptionType = (Licensing.SubscriptionTypes) args.getSerializable("subscriptionType");
        lockedCarrier = args.getInt("lockedCarrier");
        String hdMapVersion = args.getString("hdMapName");
        boolean haveHDMaps = args.getBoolean("haveHDMaps");
        boolean canadaPurchased = args.getBoolean("canadaLicense");
        String hdMapSubDate = args.getString("licenseString");
        int runCount = args.getInt("runCount");

        // Show Coverage version info
        TextView tvCoverageVersion = view.findViewById(R.id.textView_footer_copy);
        // The footer's layout text carries an AAA placeholder, which is replaced with the version
        // string.
        String tempString = tvCoverageVersion.getText().toString().replace("AAA", "2025.4 v57");
        tvCoverageVersion.setText(tempString);
        TextView tvHDMapVersion = view.findViewById(R.id.textView_footer_HD_Version);
        // The HD map version line shows only when there is a subscription. It reads Not Downloaded
        // when no HD maps are present.
        if (subscriptionType != Licensing.SubscriptionTypes.None) {
            // Update HD Subscription Version label
            if (!haveHDMaps)
                hdMapVersion = "Not Downloaded";
            String tempString2 = tvHDMapVersion.getText().toString().replace("AAA", hdMapVersion);
            tvHDMapVersion.setText(tempString2);
            tvHDMapVersion.setVisibility(View.VISIBLE);
        } else
            tvHDMapVersion.setVisibility(View.GONE);

        Button buttonUnlockUS = view.findViewById(R.id.buttonUnlockUS);
        buttonUnlockUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 7;
                dismiss();
            }
        });

        Button buttonTrial = view.findViewById(R.id.buttonTrial);
        buttonTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 2;
                dismiss();
            }
        });

        Button buttonBuyHD = view.findViewById(R.id.buttonBuyHD);
        buttonBuyHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 3;
                dismiss();
            }
        });

        Button buttonRestoreHDMaps = view.findViewById(R.id.buttonRestoreHDMaps);
        buttonRestoreHDMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 4;
                dismiss();
            }
        });

        Button buttonRestore = view.findViewById(R.id.buttonRestore);
        buttonRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 1;
                dismiss();
            }
        });

        Button buttonCanada = view.findViewById(R.id.buttonUnlockCanada);
        // Marked as purchased if either flag says so. The HDCanada case below then replaces this
        // label with the unlocked text.
        if (canadaPurchased || (subscriptionType == Licensing.SubscriptionTypes.HDCanada)) {
            buttonCanada.setText(R.string.action_canada_purchased);
        }
        buttonCanada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 6;
                dismiss();
            }
        });

        // Buttons are relabelled by subscription first. The license type is checked only when
        // there is no subscription.
        switch (subscriptionType) {
            case HD:
                buttonTrial.setVisibility(View.GONE);
                buttonUnlockUS.setText(getString(R.string.action_about_us_unlocked));
                // Both subscription cases hide the trial button and show the subscription date on
                // the Buy HD button.
                buttonBuyHD.setText(getString(R.string.action_about_hd_subscription_date, hdMapSubDate));
                if (haveHDMaps)
                    buttonRestoreHDMaps.setText(getString(R.string.action_restore_hd_maps, hdMapVersion));
                else
                    buttonRestoreHDMaps.setText(R.string.action_restore_hd_maps_not_downloaded);
                break;
            case HDCanada:
                buttonTrial.setVisibility(View.GONE);
                buttonCanada.setText(getString(R.string.action_about_canada_unlocked));
                buttonBuyHD.setText(getString(R.string.action_about_hd_subscription_date, hdMapSubDate));
                if (haveHDMaps)
                    buttonRestoreHDMaps.setText(getString(R.string.action_restore_hd_maps, hdMapVersion));
                else
                    buttonRestoreHDMaps.setText(R.string.action_restore_hd_maps_not_downloaded);
                break;
            case None:
                switch (licenseType) {
                    case Limited:
                        // Determine how many runs remain
                        int remainingRuns;
                        // Four trial runs in all. Example: runCount 3 leaves 1, which gets the
                        // singular label, and runCount 6 gives -2, which is clamped to 0.
                        remainingRuns = 4 - runCount;
                        if (remainingRuns < 0)
                            remainingRuns = 0;
                        buttonTrial.setText(buildTrialString(remainingRuns));
                        break;
                    case Free:
                        buttonTrial.setText(buildLockedCarrierString());
                        break;
                    case Permanent:
                        buttonTrial.setVisibility(View.GONE);
                        buttonUnlockUS.setText(getString(R.string.action_about_us_unlocked));
                        break;
                }
                // Restore HD maps is hidden for every license type when there is no subscription.
                buttonRestoreHDMaps.setVisibility(View.GONE);
                break;
        }

        Button button = view.findViewById(R.id.buttonDone);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherAction = 0;
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Links in the three footer texts respond to taps only once a LinkMovementMethod is set.
        // The views are found through the dialog, which holds the inflated layout by this point.
        TextView text = getDialog().findViewById(R.id.textView_footer_TSB);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text = getDialog().findViewById(R.id.textView_footer_HGS);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text = getDialog().findViewById(R.id.textView_footer_link);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog gets its content, so it is set
        // here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Anchors the window to the top end corner, offset 25 and 70 pixels from those edges.
        params.gravity = Gravity.TOP | Gravity.END;
        params.x = 25;
        params.y = 70;

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss listener keeps view teardown on a
        // configuration change from reporting an action.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setOnDismissListener(null);

        super.onDestroyView();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports only while the view exists.
        if (getView() != null) {
            LayersDialogListener listener = (LayersDialogListener) getActivity();
            listener.onFinishLayersDialog(otherAction);
        }
    }

    private String buildTrialString(int times) {
        // Uses singular wording for exactly one; 0 and larger counts use the plural.
        if (times == 1) {
            return "Trial Period: 1 use remaining.";
        } else {
            return "Trial Period: " + times + " uses remaining.";
        }
    }

    private String buildLockedCarrierString() {
        String message;
        // Maps the carrier index to a trial label: -1 means no carrier was chosen, 0 to 7 each
        // name one carrier, and any other value leaves just the prefix.
        switch (lockedCarrier) {
            case -1:
                message = "Trial Period: Carrier not selected";
                break;
            case 0:
                message = "Trial Period: Locked to Verizon";
                break;
            case 1:
                message = "Trial Period: Locked to AT&T";
                break;
            case 2:
                message = "Trial Period: Locked to Sprint";
                break;
            case 3:
                message = "Trial Period: Locked to T-Mobile";
                break;
            case 4:
                message = "Trial Period: Locked to US Cellular";
                break;
            case 5:
                message = "Trial Period: Locked to Bell";
                break;
            case 6:
                message = "Trial Period: Locked to Rogers";
                break;
            case 7:
                message = "Trial Period: Locked to Telus";
                break;
            default:
                message = "Trial Period: ";
                break;
        }

        return message;
    }
}
