package com.selnotia.coverage;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.maps.ShadowBitmapDescriptorFactory;
import stubs.maps.ShadowGoogleMap;
import stubs.maps.ShadowMarker;
import stubs.maps.ShadowTileOverlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    static MapsActivity start() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ShadowGoogleMap map(MapsActivity activity) {
        return Shadow.extract(activity.mapManagement.mMap);
    }

    static File tilesDir() {
        return tilesDir("tiles");
    }

    static File tilesDir(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /** An .mbtiles file holding one tile at zoom, column and TMS row. */
    static void writeTiles(String name, int zoom, int column, int tmsRow, byte[] data) {
        writeTiles(tilesDir(), name, zoom, column, tmsRow, data);
    }

    static void writeTiles(File dir, String name, int zoom, int column, int tmsRow, byte[] data) {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null)) {
            db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
            ContentValues row = new ContentValues();
            row.put("zoom_level", zoom);
            row.put("tile_column", column);
            row.put("tile_row", tmsRow);
            row.put("tile_data", data);
            db.insert("tiles", null, row);
        }
    }

    @Test
    public void launcherHandsTheMapToMapManagementWithEveryLayerEvenWithoutTileFiles() {
        MapsActivity activity = start();

        assertNotNull(activity.mapManagement.mMap);
        List<TileOverlay> overlays = map(activity).getTileOverlays();
        assertEquals(activity.mapManagement.providerList.size(), overlays.size());
        assertTrue(overlays.size() > 30);
        // first start: AT&T with LTE on, standard map, so the base overlay is hidden
        TileOverlay base = overlays.get(0);
        assertEquals(0f, base.getZIndex(), 0f);
        assertFalse(base.isVisible());
        assertTrue(overlays.stream().anyMatch(TileOverlay::isVisible));
    }

    @Test
    public void tileProviderReturnsTheTileStoredForXYZoom() {
        byte[] baseTile = {1, 2, 3};
        byte[] attTile = {4, 5, 6, 7};
        // zoom 3 has 8 rows: y = 2 is TMS row 5
        writeTiles("Base.mbtiles", 3, 2, 5, baseTile);
        writeTiles("ATT_LTE.mbtiles", 3, 2, 5, attTile);

        MapsActivity activity = start();

        List<byte[]> found = new ArrayList<>();
        for (TileOverlay overlay : map(activity).getTileOverlays()) {
            TileProvider provider = ((ShadowTileOverlay) Shadow.extract(overlay)).getTileProvider();
            Tile tile = provider.getTile(2, 2, 3);
            if (tile != TileProvider.NO_TILE) {
                found.add(tile.data);
                assertEquals(256, tile.width);
            }
            assertSame(TileProvider.NO_TILE, provider.getTile(2, 5, 3));
        }
        assertEquals(2, found.size());
        assertArrayEquals(baseTile, found.get(0));
        assertTrue(Arrays.equals(attTile, found.get(1)));
    }

    @Test
    public void anHdSubscriptionReadsItsTilesFromTheHdFolder() throws Exception {
        writeTiles("ATT_LTE.mbtiles", 3, 2, 5, new byte[]{1});
        byte[] hdTile = {2, 2};
        writeTiles(tilesDir("tileshd"), "ATT_LTE.mbtiles", 3, 2, 5, hdTile);
        // a returning subscriber: the HD marker file holds this install's HDId
        RuntimeEnvironment.getApplication().getSharedPreferences(Licensing.INSTANCE_FILE_NAME, 0)
                .edit().putString("HDId", "hd-id").commit();
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "User2.dat").toPath(), "hd-id".getBytes());

        MapsActivity activity = start();

        assertEquals(Licensing.SubscriptionTypes.HD, activity.licensing.subscriptionType);
        List<byte[]> found = new ArrayList<>();
        for (TileOverlay overlay : map(activity).getTileOverlays()) {
            Tile tile = ((ShadowTileOverlay) Shadow.extract(overlay)).getTileProvider().getTile(2, 2, 3);
            if (tile != TileProvider.NO_TILE) {
                found.add(tile.data);
            }
        }
        assertEquals(1, found.size());
        assertArrayEquals(hdTile, found.get(0));
    }

    @Test
    public void mmWaveCitiesBecomeHiddenMarkersShownWithTheirCarrier() {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(tilesDir(), "MMWaveDB.db"), null)) {
            db.execSQL("CREATE TABLE cities (City TEXT, State TEXT, Latitude REAL, Longitude REAL, Carrier TEXT)");
            db.execSQL("INSERT INTO cities VALUES ('Austin', 'TX', 30.2, -97.7, 'Verizon'), "
                    + "('Dallas', 'TX', 32.7, -96.8, 'ATT'), ('Waco', 'TX', 31.5, -97.1, 'Other')");
        }

        MapsActivity activity = start();
        MapManagement management = activity.mapManagement;

        List<Marker> markers = map(activity).getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Austin", management.verizonCities.get(0).getTitle());
        assertEquals(30.2, management.verizonCities.get(0).getPosition().latitude, 1e-9);
        assertEquals(R.drawable.att1b, ShadowBitmapDescriptorFactory
                .iconOf(((ShadowMarker) Shadow.extract(management.attCities.get(0))).getIcon()).resourceId);
        assertFalse(management.verizonCities.get(0).isVisible());

        management.verizonLayerOn = true;
        management.mmWaveVisible = true;
        management.toggleLayers();
        assertTrue(management.verizonCities.get(0).isVisible());
        assertEquals(management.attLayerOn, management.attCities.get(0).isVisible());
    }
}
