package com.selnotia.coverage;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.selnotia.coverage.databinding.ActivityMapsBinding;

/**
 * The launcher: the coverage map with its carrier, signal and map type controls.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    ActivityMapsBinding binding;
    MapManagement mapManagement;
    Licensing licensing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mapManagement = new MapManagement();
        mapManagement.filesDir = getFilesDir();
        licensing = new Licensing();
        licensing.filesDir = getFilesDir();

        SharedPreferences carrierPrefs = getSharedPreferences(MapManagement.SETTINGS_FILE_NAME, MODE_PRIVATE);
        SharedPreferences instancePrefs = getSharedPreferences(Licensing.INSTANCE_FILE_NAME, MODE_PRIVATE);
        mapManagement.loadSettings(carrierPrefs);
        licensing.setupSecurity(carrierPrefs, instancePrefs);

        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapManagement.mMap = googleMap;
        mapManagement.filesDir = getFilesDir();
        mapManagement.setupLayers();
        mapManagement.loadCitiesDB();
        mapManagement.toggleMapType();
        mapManagement.toggleLayers();
    }

    @Override
    protected void onDestroy() {
        for (MapBoxOfflineTileProvider provider : mapManagement.providerList) {
            provider.close();
        }
        super.onDestroy();
    }
}
