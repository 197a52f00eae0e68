/*
 * Keeps the state of a carrier coverage map and drives a GoogleMap from it: which carriers and
 * signal families are shown, how their tile overlays stack, and which map type is used.
 * setupLayers rebuilds the map from offline .mbtiles files, registering in overlayDictionary one
 * hidden TileOverlay for each distinct name from getLayerName, plus a base overlay. toggleLayers
 * then hides everything and shows again only the overlays and mmWave city markers that the carrier
 * and visibility flags select, each at its carrier's z-index from setZIndex. loadCitiesDB fills
 * three per-carrier marker lists from a database, and updateMarkerIcons swaps their icons by zoom.
 * Settings move through SharedPreferences and a Bundle under matching keys, so mMap and filesDir
 * must be set before the map-building calls and lastMapCheck must be non-null before either save
 * method.
 */
package com.selnotia.coverage;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.selnotia.coverage.util.MMWaveDataBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state sits in package-private fields that callers read and set directly. The map-building
 * methods call mMap without a null check, so it must be assigned before setupLayers, loadCitiesDB
 * or addMMWaveCity run.
 */
class MapManagement {

    static final String SETTINGS_FILE_NAME = "CarrierFile";

    /**
     * Attc has no names in getLayerName and is used only by getImageName for its own icon set.
     * setupLayers iterates every value, so a new constant produces overlays only once getLayerName
     * maps it.
     */
    public enum Carriers {Verizon, Att, TMobile, USCellular, Bell, Rogers, Telus, Attc, Dish}

    /**
     * None must stay the last constant. setupLayers walks the values from length-2 down to 0,
     * which skips exactly the last one, and getLayerName maps None to the empty name anyway.
     */
    enum SignalTypes {Five_G, Lte, Five_G_UC, Roaming, None}

    /**
     * These are regions with separate tile files. getLayerName gives an empty name for regions
     * where a carrier has no file, and both setupLayers and toggleLayers loop over every value.
     */
    private enum MapAreas {Lower_48, Alaska, Hawaii, PR_USVI}

    /**
     * Settings store these through the explicit ints of getIntForMapType and setMapTypeFromInt, so
     * reordering the constants does not change what stored values mean. The Bundle holds the enum
     * itself.
     */
    enum MapTypes { Standard, Hybrid, Terrain, Offline }

    /**
     * This is the target of every overlay, marker and map-type call here, and it must be assigned
     * before setupLayers, loadCitiesDB or toggleMapType.
     */
    GoogleMap mMap;
    boolean speedTestResultsOn = false;
    /**
     * This is the root under which tile and database files are looked up, in its tiles and tileshd
     * subfolders.
     */
    File filesDir;
    /**
     * It stays -1 until loadSettings or restoreInstanceState sets it, and loadSettings falls back
     * to 0 when the key is absent.
     */
    int hdMapVersion = -1;
    String hdMapName = "";
    MapTypes mapType = MapTypes.Standard;
    List<Marker> speedTestMarkerList = new ArrayList<>();
    List<Marker> markerList = new ArrayList<>();
    Location currentLocation;
    List<Marker> verizonCities = new ArrayList<>();
    List<Marker> tMobileCities = new ArrayList<>();
    List<Marker> attCities = new ArrayList<>();
    List<MapBoxOfflineTileProvider> providerList = new ArrayList<>();
    /**
     * It must be non-null before saveInstanceState or saveSettings, which call getTime on it.
     * loadSettings sets it to epoch 0 when no value was stored.
     */
    Date lastMapCheck;
    /**
     * These signal-family switches are read by toggleLayers and apply to every carrier whose layer
     * flag is on. mmWaveVisible controls the city markers rather than any tile overlay.
     */
    boolean fiveGVisible;
    boolean mmWaveVisible;
    boolean fiveGMidVisible;
    boolean lteVisible;
    boolean roamVisible;
    /**
     * These carrier switches are read by toggleLayers. setLockedCarrier sets five of them at once,
     * and loadSettings turns only attLayerOn on by default.
     */
    boolean verizonLayerOn = false;
    boolean attLayerOn = false;
    boolean tMobileLayerOn = false;
    boolean usCellularLayerOn = false;
    boolean bellLayerOn = false;
    boolean rogersLayerOn = false;
    boolean telusLayerOn = false;
    boolean dishLayerOn = false;

    /**
     * When true, getTileFile and getMMWaveCitiesFile prefer a file under tileshd and fall back to
     * tiles when it is missing. Overlays take their file in setupLayers, so a change reaches the
     * map only after setupLayers runs again.
     */
    boolean useHDTiles = false;

    /**
     * This is the stacking order per carrier, applied to overlays only inside toggleLayers.
     * setZIndex raises one carrier above all the others or resets it to 1, which is also the value
     * turnAllLayersOff leaves on hidden overlays.
     */
    float verizonZIndex = 1;
    float attZIndex = 1;
    float tMobileZIndex = 1;
    float usCellularZIndex = 1;
    float bellZIndex = 1;
    float rogersZIndex = 1;
    float telusZIndex = 1;
    float dishZIndex = 1;

