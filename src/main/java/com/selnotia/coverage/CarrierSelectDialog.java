package com.selnotia.coverage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.selnotia.coverage.billing.Purchases;
import com.selnotia.coverage.databinding.LayoutAboutCanadaDialogBinding;
import com.selnotia.coverage.databinding.LayoutAboutUsDialogBinding;
import com.selnotia.coverage.databinding.LayoutCarrierSelectDialogBinding;

/**
 * The carrier-select dialog: lock the Free licence to one carrier or decide later, buy or
 * subscribe, or read about the US, Canada and HD maps. The about dialogs have their own buy
 * button. Every choice goes back to MapsActivity.
 */
class CarrierSelectDialog {

    static void show(final MapsActivity host) {
        LayoutCarrierSelectDialogBinding select = LayoutCarrierSelectDialogBinding.inflate(host.getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(host).setView(select.getRoot()).create();

        // Indexed by the lockedCarrier code; 2 (Sprint) has no choice
        RadioButton[] choices = {select.radioButtonVerizon, select.radioButtonATT, null,
                select.radioButtonTMobile, select.radioButtonUSCellular, select.radioButtonBell,
                select.radioButtonRogers, select.radioButtonTelus};
        // A carrier once locked stays locked: the dialog then shows it but offers no choice
        boolean canLock = host.licensing.lockedCarrier == -1;
        for (int code = 0; code < choices.length; code++) {
            if (choices[code] == null) {
                continue;
            }
            final int lockedCarrier = code;
            choices[code].setChecked(code == host.licensing.lockedCarrier);
            choices[code].setEnabled(canLock);
            if (canLock) {
                choices[code].setOnClickListener(v -> {
                    dialog.dismiss();
                    host.lockCarrier(lockedCarrier);
                });
            }
        }
        select.radioButtonLater.setEnabled(canLock);
        select.radioButtonLater.setOnClickListener(v -> dialog.dismiss());

        buyOnClick(host, dialog, select.buttonUnlockUS, Purchases.UNLOCK_US);
        buyOnClick(host, dialog, select.buttonUnlockCanada, Purchases.UNLOCK_CANADA);
        buyOnClick(host, dialog, select.buttonUnlockBoth, Purchases.UNLOCK_BOTH);
        buyOnClick(host, dialog, select.buttonSubscribeUs, Purchases.HD_US);
        buyOnClick(host, dialog, select.buttonSubscribeCanada, Purchases.HD_CANADA);

        select.buttonAboutUs.setOnClickListener(v -> showAboutUs(host));
        select.buttonAboutCanada.setOnClickListener(v -> showAboutCanada(host));
        select.buttonAboutHd.setOnClickListener(v -> {
            dialog.dismiss();
            host.startUpsellScreen();
        });
        select.buttonClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    static void showAboutUs(MapsActivity host) {
        LayoutAboutUsDialogBinding about = LayoutAboutUsDialogBinding.inflate(host.getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(host).setView(about.getRoot()).create();
        buyOnClick(host, dialog, about.buttonBuyUS, Purchases.UNLOCK_US);
        about.buttonClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    static void showAboutCanada(MapsActivity host) {
        LayoutAboutCanadaDialogBinding about = LayoutAboutCanadaDialogBinding.inflate(host.getLayoutInflater());
        final AlertDialog dialog = new AlertDialog.Builder(host).setView(about.getRoot()).create();
        buyOnClick(host, dialog, about.buttonBuyCanada, Purchases.UNLOCK_CANADA);
        about.buttonClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private static void buyOnClick(final MapsActivity host, final Dialog dialog, View button,
                                   final String productId) {
        button.setOnClickListener(v -> {
            dialog.dismiss();
            host.buy(productId);
        });
    }
}
