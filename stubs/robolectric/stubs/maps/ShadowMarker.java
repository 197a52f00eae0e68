/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): a marker
 * that keeps its state (position, title, icon, anchor, visible, z-index, tag) in memory.
 */
package stubs.maps;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(Marker.class)
public class ShadowMarker {
    private static int nextId;

    @RealObject
    private Marker real;
    private ShadowGoogleMap map;
    private String id;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean visible;
    private float zIndex;
    private Object tag;
    private boolean removed;

    void init(ShadowGoogleMap map, MarkerOptions options) {
        this.map = map;
        id = "m" + (nextId++);
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        visible = options.isVisible();
        zIndex = options.getZIndex();
    }

    @Implementation
    protected String getId() {
        return id;
    }

    @Implementation
    protected LatLng getPosition() {
        return position;
    }

    @Implementation
    protected void setPosition(LatLng position) {
        this.position = position;
    }

    @Implementation
    protected String getTitle() {
        return title;
    }

    @Implementation
    protected void setTitle(String title) {
        this.title = title;
    }

    @Implementation
    protected void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    @Implementation
    protected void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    @Implementation
    protected void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Implementation
    protected boolean isVisible() {
        return visible;
    }

    @Implementation
    protected void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Implementation
    protected float getZIndex() {
        return zIndex;
    }

    @Implementation
    protected void setTag(Object tag) {
        this.tag = tag;
    }

    @Implementation
    protected Object getTag() {
        return tag;
    }

    @Implementation
    protected void remove() {
        if (!removed) {
            removed = true;
            map.removed(real);
        }
    }

    @Implementation
    public boolean equals(Object other) {
        return real == other;
    }

    @Implementation
    public int hashCode() {
        return System.identityHashCode(real);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isRemoved() {
        return removed;
    }
}
