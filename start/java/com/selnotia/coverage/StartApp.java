package com.selnotia.coverage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;

import stubs.maps.ShadowGoogleMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the Robolectric host: brings up the launcher activity, prints what came up
 * and writes a picture of its window to target/launcher.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MapsActivity activity = controller.get();
        MapManagement map = activity.mapManagement;
        ShadowGoogleMap shadowMap = map.mMap == null ? null : Shadow.extract(map.mMap);

        System.out.println("Started " + activity.getLocalClassName() + " (" + activity.getTitle() + ")");
        System.out.println("  map handed to MapManagement: " + (map.mMap != null));
        if (shadowMap != null) {
            System.out.println("  map type: " + map.mapType + ", tile overlays: "
                    + shadowMap.getTileOverlays().size() + ", markers: " + shadowMap.getMarkers().size());
        }
        System.out.println("  licence: " + activity.licensing.licenseType + ", runs: " + activity.licensing.runCount);
        System.out.println("  layers on: verizon=" + map.verizonLayerOn + " att=" + map.attLayerOn
                + " tmobile=" + map.tMobileLayerOn + " lte=" + map.lteVisible + " 5G=" + map.fiveGVisible);

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
    }
}