    /**
     * Maps each non-empty name from getLayerName to its overlay. setupLayers fills it, and
     * toggleLayers and turnAllLayersOff read it. A name shared by several signal and region pairs,
     * such as Rogers_LTE, maps to a single overlay.
     */
    private Map<String, TileOverlay> overlayDictionary = new HashMap<>();
    /**
     * This is the offline base map from Base.mbtiles, added at z-index 0 under the carrier layers.
     * Only toggleMapType in Offline mode shows it, and it stays null until setupLayers runs.
     */
    private TileOverlay overlayBase;

    /**
     * Turns on exactly one layer by code: 0 turns on only verizonLayerOn, 1 attLayerOn, 3
     * tMobileLayerOn, 4 usCellularLayerOn, and each of these also clears dishLayerOn. Any other
     * code, 2 included, leaves every flag as it was, and the Bell, Rogers and Telus flags are not
     * touched here. Only the flags change, so toggleLayers must run for the map to follow.
     */
    void setLockedCarrier(int carrier){
        switch (carrier){
            case 0:
                verizonLayerOn = true;
                attLayerOn = false;
                tMobileLayerOn = false;
                usCellularLayerOn = false;
                dishLayerOn = false;
                break;
            case 1:
                verizonLayerOn = false;
                attLayerOn = true;
                tMobileLayerOn = false;
                usCellularLayerOn = false;
                dishLayerOn = false;
                break;
            case 3:
                verizonLayerOn = false;
                attLayerOn = false;
                tMobileLayerOn = true;
                usCellularLayerOn = false;
                dishLayerOn = false;
                break;
            case 4:
                verizonLayerOn = false;
                attLayerOn = false;
                tMobileLayerOn = false;
                usCellularLayerOn = true;
                dishLayerOn = false;
                break;
        }
    }

