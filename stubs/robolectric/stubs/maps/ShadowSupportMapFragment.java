/*
 * Part of the stand-in for the Google Play services map renderer (see ShadowGoogleMap): the map
 * fragment hands its callbacks a GoogleMap of the stand-in once the fragment's view exists,
 * instead of loading the renderer from Google Play services.
 */
package stubs.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    private GoogleMap map;

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(getMap()));
    }

    /** The one map this fragment shows. */
    public GoogleMap getMap() {
        if (map == null) {
            map = ShadowGoogleMap.newMap();
        }
        return map;
    }
}
