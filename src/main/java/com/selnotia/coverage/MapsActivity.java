package com.selnotia.coverage;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.selnotia.coverage.billing.BillingStore;
import com.selnotia.coverage.billing.Purchases;
import com.selnotia.coverage.databinding.ActivityMapsBinding;
import com.selnotia.coverage.util.DataPairs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

/**
 * The launcher: the coverage map with its carrier, signal and map type controls, the layers
 * panel, and the licence's prompts and purchases.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback,
        LayersDialog.LayersDialogListener, HDUpSellDialog.UpSellDialogListener {

    static final int UPSELL_REQUEST = 231;
    static final int EDIT_SPEED_TESTS_REQUEST = 232;
    /**
     * The saved speed tests, each as its fields' key and value pairs.
     */
    static final String SPEED_TESTS_FILE_NAME = "SpeedTestFile";
    static final String SPEED_TESTS_KEY = "speedTests";
    private static final KSerializer<List<List<DataPairs>>> SPEED_TESTS_SERIALIZER =
            BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.ListSerializer(DataPairs.Companion.serializer()));
    /**
     * How close the map comes to a speed test the list screen asks to zoom to.
     */
    static final float SPEED_TEST_ZOOM = 14f;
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
    SharedPreferences speedTestPrefs;
    ArrayList<SpeedTestData> speedTests = new ArrayList<>();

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
        speedTestPrefs = getSharedPreferences(SPEED_TESTS_FILE_NAME, MODE_PRIVATE);
        loadSpeedTests();
        mapManagement.loadSettings(carrierPrefs);
        licensing.setupSecurity(carrierPrefs, instancePrefs);
        if (savedInstanceState != null) {
            mapManagement.restoreInstanceState(savedInstanceState);
            licensing.restoreInstanceState(savedInstanceState);
        } else {
            // A new run is counted and kept with the other licence values
            licensing.runCount++;
            checkLicence();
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
        mapManagement.useHDTiles = licensing.subscriptionType != Licensing.SubscriptionTypes.None;
        mapManagement.setupLayers();
        mapManagement.loadCitiesDB();
        mapManagement.toggleMapType();
        mapManagement.toggleLayers();
        showSpeedTestMarkers();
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

        // The saved tests are listed from a long press on the results toggle
        binding.speedResultsButton.setOnLongClickListener(v -> {
            showSpeedTestList();
            return true;
        });
        binding.newSpeedtestButton.setOnClickListener(v -> startSpeedTest());

        findViewById(R.id.layersButton).setOnClickListener(v -> showLayersDialog());
    }

    void startSpeedTest() {
        Intent intent = new Intent(this, SpeedTestActivity.class);
        intent.putExtra("currentLocation", currentLocation());
        startActivityForResult(intent, EditSpeedTestActivity.NEW_SPEED_TEST_REQUEST);
    }

    void showSpeedTestList() {
        Intent intent = new Intent(this, EditSpeedTestActivity.class);
        intent.putParcelableArrayListExtra("speedTestData", speedTests);
        intent.putExtra("currentLocation", currentLocation());
        startActivityForResult(intent, EDIT_SPEED_TESTS_REQUEST);
    }

    /**
     * The device's last known position when location may be read, else the centre of the map.
     */
    Location currentLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (locationManager != null && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            for (String provider : locationManager.getProviders(true)) {
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (mapManagement.currentLocation == null
                        || known.getTime() > mapManagement.currentLocation.getTime())) {
                    mapManagement.currentLocation = known;
                }
            }
        }
        if (mapManagement.currentLocation != null) {
            return mapManagement.currentLocation;
        }
        Location center = new Location("map");
        if (mapManagement.mMap != null) {
            LatLng target = mapManagement.mMap.getCameraPosition().target;
            center.setLatitude(target.latitude);
            center.setLongitude(target.longitude);
        }
        return center;
    }

    /**
     * One marker per visible speed test, shown while the results toggle is on.
     */
    void showSpeedTestMarkers() {
        for (Marker marker : mapManagement.speedTestMarkerList) {
            marker.remove();
        }
        mapManagement.speedTestMarkerList.clear();
        if (mapManagement.mMap == null) {
            return;
        }
        for (SpeedTestData test : speedTests) {
            if (!test.visible) {
                continue;
            }
            Marker marker = mapManagement.mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(test.latitude, test.longitude))
                    .title(test.title)
                    .snippet(test.getSpeedLabel())
                    .icon(BitmapDescriptorFactory.defaultMarker(test.getPinHue()))
                    .visible(mapManagement.speedTestResultsOn));
            if (marker != null) {
                mapManagement.speedTestMarkerList.add(marker);
            }
        }
    }

    void loadSpeedTests() {
        speedTests = new ArrayList<>();
        String json = speedTestPrefs.getString(SPEED_TESTS_KEY, null);
        if (json == null) {
            return;
        }
        for (List<DataPairs> pairs : Json.Default.decodeFromString(SPEED_TESTS_SERIALIZER, json)) {
            speedTests.add(speedTestFromPairs(pairs));
        }
    }

    void saveSpeedTests() {
        List<List<DataPairs>> all = new ArrayList<>();
        for (SpeedTestData test : speedTests) {
            all.add(speedTestPairs(test));
        }
        speedTestPrefs.edit().putString(SPEED_TESTS_KEY, Json.Default.encodeToString(SPEED_TESTS_SERIALIZER, all)).apply();
    }

    /**
     * The fields SpeedTestData parcels, as key and value pairs; an unset text is left out.
     */
    static List<DataPairs> speedTestPairs(SpeedTestData test) {
        List<DataPairs> pairs = new ArrayList<>();
        pairs.add(new DataPairs("latitude", Double.toString(test.latitude)));
        pairs.add(new DataPairs("longitude", Double.toString(test.longitude)));
        addPair(pairs, "title", test.title);
        addPair(pairs, "note", test.note);
        pairs.add(new DataPairs("visible", Boolean.toString(test.visible)));
        addPair(pairs, "carrier", test.carrier);
        addPair(pairs, "isp", test.isp);
        addPair(pairs, "date", test.date);
        if (test.sortDate != null) {
            pairs.add(new DataPairs("sortDate", Long.toString(test.sortDate.getTime())));
        }
        pairs.add(new DataPairs("download", Double.toString(test.download)));
        pairs.add(new DataPairs("upload", Double.toString(test.upload)));
        pairs.add(new DataPairs("latency", Double.toString(test.latency)));
        pairs.add(new DataPairs("jitter", Double.toString(test.jitter)));
        pairs.add(new DataPairs("wifi", Boolean.toString(test.wifi)));
        return pairs;
    }

    private static void addPair(List<DataPairs> pairs, String key, String value) {
        if (value != null) {
            pairs.add(new DataPairs(key, value));
        }
    }

    static SpeedTestData speedTestFromPairs(List<DataPairs> pairs) {
        SpeedTestData test = new SpeedTestData();
        for (DataPairs pair : pairs) {
            String value = pair.getValue();
            switch (pair.getKey()) {
                case "latitude":
                    test.latitude = Double.parseDouble(value);
                    break;
                case "longitude":
                    test.longitude = Double.parseDouble(value);
                    break;
                case "title":
                    test.title = value;
                    break;
                case "note":
                    test.note = value;
                    break;
                case "visible":
                    test.visible = Boolean.parseBoolean(value);
                    break;
                case "carrier":
                    test.carrier = value;
                    break;
                case "isp":
                    test.isp = value;
                    break;
                case "date":
                    test.date = value;
                    break;
                case "sortDate":
                    test.sortDate = new Date(Long.parseLong(value));
                    break;
                case "download":
                    test.download = Double.parseDouble(value);
                    break;
                case "upload":
                    test.upload = Double.parseDouble(value);
                    break;
                case "latency":
                    test.latency = Double.parseDouble(value);
                    break;
                case "jitter":
                    test.jitter = Double.parseDouble(value);
                    break;
                case "wifi":
                    test.wifi = Boolean.parseBoolean(value);
                    break;
                default:
                    break;
            }
        }
        return test;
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

    /**
     * Past 30 runs a licence that isn't Free is confirmed with the store at each start: a verified
     * purchase behind it sets the check counter back to 0, none adds one, and setupSecurity turns
     * the licence Free once the counter passes 10.
     */
    private void checkLicence() {
        if (!licensing.needLicenseCheck || licensing.licenseType == Licensing.LicenseTypes.Free) {
            return;
        }
        boolean[] confirmed = {false};
        purchases.restore((productId, purchaseTime) -> confirmed[0] |=
                productId.equals(Purchases.UNLOCK_US) || productId.equals(Purchases.UNLOCK_BOTH));
        licensing.licenseCheckCounter = confirmed[0] ? 0 : licensing.licenseCheckCounter + 1;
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
                purchases.restore((productId, purchaseTime) -> {
                    if (productId.equals(Purchases.HD_US) || productId.equals(Purchases.HD_CANADA)) {
                        recordPurchase(productId, purchaseTime);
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
        if (requestCode == EditSpeedTestActivity.NEW_SPEED_TEST_REQUEST && resultCode == RESULT_OK && data != null) {
            SpeedTestData test = data.getParcelableExtra("speedTestData");
            int editingIndex = data.getIntExtra("editingIndex", -1);
            boolean needDelete = data.getBooleanExtra("needDelete", false);
            if (editingIndex >= 0 && editingIndex < speedTests.size()) {
                if (needDelete) {
                    speedTests.remove(editingIndex);
                } else {
                    speedTests.set(editingIndex, test);
                }
            } else if (!needDelete && test != null) {
                speedTests.add(test);
            }
            saveSpeedTests();
            showSpeedTestMarkers();
        } else if (requestCode == EDIT_SPEED_TESTS_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<SpeedTestData> edited = data.getParcelableArrayListExtra("speedTestData");
            if (edited != null) {
                speedTests = edited;
                saveSpeedTests();
                showSpeedTestMarkers();
            }
            if (data.getBooleanExtra("zoomToSpeedTest", false) && mapManagement.mMap != null) {
                mapManagement.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(data.getDoubleExtra("zoomToLat", 0.0), data.getDoubleExtra("zoomToLong", 0.0)),
                        SPEED_TEST_ZOOM));
            }
        } else if (requestCode == UPSELL_REQUEST && resultCode == RESULT_OK && data != null) {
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
     * Records a verified purchase as its licence marker, an HD subscription with its purchase
     * date, then runs the licence check again so that it takes effect.
     */
    private void recordPurchase(String productId, long purchaseTime) {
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
        if (productId.equals(Purchases.HD_US) || productId.equals(Purchases.HD_CANADA)) {
            // The form getSubscriptionString reads
            licensing.licenseString = new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date(purchaseTime));
            licensing.setCarrier(carrierPrefs);
        }
        licensing.setupSecurity(carrierPrefs, instancePrefs);
        applyLicence();
        mapManagement.toggleLayers();
    }
}
