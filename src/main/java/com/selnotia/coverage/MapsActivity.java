package com.selnotia.coverage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.selnotia.coverage.billing.BillingStore;
import com.selnotia.coverage.billing.Purchases;
import com.selnotia.coverage.databinding.ActivityMapsBinding;

/**
 * The launcher: the coverage map with its carrier, signal and map type controls, the layers
 * panel, and the licence's prompts and purchases.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback,
        LayersDialog.LayersDialogListener, HDUpSellDialog.UpSellDialogListener {

    static final int UPSELL_REQUEST = 231;
    /**
     * Starts to wait before the HD prompt comes again after "not now" or "later".
     */
    static final int HD_ASK_AGAIN_USES = 10;

    ActivityMapsBinding binding;
    MapManagement mapManagement;
    Licensing licensing;
    BillingStore billingStore;
    Purchases purchases;
    SharedPreferences carrierPrefs;
    SharedPreferences instancePrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mapManagement = new MapManagement();
        mapManagement.filesDir = getFilesDir();
        licensing = new Licensing();
        licensing.filesDir = getFilesDir();
        billingStore = new BillingStore();
        purchases = new Purchases(billingStore);

        carrierPrefs = getSharedPreferences(MapManagement.SETTINGS_FILE_NAME, MODE_PRIVATE);
        instancePrefs = getSharedPreferences(Licensing.INSTANCE_FILE_NAME, MODE_PRIVATE);
        mapManagement.loadSettings(carrierPrefs);
        licensing.setupSecurity(carrierPrefs, instancePrefs);
        if (savedInstanceState != null) {
            mapManagement.restoreInstanceState(savedInstanceState);
            licensing.restoreInstanceState(savedInstanceState);
        } else {
            // A new run is counted and kept with the other licence values
            licensing.runCount++;
            licensing.setCarrier(carrierPrefs);
        }
        applyLicence();
        setupControls();

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        if (savedInstanceState == null) {
            askAtStart();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapManagement.mMap = googleMap;
        mapManagement.filesDir = getFilesDir();
        mapManagement.setupLayers();
        mapManagement.loadCitiesDB();
        mapManagement.toggleMapType();
        mapManagement.toggleLayers();
        googleMap.setOnCameraIdleListener(() ->
                mapManagement.updateMarkerIcons((int) googleMap.getCameraPosition().zoom));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapManagement.saveSettings(carrierPrefs);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapManagement.saveInstanceState(outState);
        licensing.saveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        for (MapBoxOfflineTileProvider provider : mapManagement.providerList) {
            provider.close();
        }
        super.onDestroy();
    }

    private void setupControls() {
        watchCarrier(binding.verizonButton, MapManagement.Carriers.Verizon);
        watchCarrier(binding.attButton, MapManagement.Carriers.Att);
        watchCarrier(binding.tmobileButton, MapManagement.Carriers.TMobile);
        watchCarrier(binding.uscButton, MapManagement.Carriers.USCellular);
        watchCarrier(binding.dishButton, MapManagement.Carriers.Dish);
        watchCarrier(binding.bellButton, MapManagement.Carriers.Bell);
        watchCarrier(binding.rogersButton, MapManagement.Carriers.Rogers);
        watchCarrier(binding.telusButton, MapManagement.Carriers.Telus);

        // A CheckedTextView does not check itself, so each click toggles it here
        binding.fiveGButton.setOnClickListener(v -> {
            mapManagement.fiveGVisible = toggle(binding.fiveGButton);
            mapManagement.toggleLayers();
        });
        binding.fiveGMidButton.setOnClickListener(v -> {
            mapManagement.fiveGMidVisible = toggle(binding.fiveGMidButton);
            mapManagement.toggleLayers();
        });
        binding.lteButton.setOnClickListener(v -> {
            mapManagement.lteVisible = toggle(binding.lteButton);
            mapManagement.toggleLayers();
        });
        binding.roamButton.setOnClickListener(v -> {
            mapManagement.roamVisible = toggle(binding.roamButton);
            mapManagement.toggleLayers();
        });
        binding.mmWaveButton.setOnClickListener(v -> {
            mapManagement.mmWaveVisible = toggle(binding.mmWaveButton);
            mapManagement.toggleLayers();
        });

        binding.mapTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mapHybrid) {
                mapManagement.mapType = MapManagement.MapTypes.Hybrid;
            } else if (checkedId == R.id.mapTerrain) {
                mapManagement.mapType = MapManagement.MapTypes.Terrain;
            } else if (checkedId == R.id.mapNone) {
                mapManagement.mapType = MapManagement.MapTypes.Offline;
            } else {
                mapManagement.mapType = MapManagement.MapTypes.Standard;
            }
            mapManagement.toggleMapType();
        });

        binding.speedResultsButton.setOnClickListener(v -> {
            mapManagement.speedTestResultsOn = binding.speedResultsButton.isChecked();
            for (Marker marker : mapManagement.speedTestMarkerList) {
                marker.setVisible(mapManagement.speedTestResultsOn);
            }
        });

        findViewById(R.id.layersButton).setOnClickListener(v -> showLayersDialog());
    }

    private static boolean toggle(CheckedTextView view) {
        view.toggle();
        return view.isChecked();
    }

    /**
     * A carrier the licence does not allow stays off, and what it needs is offered instead.
     */
    private void watchCarrier(final CheckBox box, final MapManagement.Carriers carrier) {
        box.setOnClickListener(v -> {
            if (box.isChecked() && !carrierAllowed(carrier)) {
                box.setChecked(false);
                if (lockedToOneCarrier() && licensing.lockedCarrier == -1) {
                    CarrierSelectDialog.show(this);
                } else if (isCanadian(carrier)) {
                    CarrierSelectDialog.showAboutCanada(this);
                } else {
                    CarrierSelectDialog.showAboutUs(this);
                }
                return;
            }
            setCarrierLayer(carrier, box.isChecked());
            mapManagement.setZIndex(carrier, box.isChecked());
            mapManagement.toggleLayers();
        });
    }

    /**
     * The controls show MapManagement's settings.
     */
    private void showSettings() {
        binding.verizonButton.setChecked(mapManagement.verizonLayerOn);
        binding.attButton.setChecked(mapManagement.attLayerOn);
        binding.tmobileButton.setChecked(mapManagement.tMobileLayerOn);
        binding.uscButton.setChecked(mapManagement.usCellularLayerOn);
        binding.dishButton.setChecked(mapManagement.dishLayerOn);
        binding.bellButton.setChecked(mapManagement.bellLayerOn);
        binding.rogersButton.setChecked(mapManagement.rogersLayerOn);
        binding.telusButton.setChecked(mapManagement.telusLayerOn);
        binding.fiveGButton.setChecked(mapManagement.fiveGVisible);
        binding.fiveGMidButton.setChecked(mapManagement.fiveGMidVisible);
        binding.lteButton.setChecked(mapManagement.lteVisible);
        binding.roamButton.setChecked(mapManagement.roamVisible);
        binding.mmWaveButton.setChecked(mapManagement.mmWaveVisible);
        binding.speedResultsButton.setChecked(mapManagement.speedTestResultsOn);
        switch (mapManagement.mapType) {
            case Hybrid:
                binding.mapTypeGroup.check(R.id.mapHybrid);
                break;
            case Terrain:
                binding.mapTypeGroup.check(R.id.mapTerrain);
                break;
            case Offline:
                binding.mapTypeGroup.check(R.id.mapNone);
                break;
            default:
                binding.mapTypeGroup.check(R.id.mapStandard);
                break;
        }
    }

    /**
     * A Free licence shows only the carrier it is locked to and the Canadian carriers need the
     * Canada licence: every other carrier layer is turned off. Then the controls show the result.
     */
    private void applyLicence() {
        if (lockedToOneCarrier()) {
            mapManagement.setLockedCarrier(licensing.lockedCarrier);
        }
        for (MapManagement.Carriers carrier : MapManagement.Carriers.values()) {
            if (!carrierAllowed(carrier)) {
                setCarrierLayer(carrier, false);
            }
        }
        showSettings();
    }

    /**
     * An HD subscription unlocks the US carriers as LayersDialog shows, so only a Free licence
     * without one is locked.
     */
    private boolean lockedToOneCarrier() {
        return licensing.licenseType == Licensing.LicenseTypes.Free
                && licensing.subscriptionType == Licensing.SubscriptionTypes.None;
    }

    private boolean carrierAllowed(MapManagement.Carriers carrier) {
        if (lockedToOneCarrier() && licensing.lockedCarrier == getLockCode(carrier)) {
            return true;
        }
        if (isCanadian(carrier)) {
            return licensing.canadaLicense
                    || licensing.subscriptionType == Licensing.SubscriptionTypes.HDCanada;
        }
        return !lockedToOneCarrier();
    }

    private static boolean isCanadian(MapManagement.Carriers carrier) {
        return carrier == MapManagement.Carriers.Bell || carrier == MapManagement.Carriers.Rogers
                || carrier == MapManagement.Carriers.Telus;
    }

    /**
     * The lockedCarrier code of a carrier (see LayersDialog); Dish and Attc have none, so -2.
     */
    private static int getLockCode(MapManagement.Carriers carrier) {
        switch (carrier) {
            case Verizon:
                return 0;
            case Att:
                return 1;
            case TMobile:
                return 3;
            case USCellular:
                return 4;
            case Bell:
                return 5;
            case Rogers:
                return 6;
            case Telus:
                return 7;
            default:
                return -2;
        }
    }

    private void setCarrierLayer(MapManagement.Carriers carrier, boolean on) {
        switch (carrier) {
            case Verizon:
                mapManagement.verizonLayerOn = on;
                break;
            case Att:
                mapManagement.attLayerOn = on;
                break;
            case TMobile:
                mapManagement.tMobileLayerOn = on;
                break;
            case USCellular:
                mapManagement.usCellularLayerOn = on;
                break;
            case Bell:
                mapManagement.bellLayerOn = on;
                break;
            case Rogers:
                mapManagement.rogersLayerOn = on;
                break;
            case Telus:
                mapManagement.telusLayerOn = on;
                break;
            case Dish:
                mapManagement.dishLayerOn = on;
                break;
        }
    }

    /**
     * A Free licence with no carrier chosen asks for one; otherwise the HD prompt comes when
     * askAboutHDInUses, the starts left before it, reaches 0 (-1: never).
     */
    private void askAtStart() {
        if (lockedToOneCarrier() && licensing.lockedCarrier == -1) {
            CarrierSelectDialog.show(this);
        } else if (licensing.subscriptionType == Licensing.SubscriptionTypes.None
                && licensing.askAboutHDInUses >= 0) {
            if (licensing.askAboutHDInUses == 0) {
                HDUpSellDialog.newInstance().show(getSupportFragmentManager(), "upSellDialog");
            } else {
                licensing.askAboutHDInUses--;
                licensing.setCarrier(carrierPrefs);
            }
        }
    }

    void showLayersDialog() {
        LayersDialog.newInstance(licensing.licenseType, licensing.lockedCarrier,
                mapManagement.hdMapName, mapManagement.hdMapVersion > 0, licensing.licenseString,
                licensing.canadaLicense, licensing.subscriptionType, licensing.runCount)
                .show(getSupportFragmentManager(), "layersDialog");
    }

    @Override
    public void onFinishLayersDialog(int otherAction) {
        switch (otherAction) {
            case 1:
                purchases.restore(this::recordPurchase);
                break;
            case 2:
                CarrierSelectDialog.show(this);
                break;
            case 3:
                buy(Purchases.HD_US);
                break;
            case 4:
                // The HD subscription is restored; downloading the HD maps has no code
                purchases.restore(productId -> {
                    if (productId.equals(Purchases.HD_US) || productId.equals(Purchases.HD_CANADA)) {
                        recordPurchase(productId);
                    }
                });
                break;
            case 6:
                buy(Purchases.UNLOCK_CANADA);
                break;
            case 7:
                buy(Purchases.UNLOCK_US);
                break;
            default:
                // 0: done, the panel only closes
                break;
        }
    }

    @Override
    public void onFinishUpSellDialog(int selection) {
        switch (selection) {
            case 1:
                buy(Purchases.HD_US);
                break;
            case 0:
                licensing.askAboutHDInUses = HD_ASK_AGAIN_USES;
                licensing.setCarrier(carrierPrefs);
                break;
            default:
                // -1: closed without an answer, so the prompt comes again at the next start
                break;
        }
    }

    void startUpsellScreen() {
        Intent intent = new Intent(this, UpsellScreenActivity.class);
        intent.putExtra("haveUnlock", licensing.licenseType == Licensing.LicenseTypes.Permanent);
        startActivityForResult(intent, UPSELL_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPSELL_REQUEST && resultCode == RESULT_OK && data != null) {
            switch (data.getIntExtra("value", 1)) {
                case 2:
                    buy(Purchases.HD_US);
                    break;
                case 0:
                    // never: the HD prompt is not shown again
                    licensing.askAboutHDInUses = -1;
                    licensing.setCarrier(carrierPrefs);
                    break;
                default:
                    // 1: later
                    licensing.askAboutHDInUses = HD_ASK_AGAIN_USES;
                    licensing.setCarrier(carrierPrefs);
                    break;
            }
        }
    }

    /**
     * The Free licence's carrier, chosen once in the carrier-select dialog.
     */
    void lockCarrier(int lockedCarrier) {
        licensing.lockedCarrier = lockedCarrier;
        licensing.setCarrier(carrierPrefs);
        applyLicence();
        mapManagement.toggleLayers();
    }

    void buy(String productId) {
        purchases.buy(productId, this::recordPurchase);
    }

    /**
     * Records a verified purchase as its licence marker, then runs the licence check again so
     * that it takes effect.
     */
    private void recordPurchase(String productId) {
        switch (productId) {
            case Purchases.UNLOCK_US:
                licensing.createFull();
                break;
            case Purchases.UNLOCK_CANADA:
                licensing.createCanada();
                break;
            case Purchases.UNLOCK_BOTH:
                licensing.createFull();
                licensing.createCanada();
                break;
            case Purchases.HD_US:
                licensing.createHD();
                break;
            case Purchases.HD_CANADA:
                licensing.createHDCanada();
                break;
            default:
                return;
        }
        licensing.setupSecurity(carrierPrefs, instancePrefs);
        applyLicence();
        mapManagement.toggleLayers();
    }
}
