/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): marker
 * icons. A resource icon is decoded as the real factory would, so a missing or non-bitmap
 * resource fails here too; the descriptor remembers what it was made from.
 */
package stubs.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.WeakHashMap;

@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {

    /** What an icon was made from: a drawable resource (with its bitmap) or a default marker hue. */
    public static final class Icon {
        public final int resourceId;
        public final Bitmap bitmap;
        public final float hue;

        Icon(int resourceId, Bitmap bitmap, float hue) {
            this.resourceId = resourceId;
            this.bitmap = bitmap;
            this.hue = hue;
        }
    }

    private static final Map<BitmapDescriptor, Icon> ICONS = new WeakHashMap<>();

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        Bitmap bitmap = BitmapFactory.decodeResource(
                RuntimeEnvironment.getApplication().getResources(), resourceId);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a bitmap resource: " + resourceId);
        }
        return describe(new Icon(resourceId, bitmap, Float.NaN));
    }

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return describe(new Icon(0, bitmap, Float.NaN));
    }

    @Implementation
    protected static BitmapDescriptor defaultMarker() {
        return defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }

    @Implementation
    protected static BitmapDescriptor defaultMarker(float hue) {
        if (hue < 0 || hue >= 360) {
            throw new IllegalArgumentException("hue must be in [0, 360): " + hue);
        }
        return describe(new Icon(0, null, hue));
    }

    /** What the descriptor was made from, or null if the stand-in did not make it. */
    public static Icon iconOf(BitmapDescriptor descriptor) {
        return ICONS.get(descriptor);
    }

    private static BitmapDescriptor describe(Icon icon) {
        BitmapDescriptor descriptor = new BitmapDescriptor(ObjectWrapper.wrap(icon));
        ICONS.put(descriptor, icon);
        return descriptor;
    }
}
