/*
 * Stand-in for the map renderer of Google Play services, which can't be had off a device.
 * A Robolectric shadow of GoogleMap (play-services-maps 19.0.0): the map keeps its type, camera,
 * tile overlays and markers in memory, so that the app's own map code runs. Nothing is drawn.
 */
package stubs.maps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@Implements(GoogleMap.class)
public class ShadowGoogleMap {

    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private GoogleMap.OnCameraMoveListener cameraMoveListener;
    private GoogleMap.OnCameraIdleListener cameraIdleListener;

    /** A map with no renderer behind it. */
    public static GoogleMap newMap() {
        return MapModels.create(GoogleMap.class);
    }

    @Implementation
    protected int getMapType() {
        return mapType;
    }

    @Implementation
    protected void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    protected TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = MapModels.create(TileOverlay.class);
        ShadowTileOverlay shadow = Shadow.extract(overlay);
        shadow.init(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = MapModels.create(Marker.class);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.init(this, options);
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected void clear() {
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            overlay.remove();
        }
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        cameraPosition = ShadowCameraUpdateFactory.apply(update, cameraPosition);
        if (cameraMoveListener != null) {
            cameraMoveListener.onCameraMove();
        }
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** The overlays on the map, in the order they were added. */
    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    void removed(TileOverlay overlay) {
        tileOverlays.remove(overlay);
    }

    void removed(Marker marker) {
        markers.remove(marker);
    }
}