    /**
     * With isTrue, moves the carrier's z-index one above the highest of the other seven. The
     * running max starts at max(first value, 0), so the result is at least 1. Without isTrue, it
     * resets the carrier to 1. Example from all 1s: Verizon on gives 1+1=2, then Att on sees
     * Verizon's 2 and gets 3, and Verizon off drops back to 1 while Att keeps 3. Attc matches no
     * case and changes nothing. Overlays pick up the values only at the next toggleLayers.
     */
    void setZIndex(Carriers updatedCarrier, boolean isTrue) {
        switch (updatedCarrier){
            case Verizon:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    verizonZIndex = max + 1;
                }else{
                    verizonZIndex = 1;
                }
                break;
            case Att:
                if(isTrue){
                    float max = verizonZIndex > 0 ? verizonZIndex : 0;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    attZIndex = max + 1;
                }else{
                    attZIndex = 1;
                }
                break;
            case TMobile:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    tMobileZIndex = max + 1;
                }else{
                    tMobileZIndex = 1;
                }
                break;
            case USCellular:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    usCellularZIndex = max + 1;
                }else{
                    usCellularZIndex = 1;
                }
                break;
            case Bell:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    bellZIndex = max + 1;
                }else{
                    bellZIndex = 1;
                }
                break;
            case Rogers:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    rogersZIndex = max + 1;
                }else{
                    rogersZIndex = 1;
                }
                break;
            case Telus:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = dishZIndex > max ? dishZIndex : max;
                    telusZIndex = max + 1;
                }else{
                    telusZIndex = 1;
                }
                break;
            case Dish:
                if(isTrue){
                    float max = attZIndex > 0 ? attZIndex : 0;
                    max = verizonZIndex > max ? verizonZIndex : max;
                    max = tMobileZIndex > max ? tMobileZIndex : max;
                    max = usCellularZIndex > max ? usCellularZIndex : max;
                    max = bellZIndex > max ? bellZIndex : max;
                    max = rogersZIndex > max ? rogersZIndex : max;
                    max = telusZIndex > max ? telusZIndex : max;
                    dishZIndex = max + 1;
                }else{
                    dishZIndex = 1;
                }
                break;
        }
    }

    /**
     * Applies mapType to the map. Only Offline switches to MAP_TYPE_NONE and shows the
     * Base.mbtiles overlay in place of the provider's tiles; the other three hide that overlay.
     * Before setupLayers has created overlayBase, setVisible throws after the map type is already
     * set, and the catch discards the exception.
     */
    void toggleMapType() {
        try {
            switch (mapType) {
                case Standard:
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    overlayBase.setVisible(false);
                    break;
                case Hybrid:
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    overlayBase.setVisible(false);
                    break;
                case Terrain:
                    mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    overlayBase.setVisible(false);
                    break;
                case Offline:
                    mMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    overlayBase.setVisible(true);
                    break;
            }
        }catch (Exception e){
        }
    }

    /**
     * Rebuilds overlay visibility from the flags. Everything is first hidden and reset. Then, for
     * each carrier that is switched on, the overlays of the selected signal families are shown in
     * every region at that carrier's z-index, along with its city markers when mmWaveVisible is
     * on. The carriers check different signal sets: Dish checks only Five_G, and Bell, Rogers and
     * Telus check only Lte. Run it after any flag or setZIndex change.
     */
    void toggleLayers() {
        try {
            // Resetting first means each call starts from a blank map, so a layer switched off
            // since the last call disappears without being named below. Every z-index also returns
            // to 1 before the chosen ones are applied again.
            turnAllLayersOff();

            // For each region, this carrier's selected signal families are shown. Regions without
            // a file return an empty name and are skipped. If a name is absent from
            // overlayDictionary, get returns null; the exception that follows ends the whole pass
            // in the catch at the bottom, and the carriers after it stay hidden.
            if(verizonLayerOn){
                for(MapAreas e: MapAreas.values()) {
                    if(roamVisible) {
                        String layer = getLayerName(Carriers.Verizon, SignalTypes.Roaming, e);
                        if(!layer.equals("")){
                            // The z-index is set on each overlay as it is shown, so the carrier
                            // most recently raised by setZIndex draws above the others.
                            overlayDictionary.get(layer).setZIndex(verizonZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.Verizon, SignalTypes.Lte, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(verizonZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGVisible) {
                        String layer = getLayerName(Carriers.Verizon, SignalTypes.Five_G, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(verizonZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGMidVisible) {
                        String layer = getLayerName(Carriers.Verizon, SignalTypes.Five_G_UC, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(verizonZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
                // City markers belong to a carrier, not a region, so they are shown once after the
                // region loop. Only the Verizon, Att and TMobile carriers have marker lists.
                if(mmWaveVisible){
                    for(Marker x: verizonCities){
                        x.setVisible(true);
                    }
                }
            }
            if(attLayerOn){
                for(MapAreas e: MapAreas.values()) {
                    if(roamVisible) {
                        String layer = getLayerName(Carriers.Att, SignalTypes.Roaming, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(attZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.Att, SignalTypes.Lte, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(attZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGVisible) {
                        String layer = getLayerName(Carriers.Att, SignalTypes.Five_G, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(attZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGMidVisible) {
                        String layer = getLayerName(Carriers.Att, SignalTypes.Five_G_UC, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(attZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
                if(mmWaveVisible){
                    for(Marker x: attCities){
                        x.setVisible(true);
                    }
                }
            }
            if(tMobileLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(roamVisible) {
                        String layer = getLayerName(Carriers.TMobile, SignalTypes.Roaming, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(tMobileZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.TMobile, SignalTypes.Lte, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(tMobileZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGVisible) {
                        String layer = getLayerName(Carriers.TMobile, SignalTypes.Five_G, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(tMobileZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGMidVisible) {
                        String layer = getLayerName(Carriers.TMobile, SignalTypes.Five_G_UC, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(tMobileZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
                if(mmWaveVisible){
                    for(Marker x: tMobileCities){
                        x.setVisible(true);
                    }
                }
            }
            // This block checks only roaming, LTE and 5G, because getLayerName has no Five_G_UC
            // name for USCellular in any region.
            if(usCellularLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(roamVisible) {
                        String layer = getLayerName(Carriers.USCellular, SignalTypes.Roaming, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(usCellularZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.USCellular, SignalTypes.Lte, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(usCellularZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                    if(fiveGVisible) {
                        String layer = getLayerName(Carriers.USCellular, SignalTypes.Five_G, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(usCellularZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
            }
            // Dish has a single Five_G layer, for Lower_48, so the other three regions return an
            // empty name and are skipped.
            if(dishLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(fiveGVisible) {
                        String layer = getLayerName(Carriers.Dish, SignalTypes.Five_G, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(dishZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
            }
            // Bell, Rogers and Telus each have one name whatever the region, so the loop shows the
            // same overlay four times at the same z-index, with no further effect.
            if(bellLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.Bell, SignalTypes.Lte, e);
                        if(!layer.equals("")){
                            overlayDictionary.get(layer).setZIndex(bellZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
            }
            if(rogersLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.Rogers, SignalTypes.Lte, e);
                        if(!layer.equals("")) {
                            overlayDictionary.get(layer).setZIndex(rogersZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
            }
            if(telusLayerOn) {
                for(MapAreas e: MapAreas.values()) {
                    if(lteVisible) {
                        String layer = getLayerName(Carriers.Telus, SignalTypes.Lte, e);
                        if(!layer.equals("")) {
                            overlayDictionary.get(layer).setZIndex(telusZIndex);
                            overlayDictionary.get(layer).setVisible(true);
                        }
                    }
                }
            }

        }catch (Exception e){
        }
    }

    /**
     * Hides every overlay, resets its z-index to 1 and drops its cached tiles, then hides the
     * three city marker lists. The base overlay is not in the dictionary, so it keeps the
     * visibility toggleMapType gave it.
     */
    private void turnAllLayersOff() {
        for (Map.Entry<String, TileOverlay> entry : overlayDictionary.entrySet()) {
            entry.getValue().setVisible(false);
            entry.getValue().setZIndex(1);
            // Clearing the cache makes the map request tiles from the provider again the next time
            // the overlay is shown.
            entry.getValue().clearTileCache();
        }

        for(Marker x: verizonCities){
            x.setVisible(false);
        }
        for(Marker x: attCities){
            x.setVisible(false);
        }
        for(Marker x: tMobileCities){
            x.setVisible(false);
        }
    }

    /**
     * Copies the settings into a Bundle under the same keys that loadSettings and saveSettings
     * use, including the lower-case tmobileLayerOn, and restoreInstanceState reads them back.
     * lastMapCheck must be non-null when this runs.
     */
    void saveInstanceState(Bundle outState) {
        // The enum is stored as a Serializable, so restoreInstanceState casts it back to MapTypes.
        outState.putSerializable("mapType", mapType);
        outState.putBoolean("verizonLayerOn", verizonLayerOn);
        outState.putBoolean("attLayerOn", attLayerOn);
        outState.putBoolean("tmobileLayerOn", tMobileLayerOn);
        outState.putBoolean("usCellularLayerOn", usCellularLayerOn);
        outState.putBoolean("bellLayerOn", bellLayerOn);
        outState.putBoolean("rogersLayerOn", rogersLayerOn);
        outState.putBoolean("telusLayerOn", telusLayerOn);
        outState.putBoolean("speedTestResultsOn", speedTestResultsOn);
        outState.putInt("hdMapVersion", hdMapVersion);
        outState.putString("hdMapName", hdMapName);
        // The date is stored as epoch milliseconds, and restoreInstanceState wraps it in a new
        // Date.
        outState.putLong("lastMapCheck", lastMapCheck.getTime());
        outState.putBoolean("fiveGVisible", fiveGVisible);
        outState.putBoolean("mmWaveVisible", mmWaveVisible);
        outState.putBoolean("fiveGMidVisible", fiveGMidVisible);
        outState.putBoolean("lteVisible", lteVisible);
        outState.putBoolean("roamVisible", roamVisible);
    }

    /**
     * Reads the persisted settings, with defaults for a first run: the Att layer and LTE visible,
     * everything else off, map type 0 (Standard) and hdMapVersion 0. A missing lastMapCheck
     * becomes a Date at epoch 0 rather than null, which keeps the later getTime calls valid.
     */
    void loadSettings(SharedPreferences prefs) {
        // The map type is stored as an int and mapped back through setMapTypeFromInt, so any
        // unknown value yields Standard.
        setMapTypeFromInt(prefs.getInt("mapType", 0));
        verizonLayerOn = prefs.getBoolean("verizonLayerOn", false);
        attLayerOn = prefs.getBoolean("attLayerOn", true);
        tMobileLayerOn = prefs.getBoolean("tmobileLayerOn", false);
        usCellularLayerOn = prefs.getBoolean("usCellularLayerOn", false);
        bellLayerOn = prefs.getBoolean("bellLayerOn", false);
        rogersLayerOn = prefs.getBoolean("rogersLayerOn", false);
        telusLayerOn = prefs.getBoolean("telusLayerOn", false);
        speedTestResultsOn = prefs.getBoolean("speedTestResultsOn", false);
        hdMapVersion = prefs.getInt("hdMapVersion", 0);
        hdMapName = prefs.getString("hdMapName", "July-2017");
        lastMapCheck = new Date(prefs.getLong("lastMapCheck", 0));
        fiveGVisible = prefs.getBoolean("fiveGVisible", false);
        mmWaveVisible = prefs.getBoolean("mmWaveVisible", false);
        roamVisible = prefs.getBoolean("roamVisible", false);
        lteVisible = prefs.getBoolean("lteVisible", true);
        fiveGMidVisible = prefs.getBoolean("fiveGMidVisible", false);
    }

    /**
     * Writes the same fields under the same keys that loadSettings reads, so a value saved here is
     * read back by that method.
     */
    void saveSettings(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("mapType", getIntForMapType());
        editor.putBoolean("verizonLayerOn", verizonLayerOn);
        editor.putBoolean("attLayerOn", attLayerOn);
        editor.putBoolean("tmobileLayerOn", tMobileLayerOn);
        editor.putBoolean("usCellularLayerOn", usCellularLayerOn);
        editor.putBoolean("bellLayerOn", bellLayerOn);
        editor.putBoolean("rogersLayerOn", rogersLayerOn);
        editor.putBoolean("telusLayerOn", telusLayerOn);
        editor.putBoolean("speedTestResultsOn", speedTestResultsOn);
        editor.putInt("hdMapVersion", hdMapVersion);
        editor.putString("hdMapName", hdMapName);
        editor.putLong("lastMapCheck", lastMapCheck.getTime());
        editor.putBoolean("fiveGVisible", fiveGVisible);
        editor.putBoolean("mmWaveVisible", mmWaveVisible);
        editor.putBoolean("lteVisible", lteVisible);
        editor.putBoolean("roamVisible", roamVisible);
        editor.putBoolean("fiveGMidVisible", fiveGMidVisible);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the caller does not wait on storage.
        editor.apply();
    }

    /**
     * A null Bundle leaves every field unchanged. Keys read without a default fall back to the
     * Bundle's own defaults of false, 0 and null.
     */
    void restoreInstanceState(Bundle state) {
        if (state != null) {
            // getSerializable returns null for a missing key, so a Bundle without mapType leaves
            // mapType null.
            mapType = (MapTypes)state.getSerializable("mapType");
            verizonLayerOn = state.getBoolean("verizonLayerOn");
            attLayerOn = state.getBoolean("attLayerOn");
            tMobileLayerOn = state.getBoolean("tmobileLayerOn");
            usCellularLayerOn = state.getBoolean("usCellularLayerOn");
            bellLayerOn = state.getBoolean("bellLayerOn", false);
            rogersLayerOn = state.getBoolean("rogersLayerOn", false);
            telusLayerOn = state.getBoolean("telusLayerOn", false);
            speedTestResultsOn = state.getBoolean("speedTestResultsOn", false);
            hdMapVersion = state.getInt("hdMapVersion");
            lastMapCheck = new Date(state.getLong("lastMapCheck"));
            hdMapName = state.getString("hdMapName");
            fiveGVisible = state.getBoolean("fiveGVisible", false);
            mmWaveVisible = state.getBoolean("mmWaveVisible", false);
            fiveGMidVisible = state.getBoolean("fiveGMidVisible", false);
            // The default here is false, while loadSettings uses true; the default matters only
            // when the key is missing.
            lteVisible = state.getBoolean("lteVisible", false);
            roamVisible = state.getBoolean("roamVisible", false);
        }
    }

    /**
     * Rebuilds every overlay from the tile files. It clears the map and both collections, adds the
     * Base.mbtiles overlay hidden at z-index 0, and then adds one hidden overlay for each distinct
     * layer name. Because everything starts hidden, toggleMapType and toggleLayers must run
     * afterwards to show anything.
     */
    void setupLayers() {
        // Declared outside the try so that the catch can log the name that was being built when a
        // failure stopped the loop.
        String layer = "";
        // The previous overlays' caches are dropped before clear removes those overlays from the
        // map.
        for (Map.Entry<String, TileOverlay> entry : overlayDictionary.entrySet()) {
            entry.getValue().clearTileCache();
        }

        try {
            // GoogleMap.clear removes every overlay and marker, the existing city markers among
            // them, so loadCitiesDB has to run again after this to put them back.
            mMap.clear();

            // Each provider is kept in providerList beside its overlay, and the list is replaced
            // on every rebuild.
            providerList.clear();
            overlayDictionary.clear();

            //setup base and add to management list
            File file = new File(filesDir + "/tiles", "Base.mbtiles");
            MapBoxOfflineTileProvider provider = new MapBoxOfflineTileProvider(file);

            TileOverlayOptions opts = new TileOverlayOptions();
            opts.tileProvider(provider);
            // z-index 0 keeps the base map beneath the carrier overlays, whose z-index is at least
            // 1 once toggleLayers has run.
            opts.zIndex(0);
            opts.visible(false);
            overlayBase = mMap.addTileOverlay(opts);
            providerList.add(provider);


            SignalTypes[] signalArray = SignalTypes.values();
            Carriers[] carrierArray = Carriers.values();
            for (Carriers carrier : carrierArray) {
                // Walks the signals from index length-2 down to 0, that is Roaming, Five_G_UC, Lte
                // and then Five_G, skipping the last constant, None.
                for (int i = signalArray.length - 2; i >= 0; i--) {
                    SignalTypes signal = signalArray[i];
                    for (MapAreas area : MapAreas.values()) {
                        layer = getLayerName(carrier, signal, area);
                        // The containsKey check keeps a shared name from getting a second overlay.
                        // For Rogers, Lte and Roaming in all four regions give one name, so only
                        // one overlay is made for it.
                        if (!layer.equals("") && !overlayDictionary.containsKey(layer)) {
                            // Resolves the name plus .mbtiles under tileshd or tiles, depending on
                            // useHDTiles. For example, ATT_LTE becomes tiles/ATT_LTE.mbtiles when
                            // HD tiles are off.
                            file = getTileFile(layer);
                            provider = new MapBoxOfflineTileProvider(file);

                            TileOverlayOptions opt = new TileOverlayOptions();
                            opt.tileProvider(provider);
                            opt.visible(false);
                            TileOverlay over = mMap.addTileOverlay(opt);
                            providerList.add(provider);
                            overlayDictionary.put(layer, over);
                        }
                    }
                }
            }
        }catch (Exception e){
            // A failure ends the build at that point. Overlays already added stay on the map and
            // in overlayDictionary, and the log names the layer being processed.
            Log.d("TAG", "setupLayers: " + layer);
        }
    }

    /**
     * Replaces the three city marker lists and fills them through addMMWaveCity, with one hidden
     * marker per database row. The old lists are swapped for new ones rather than emptied, so this
     * does not remove their markers from the map. A row whose carrier is not one of the three
     * known strings adds no marker.
     */
    void loadCitiesDB() {
        verizonCities= new ArrayList<>();
        tMobileCities= new ArrayList<>();
        attCities= new ArrayList<>();

        MMWaveDataBase mmWaveCities = new MMWaveDataBase();
        // The database file comes from getMMWaveCitiesFile, so useHDTiles selects the tileshd copy
        // when one exists.
        Cursor allCities = mmWaveCities.getMMWaveCites(getMMWaveCitiesFile());

        try{
            // moveToFirst returns false on an empty result, so no markers are made. A null cursor
            // throws inside the try and is caught, and the finally block checks for null before
            // closing.
            if (allCities.moveToFirst()) {
                do {
                    CityListItem city = new CityListItem();
                    city.City = allCities.getString(allCities.getColumnIndex("City"));
                    city.State = allCities.getString(allCities.getColumnIndex("State"));
                    city.Latitude = allCities.getDouble(allCities.getColumnIndex("Latitude"));
                    city.Longitude = allCities.getDouble(allCities.getColumnIndex("Longitude"));
                    city.Carrier = allCities.getString(allCities.getColumnIndex("Carrier"));

                    // Each row becomes a map marker at once, so mMap must already be set and
                    // should not be cleared afterwards.
                    addMMWaveCity(city);
                } while (allCities.moveToNext());
            }
        }catch(Exception e){
            Log.d("sl", "error");
        }finally {
            // The cursor is closed whether reading succeeded or failed partway, and markers added
            // before a failure are kept.
            if(allCities != null && !allCities.isClosed()){
                allCities.close();
            }
        }
    }

    /**
     * Maps a carrier, signal and region to the base name of a tile file, or to an empty string
     * when no file exists for that combination; every caller treats the empty string as skip. For
     * example, (Att, Five_G_UC, Lower_48) gives ATT_5G_MID, while (Verizon, Five_G_UC, Hawaii)
     * gives an empty name. None and Attc always give an empty name.
     */
    private String getLayerName(Carriers carrier, SignalTypes signal, MapAreas area) {
        String layerName = "";

        switch (carrier) {
            case Verizon:
                switch (signal) {
                    case Five_G:
                        switch (area) {
                            case Lower_48:
                                layerName = "Verizon_5G";
                                break;
                            case Hawaii:
                                layerName = "Verizon_5G_HI";
                                break;
                        }
                        break;
                    case Lte:
                        switch (area) {
                            case Lower_48:
                                layerName = "Verizon_LTE";
                                break;
                            case Hawaii:
                                layerName = "Verizon_LTE_HI";
                                break;
                            case Alaska:
                                layerName = "Verizon_LTE_AK";
                                break;
                            case PR_USVI:
                                layerName = "Verizon_LTE_PR";
                                break;
                        }
                        break;
                    case Roaming:
                        switch (area) {
                            case Lower_48:
                                layerName = "Verizon_ROAMING";
                                break;
                            case Hawaii:
                                layerName = "Verizon_ROAMING_HI";
                                break;
                            case Alaska:
                                layerName = "Verizon_ROAMING_AK";
                                break;
                        }
                        break;
                    case Five_G_UC:
                        switch (area) {
                            case Lower_48:
                                layerName = "Verizon_5GUC";
                                break;
                        }
                        break;
                }
                break;
            case Att:
                switch (signal) {
                    case Five_G:
                        switch (area) {
                            case Lower_48:
                                layerName = "ATT_5G";
                                break;
                            case Hawaii:
                                layerName = "ATT_5G_HI";
                                break;
                            case Alaska:
                                layerName = "ATT_5G_AK";
                                break;
                        }
                        break;
                    case Lte:
                        switch (area) {
                            case Lower_48:
                                layerName = "ATT_LTE";
                                break;
                            case Hawaii:
                                layerName = "ATT_LTE_HI";
                                break;
                            case Alaska:
                                layerName = "ATT_LTE_AK";
                                break;
                        }
                        break;
                    case Roaming:
                        switch (area) {
                            case Lower_48:
                                layerName = "ATT_ROAMING";
                                break;
                            case PR_USVI:
                                layerName = "ATT_ROAMING_PR";
                                break;
                            case Alaska:
                                layerName = "ATT_ROAMING_AK";
                                break;
                        }
                        break;
                    case Five_G_UC:
                        switch (area) {
                            case Lower_48:
                                layerName = "ATT_5G_MID";
                                break;
                        }
                        break;
                }
                break;
            case TMobile:
                switch (signal) {
                    case Five_G:
                        switch (area) {
                            case Lower_48:
                                layerName = "T_Mobile_5G";
                                break;
                            case Hawaii:
                                layerName = "T_Mobile_5G_HI";
                                break;
                            case PR_USVI:
                                layerName = "T_Mobile_5G_PR";
                                break;

                        }
                        break;
                    case Lte:
                        switch (area) {
                            case Lower_48:
                                layerName = "T_Mobile_LTE";
                                break;
                            case Hawaii:
                                layerName = "T_Mobile_LTE_HI";
                                break;
                            case Alaska:
                                layerName = "T_Mobile_LTE_AK";
                                break;
                            case PR_USVI:
                                layerName = "T_Mobile_LTE_PR";
                                break;
                        }
                        break;
                    case Roaming:
                        switch (area) {
                            case Lower_48:
                                layerName = "T_Mobile_ROAMING";
                                break;
                            case Hawaii:
                                layerName = "T_Mobile_ROAMING_HI";
                                break;
                            case PR_USVI:
                                layerName = "T_Mobile_ROAMING_PR";
                                break;
                            case Alaska:
                                layerName = "T_Mobile_ROAMING_AK";
                                break;
                        }
                        break;
                    case Five_G_UC:
                        switch (area) {
                            case Lower_48:
                                layerName = "T_Mobile_5GUC";
                                break;
                            case Hawaii:
                                layerName = "T_Mobile_5GUC_HI";
                                break;
                            case PR_USVI:
                                layerName = "T_Mobile_5GUC_PR";
                                break;
                        }
                        break;
                }
                break;
            case USCellular:
                switch (signal) {
                    case Five_G:
                        switch (area) {
                            case Lower_48:
                                layerName = "USCellular_5G";
                                break;

                        }
                        break;
                    case Lte:
                        switch (area) {
                            case Lower_48:
                                layerName = "USCellular_LTE";
                                break;

                        }
                        break;
                    case Roaming:
                        switch (area) {
                            case Lower_48:
                                layerName = "USCellular_ROAMING";
                                break;
                            case Hawaii:
                                layerName = "USCellular_ROAMING_HI";
                                break;
                            case Alaska:
                                layerName = "USCellular_ROAMING_AK";
                                break;
                        }
                        break;
                    // The empty switch leaves the name empty for every region, so USCellular has
                    // no Five_G_UC layer.
                    case Five_G_UC:
                        switch (area) {

                        }
                        break;
                }
                break;
            case Rogers:
                switch (signal) {
                    // Lte and Roaming share one name and the region is not checked, so all four
                    // regions resolve to the same file. Bell and Telus below follow the same
                    // pattern.
                    case Lte:
                    case Roaming:
                        layerName = "Rogers_LTE";
                        break;
                }
                break;
            case Telus:
                switch (signal) {
                    case Lte:
                    case Roaming:
                        layerName = "Telus_LTE";
                        break;
                }
                break;
            case Dish:
                switch (signal) {
                    case Five_G:
                        switch (area) {
                            case Lower_48:
                                layerName = "Dish_5G";
                                break;
                        }
                        break;
                }
                break;
            case Bell:
                switch (signal) {
                    case Lte:
                    case Roaming:
                        layerName = "Bell_LTE";
                        break;
                }
                break;
        }

        return layerName;
    }

    /**
     * Sets each city marker to the icon for this zoom, using getImageName's bands. Att markers are
     * anchored at 0.65 above zoom 7 and at 0.55 otherwise, TMobile markers at 0.35 and 0.45, and
     * Verizon markers keep the centre anchor from addMMWaveCity. Anchors are measured from the
     * icon's top-left corner, so the Att icon sits up and left of its point and the TMobile icon
     * down and right, and they sit further apart past zoom 7.
     */
    void updateMarkerIcons(int zoom) {
        for(Marker x: attCities){
            x.setIcon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.Att, zoom)));
            if(zoom > 7){
                x.setAnchor(0.65f, 0.65f);
            }else{
                x.setAnchor(0.55f, 0.55f);
            }
        }
        for(Marker x: verizonCities){
            x.setIcon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.Verizon, zoom)));
        }
        for(Marker x: tMobileCities){
            x.setIcon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.TMobile, zoom)));
            if(zoom > 7){
                x.setAnchor(0.35f, 0.35f);
            }else{
                x.setAnchor(0.45f, 0.45f);
            }
        }
    }

    /**
     * Returns a drawable resource id chosen by carrier and zoom band. Below 6 gives variant 1,
     * each level from 6 to 11 moves one step up, and 12 or more gives variant 8. For example, zoom
     * 9 fails <6, <7, <8 and <9, then stops at <10 and returns verizon5b for Verizon. Attc uses
     * the uc set, and every carrier without its own case falls back to the Verizon set.
     */
    int getImageName(Carriers updatedCarrier, int zoomLevel) {
        switch (updatedCarrier) {
            case Verizon:
                if (zoomLevel < 6) {
                    return R.drawable.verizon1b;
                }else if (zoomLevel < 7) {
                    return R.drawable.verizon2b;
                }else if (zoomLevel < 8) {
                    return R.drawable.verizon3b;
                }else if (zoomLevel < 9) {
                    return R.drawable.verizon4b;
                }else if (zoomLevel < 10) {
                    return R.drawable.verizon5b;
                }else if (zoomLevel < 11) {
                    return R.drawable.verizon6b;
                }else if (zoomLevel < 12) {
                    return R.drawable.verizon7b;
                }else {
                    return R.drawable.verizon8b;
                }
            case Att:
                if (zoomLevel < 6) {
                    return R.drawable.att1b;
                }else if (zoomLevel < 7) {
                    return R.drawable.att2b;
                }else if (zoomLevel < 8) {
                    return R.drawable.att3b;
                }else if (zoomLevel < 9) {
                    return R.drawable.att4b;
                }else if (zoomLevel < 10) {
                    return R.drawable.att5b;
                }else if (zoomLevel < 11) {
                    return R.drawable.att6b;
                }else if (zoomLevel < 12) {
                    return R.drawable.att7b;
                }else {
                    return R.drawable.att8b;
                }
            case TMobile:
                if (zoomLevel < 6) {
                    return R.drawable.tmobile1b;
                }else if (zoomLevel < 7) {
                    return R.drawable.tmobile2b;
                }else if (zoomLevel < 8) {
                    return R.drawable.tmobile3b;
                }else if (zoomLevel < 9) {
                    return R.drawable.tmobile4b;
                }else if (zoomLevel < 10) {
                    return R.drawable.tmobile5b;
                }else if (zoomLevel < 11) {
                    return R.drawable.tmobile6b;
                }else if (zoomLevel < 12) {
                    return R.drawable.tmobile7b;
                }else {
                    return R.drawable.tmobile8b;
                }
            case Attc:
                if (zoomLevel < 6) {
                    return R.drawable.att1buc;
                }else if (zoomLevel < 7) {
                    return R.drawable.att2buc;
                }else if (zoomLevel < 8) {
                    return R.drawable.att3buc;
                }else if (zoomLevel < 9) {
                    return R.drawable.att4buc;
                }else if (zoomLevel < 10) {
                    return R.drawable.att5buc;
                }else if (zoomLevel < 11) {
                    return R.drawable.att6buc;
                }else if (zoomLevel < 12) {
                    return R.drawable.att7buc;
                }else {
                    return R.drawable.att8buc;
                }
            default:
                if (zoomLevel < 6) {
                    return R.drawable.verizon1b;
                }else if (zoomLevel < 7) {
                    return R.drawable.verizon2b;
                }else if (zoomLevel < 8) {
                    return R.drawable.verizon3b;
                }else if (zoomLevel < 9) {
                    return R.drawable.verizon4b;
                }else if (zoomLevel < 10) {
                    return R.drawable.verizon5b;
                }else if (zoomLevel < 11) {
                    return R.drawable.verizon6b;
                }else if (zoomLevel < 12) {
                    return R.drawable.verizon7b;
                }else {
                    return R.drawable.verizon8b;
                }
        }
    }

    /**
     * Adds one hidden marker titled with the city name, with the icon for zoom 0 (the smallest
     * band) and the same per-carrier anchor that updateMarkerIcons uses at zoom 7 and below, then
     * stores it in that carrier's list. The Carrier string must match exactly, case included; any
     * other value adds nothing to the map.
     */
    private void addMMWaveCity(CityListItem cityItem) {
        MarkerOptions opt = new MarkerOptions();
        opt.position(new LatLng(cityItem.Latitude, cityItem.Longitude));
        opt.title(cityItem.City);
        // Markers start hidden, and toggleLayers shows them only when mmWaveVisible and their
        // carrier's flag are both on.
        opt.visible(false);

        switch(cityItem.Carrier){
            case "Verizon": {
                opt.icon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.Verizon, 0)));
                opt.anchor(0.5f, 0.5f);
                Marker marker = mMap.addMarker(opt);
                verizonCities.add(marker);
                break;
            }

            case "ATT" : {
                opt.icon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.Att, 0)));
                opt.anchor(0.55f, 0.55f);
                Marker marker = mMap.addMarker(opt);
                attCities.add(marker);
                break;
            }
            case "T-Mobile": {
                opt.icon(BitmapDescriptorFactory.fromResource(getImageName(Carriers.TMobile, 0)));
                opt.anchor(0.45f, 0.45f);
                Marker marker = mMap.addMarker(opt);
                tMobileCities.add(marker);
                break;
            }
        }
    }


    /**
     * Returns the stored int for mapType and is the inverse of setMapTypeFromInt: Standard 0,
     * Hybrid 1, Terrain 2, Offline 3.
     */
    private int getIntForMapType() {

        switch (mapType){
            case Standard:
                return 0;
            case Hybrid:
                return 1;
            case Terrain:
                return 2;
            case Offline:
                return 3;
            default:
                return 0;

        }
    }

    /**
     * The parameter shadows the field, so the field is written as this.mapType. Any int outside 0
     * to 3 falls back to Standard.
     */
    private void setMapTypeFromInt(int mapType){
        switch (mapType){
            case 0:
                this.mapType = MapTypes.Standard;
                break;
            case 1:
                this.mapType = MapTypes.Hybrid;
                break;
            case 2:
                this.mapType = MapTypes.Terrain;
                break;
            case 3:
                this.mapType = MapTypes.Offline;
                break;
            default:
                this.mapType = MapTypes.Standard;

        }
    }

    /**
     * Picks tileshd/MMWaveDB.db when useHDTiles is on and that file exists, otherwise
     * tiles/MMWaveDB.db without checking that the fallback exists.
     */
    private File getMMWaveCitiesFile(){
        if(useHDTiles) {
            File hdFile = new File(filesDir + "/tileshd", "MMWaveDB.db");
            if(hdFile.exists()){
                return hdFile;
            }
            return new File(filesDir + "/tiles", "MMWaveDB.db");
        }else{
            return new File(filesDir + "/tiles", "MMWaveDB.db");
        }
    }


    /**
     * Uses the same HD-first lookup for a layer. With useHDTiles on and
     * tileshd/Verizon_LTE.mbtiles present, that file is used; otherwise the result is
     * tiles/Verizon_LTE.mbtiles, whether it exists or not.
     */
    private File getTileFile(String layerName){
        if(useHDTiles){
            File hdFile = new File(filesDir + "/tileshd", layerName + ".mbtiles");
            if(hdFile.exists()){
                return hdFile;
            }

            return new File(filesDir + "/tiles", layerName + ".mbtiles");
        }else{
            return new File(filesDir + "/tiles", layerName + ".mbtiles");
        }
    }

}
