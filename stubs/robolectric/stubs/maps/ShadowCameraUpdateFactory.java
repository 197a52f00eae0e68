/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): camera
 * updates that the map stand-in applies to its camera position.
 */
package stubs.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.UnaryOperator;

@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {
    private static final Map<CameraUpdate, UnaryOperator<CameraPosition>> UPDATES = new WeakHashMap<>();

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return update(p -> new CameraPosition(target, zoom, p.tilt, p.bearing));
    }

    @Implementation
    protected static CameraUpdate newLatLng(LatLng target) {
        return update(p -> new CameraPosition(target, p.zoom, p.tilt, p.bearing));
    }

    @Implementation
    protected static CameraUpdate zoomTo(float zoom) {
        return update(p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing));
    }

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(p -> position);
    }

    static CameraPosition apply(CameraUpdate update, CameraPosition current) {
        UnaryOperator<CameraPosition> change = UPDATES.get(update);
        if (change == null) {
            throw new IllegalArgumentException("not a camera update of the map stand-in");
        }
        return change.apply(current);
    }

    private static CameraUpdate update(UnaryOperator<CameraPosition> change) {
        try {
            Constructor<CameraUpdate> c = CameraUpdate.class.getDeclaredConstructor(
                    com.google.android.gms.dynamic.IObjectWrapper.class);
            c.setAccessible(true);
            CameraUpdate update = c.newInstance(ObjectWrapper.wrap(change));
            UPDATES.put(update, change);
            return update;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
