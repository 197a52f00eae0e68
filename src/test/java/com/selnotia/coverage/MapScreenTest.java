package com.selnotia.coverage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.selnotia.coverage.billing.BillingStore;
import com.selnotia.coverage.billing.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import java.util.stream.Collectors;

import stubs.maps.ShadowBitmapDescriptorFactory;
import stubs.maps.ShadowMarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen's controls, the layers panel, the licence's prompts and purchases, each driven
 * through the launcher's real views.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    static SharedPreferences carrierPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("CarrierFile", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<TileOverlay> visibleOverlays(MapsActivity activity) {
        return MapsActivityTest.map(activity).getTileOverlays().stream()
                .filter(TileOverlay::isVisible).collect(Collectors.toList());
    }

    static DialogFragment fragment(MapsActivity activity, String tag) {
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void openLayersAndClick(MapsActivity activity, int buttonId) {
        activity.findViewById(R.id.layersButton).performClick();
        click(fragment(activity, "layersDialog").getDialog(), buttonId);
    }

    static void noMarkerFiles() {
        for (String name : new String[]{"User.dat", "User2.dat", "User3.dat", "User4.dat"}) {
            assertFalse(name, new File(RuntimeEnvironment.getApplication().getFilesDir(), name).exists());
        }
    }

    @Test
    public void carrierBoxesShowTheLoadedSettingsAndBringTheirLayersToTheTop() {
        carrierPrefs().edit().putBoolean("verizonLayerOn", true).putBoolean("attLayerOn", false).commit();
        MapsActivity activity = MapsActivityTest.start();
        MapManagement management = activity.mapManagement;
        assertTrue(activity.binding.verizonButton.isChecked());
        assertFalse(activity.binding.attButton.isChecked());

        activity.binding.tmobileButton.performClick();

        assertTrue(management.tMobileLayerOn);
        assertEquals(2f, management.tMobileZIndex, 0f);
        List<TileOverlay> shown = visibleOverlays(activity);
        assertTrue(shown.stream().anyMatch(o -> o.getZIndex() == 2f));
        assertTrue(shown.stream().anyMatch(o -> o.getZIndex() == 1f));

        activity.binding.verizonButton.performClick();
        assertFalse(management.verizonLayerOn);
        assertTrue(visibleOverlays(activity).stream().allMatch(o -> o.getZIndex() == 2f));
    }

    @Test
    public void freeLicenceIsLockedToItsCarrierAndOffersTheUsUnlockForAnother() {
        carrierPrefs().edit().putInt("runCount", 4).putInt("lockedCarrier", 0).commit();
        MapsActivity activity = MapsActivityTest.start();
        MapManagement management = activity.mapManagement;
        assertEquals(Licensing.LicenseTypes.Free, activity.licensing.licenseType);
        assertTrue(management.verizonLayerOn);
        assertFalse(management.attLayerOn);
        assertTrue(activity.binding.verizonButton.isChecked());

        activity.binding.attButton.performClick();

        assertFalse(management.attLayerOn);
        assertFalse(activity.binding.attButton.isChecked());
        assertNotNull(latestDialog().findViewById(R.id.buttonBuyUS));
    }

    @Test
    public void canadianCarriersNeedTheCanadaLicence() {
        carrierPrefs().edit().putBoolean("bellLayerOn", true).commit();
        MapsActivity activity = MapsActivityTest.start();
        assertFalse(activity.mapManagement.bellLayerOn);

        activity.binding.rogersButton.performClick();

        assertFalse(activity.mapManagement.rogersLayerOn);
        assertFalse(activity.binding.rogersButton.isChecked());
        assertNotNull(latestDialog().findViewById(R.id.buttonBuyCanada));
    }

    @Test
    public void signalTogglesSwitchTheirLayers() {
        MapsActivity activity = MapsActivityTest.start();
        int shownWithLte = visibleOverlays(activity).size();

        activity.binding.fiveGButton.performClick();
        activity.binding.lteButton.performClick();

        assertTrue(activity.mapManagement.fiveGVisible);
        assertTrue(activity.binding.fiveGButton.isChecked());
        assertFalse(activity.mapManagement.lteVisible);
        // AT&T: 5G in three areas instead of LTE in three
        assertEquals(shownWithLte, visibleOverlays(activity).size());
        activity.binding.fiveGButton.performClick();
        assertTrue(visibleOverlays(activity).isEmpty());
    }

    @Test
    public void mapTypeGroupSetsTheMapType() {
        MapsActivity activity = MapsActivityTest.start();
        GoogleMap map = activity.mapManagement.mMap;

        activity.binding.mapHybrid.performClick();
        assertEquals(MapManagement.MapTypes.Hybrid, activity.mapManagement.mapType);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());

        activity.binding.mapNone.performClick();
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.getMapType());
        // Offline shows the base tiles
        assertTrue(MapsActivityTest.map(activity).getTileOverlays().get(0).isVisible());
    }

    @Test
    public void speedResultsButtonShowsAndHidesTheSpeedTestMarkers() {
        MapsActivity activity = MapsActivityTest.start();
        Marker marker = activity.mapManagement.mMap.addMarker(new MarkerOptions().visible(false));
        activity.mapManagement.speedTestMarkerList.add(marker);

        activity.binding.speedResultsButton.performClick();
        assertTrue(activity.mapManagement.speedTestResultsOn);
        assertTrue(marker.isVisible());

        activity.binding.speedResultsButton.performClick();
        assertFalse(marker.isVisible());
    }

    @Test
    public void cameraMovesResizeTheMmWaveIcons() {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                new File(MapsActivityTest.tilesDir(), "MMWaveDB.db"), null)) {
            db.execSQL("CREATE TABLE cities (City TEXT, State TEXT, Latitude REAL, Longitude REAL, Carrier TEXT)");
            db.execSQL("INSERT INTO cities VALUES ('Dallas', 'TX', 32.7, -96.8, 'ATT')");
        }
        MapsActivity activity = MapsActivityTest.start();

        activity.mapManagement.mMap.moveCamera(CameraUpdateFactory.zoomTo(9));

        ShadowMarker city = Shadow.extract(activity.mapManagement.attCities.get(0));
        assertEquals(R.drawable.att5b, ShadowBitmapDescriptorFactory.iconOf(city.getIcon()).resourceId);
        assertEquals(0.65f, city.getAnchorU(), 0f);
    }

    @Test
    public void settingsAreSavedWhenTheScreenPauses() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        idle();
        MapsActivity activity = controller.get();
        activity.binding.mapTerrain.performClick();
        activity.binding.roamButton.performClick();
        assertFalse(carrierPrefs().contains("roamVisible"));

        controller.pause();

        assertEquals(2, carrierPrefs().getInt("mapType", 0));
        assertTrue(carrierPrefs().getBoolean("roamVisible", false));
    }

    @Test
    public void instanceStateIsRestoredOverTheSavedSettings() {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        idle();
        controller.get().binding.mapHybrid.performClick();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        carrierPrefs().edit().putInt("mapType", 2).putInt("runCount", 7).commit();

        MapsActivity restored = Robolectric.buildActivity(MapsActivity.class).setup(state).get();
        idle();

        assertEquals(MapManagement.MapTypes.Hybrid, restored.mapManagement.mapType);
        assertTrue(restored.binding.mapHybrid.isChecked());
        // a restored screen is the same run: not counted again
        assertEquals(1, restored.licensing.runCount);
        assertEquals(Licensing.LicenseTypes.Limited, restored.licensing.licenseType);
    }

    @Test
    public void runsAreCountedUntilTheTrialEndsAndAFreeLicenceAsksForItsCarrier() {
        for (int run = 1; run <= 4; run++) {
            MapsActivity activity = MapsActivityTest.start();
            assertEquals(run, activity.licensing.runCount);
            assertEquals(run, carrierPrefs().getInt("runCount", 0));
            assertEquals(Licensing.LicenseTypes.Limited, activity.licensing.licenseType);
        }
        MapsActivity activity = MapsActivityTest.start();
        assertEquals(Licensing.LicenseTypes.Free, activity.licensing.licenseType);
        Dialog select = latestDialog();
        assertTrue(select.isShowing());

        click(select, R.id.radioButtonTMobile);

        assertFalse(select.isShowing());
        assertEquals(3, carrierPrefs().getInt("lockedCarrier", -1));
        assertTrue(activity.mapManagement.tMobileLayerOn);
        assertFalse(activity.mapManagement.attLayerOn);
        assertTrue(activity.binding.tmobileButton.isChecked());
        // once locked, the carrier is shown but can't be chosen again
        CarrierSelectDialog.show(activity);
        RadioButton verizon = latestDialog().findViewById(R.id.radioButtonVerizon);
        assertFalse(verizon.isEnabled());
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.radioButtonTMobile)).isChecked());
    }

    @Test
    public void aPermanentLicenceTheStoreNeverConfirmsTurnsFreeAfterItsEleventhCheck() throws Exception {
        // a copied User.dat holding this install's UnlockId, past the 30 runs that flag the check
        RuntimeEnvironment.getApplication().getSharedPreferences(Licensing.INSTANCE_FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString("UnlockId", "unlock-id").commit();
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "User.dat").toPath(), "unlock-id".getBytes());
        carrierPrefs().edit().putInt("runCount", 31).commit();

        for (int check = 1; check <= 11; check++) {
            assertEquals(Licensing.LicenseTypes.Permanent, MapsActivityTest.start().licensing.licenseType);
            assertEquals(check, carrierPrefs().getInt("licenseCheckCounter", 0));
        }
        assertEquals(Licensing.LicenseTypes.Free, MapsActivityTest.start().licensing.licenseType);
    }

    @Test
    public void theLayersAndSpeedTestButtonsShowTheirWords() {
        MapsActivity activity = MapsActivityTest.start();

        assertEquals("Layers", ((Button) activity.findViewById(R.id.layersButton)).getText().toString());
        TextView label = activity.findViewById(R.id.newSpeedtestLabel);
        assertEquals("Speed test", label.getText().toString());
        assertEquals(R.id.newSpeedtestButton, label.getLabelFor());
        assertTrue(label.isShown());
    }

    @Test
    public void layersButtonOpensTheLayersPanelWithTheLicenceValues() {
        carrierPrefs().edit().putInt("runCount", 2).commit();
        MapsActivity activity = MapsActivityTest.start();

        activity.findViewById(R.id.layersButton).performClick();

        DialogFragment layers = fragment(activity, "layersDialog");
        assertTrue(layers instanceof LayersDialog);
        Button trial = layers.getDialog().findViewById(R.id.buttonTrial);
        assertEquals("Trial Period: 1 use remaining.", trial.getText().toString());
        click(layers.getDialog(), R.id.buttonDone);
        assertNull(fragment(activity, "layersDialog"));
    }

    @Test
    public void trialButtonOpensTheCarrierSelectWhoseAboutButtonsOpenTheAboutDialogs() {
        MapsActivity activity = MapsActivityTest.start();
        openLayersAndClick(activity, R.id.buttonTrial);
        Dialog select = latestDialog();
        assertNotNull(select.findViewById(R.id.radio_group_carriers));

        click(select, R.id.button_about_us);
        assertNotNull(latestDialog().findViewById(R.id.textView_us_title));
        click(latestDialog(), R.id.buttonClose);
        click(select, R.id.button_about_canada);
        assertNotNull(latestDialog().findViewById(R.id.textView_canada_title));
        click(latestDialog(), R.id.buttonClose);

        click(select, R.id.radioButtonLater);
        assertFalse(select.isShowing());
        assertEquals(-1, activity.licensing.lockedCarrier);
    }

    @Test
    public void hdPromptComesWhenAskAboutHDInUsesSaysSo() {
        MapsActivity first = MapsActivityTest.start();
        DialogFragment prompt = fragment(first, "upSellDialog");
        assertTrue(prompt instanceof HDUpSellDialog);
        // closed without an answer (-1): asked again at the next start
        prompt.getDialog().cancel();
        idle();
        assertEquals(0, first.licensing.askAboutHDInUses);

        MapsActivity second = MapsActivityTest.start();
        click(fragment(second, "upSellDialog").getDialog(), R.id.buttonNotNow);
        assertEquals(MapsActivity.HD_ASK_AGAIN_USES, carrierPrefs().getInt("askAboutHDInUses", 0));

        MapsActivity third = MapsActivityTest.start();
        assertNull(fragment(third, "upSellDialog"));
        assertEquals(MapsActivity.HD_ASK_AGAIN_USES - 1, carrierPrefs().getInt("askAboutHDInUses", 0));
    }

    @Test
    public void upsellScreenStartsFromAboutHdAndItsAnswerSetsTheHdPrompt() {
        MapsActivity activity = MapsActivityTest.start();
        CarrierSelectDialog.show(activity);
        click(latestDialog(), R.id.button_about_hd);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpsellScreenActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MapsActivity.UPSELL_REQUEST, started.requestCode);
        assertFalse(started.intent.getBooleanExtra("haveUnlock", true));

        UpsellScreenActivity upsell = Robolectric.buildActivity(UpsellScreenActivity.class, started.intent).setup().get();
        idle();
        upsell.findViewById(R.id.button_slider_never1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(upsell).getResultCode());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(upsell).getResultIntent());
        assertEquals(-1, carrierPrefs().getInt("askAboutHDInUses", 0));

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("value", 1));
        assertEquals(MapsActivity.HD_ASK_AGAIN_USES, carrierPrefs().getInt("askAboutHDInUses", 0));
    }

    @Test
    public void buyAndRestoreWithTheStoreUnpaidGrantNothing() {
        MapsActivity activity = MapsActivityTest.start();
        click(fragment(activity, "upSellDialog").getDialog(), R.id.buttonBuyHD);
        for (int button : new int[]{R.id.buttonUnlockUS, R.id.buttonUnlockCanada, R.id.buttonBuyHD,
                R.id.buttonRestore, R.id.buttonRestoreHDMaps}) {
            openLayersAndClick(activity, button);
        }
        for (int button : new int[]{R.id.button_unlock_US, R.id.button_unlock_Canada,
                R.id.button_unlock_both, R.id.button_subscribe_us, R.id.button_subscribe_canada}) {
            CarrierSelectDialog.show(activity);
            click(latestDialog(), button);
        }
        CarrierSelectDialog.showAboutUs(activity);
        click(latestDialog(), R.id.buttonBuyUS);

        noMarkerFiles();
        assertEquals(Licensing.LicenseTypes.Limited, activity.licensing.licenseType);
        assertEquals(Licensing.SubscriptionTypes.None, activity.licensing.subscriptionType);
        assertFalse(activity.licensing.canadaLicense);
    }

    @Test
    public void aPurchaseWhoseSignatureDoesNotVerifyGrantsNothing() throws Exception {
        // The app's key is not ours to have: a purchase signed with any other key must not pass
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair key = generator.generateKeyPair();
        MapsActivity activity = MapsActivityTest.start();
        for (String product : new String[]{Purchases.UNLOCK_BOTH, Purchases.HD_US}) {
            String json = "{\"productId\":\"" + product + "\",\"purchaseState\":0,\"purchaseTime\":1700000000000}";
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(key.getPrivate());
            signer.update(json.getBytes());
            String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
            activity.billingStore.answerPaid(new BillingStore.Purchase(product, json, signature));
        }

        CarrierSelectDialog.show(activity);
        click(latestDialog(), R.id.button_unlock_both);
        openLayersAndClick(activity, R.id.buttonRestore);
        openLayersAndClick(activity, R.id.buttonRestoreHDMaps);

        noMarkerFiles();
        assertEquals(Licensing.LicenseTypes.Limited, activity.licensing.licenseType);
        assertEquals(Licensing.SubscriptionTypes.None, activity.licensing.subscriptionType);
        assertEquals("", carrierPrefs().getString("licenseString", ""));
        assertFalse(activity.licensing.canadaLicense);
        activity.binding.bellButton.performClick();
        assertFalse(activity.mapManagement.bellLayerOn);
    }
}
