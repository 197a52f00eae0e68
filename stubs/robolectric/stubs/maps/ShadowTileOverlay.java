/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): a tile
 * overlay that keeps its state (visible, z-index, transparency, its tile provider) in memory.
 */
package stubs.maps;

import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(TileOverlay.class)
public class ShadowTileOverlay {
    private static int nextId;

    @RealObject
    private TileOverlay real;
    private ShadowGoogleMap map;
    private String id;
    private TileProvider tileProvider;
    private boolean visible;
    private float zIndex;
    private float transparency;
    private boolean fadeIn;
    private boolean removed;
    private int cacheClears;

    void init(ShadowGoogleMap map, TileOverlayOptions options) {
        this.map = map;
        id = "to" + (nextId++);
        tileProvider = options.getTileProvider();
        visible = options.isVisible();
        zIndex = options.getZIndex();
        transparency = options.getTransparency();
        fadeIn = options.getFadeIn();
    }

    @Implementation
    protected String getId() {
        return id;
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
    protected void setTransparency(float transparency) {
        this.transparency = transparency;
    }

    @Implementation
    protected float getTransparency() {
        return transparency;
    }

    @Implementation
    protected void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Implementation
    protected boolean getFadeIn() {
        return fadeIn;
    }

    @Implementation
    protected void clearTileCache() {
        cacheClears++;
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

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public boolean isRemoved() {
        return removed;
    }

    public int getCacheClears() {
        return cacheClears;
    }
}
