package app.telemetry;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The "SpeedTestSettings" store: a saved location fix under its key prefix, and its removal.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestPrefsTest {

    @Test
    public void locationFixIsStoredUnderItsPrefixAndRemovedByNull() {
        SpeedTestPrefs.setContext(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = SpeedTestPrefs.getPrefs(RuntimeEnvironment.getApplication());

        LocationFix fix = new LocationFix(2, 45.25, -73.5);
        SpeedTestPrefs.saveLocation("last", fix);
        assertEquals(1, prefs.getInt("last_source", 99));
        assertEquals(45.25f, prefs.getFloat("last_lat", 0f), 0f);
        assertEquals(-73.5f, prefs.getFloat("last_lon", 0f), 0f);
        assertEquals(fix.createdAt.getTime(), prefs.getLong("last_last_update", 0L));

        // Source codes other than 1 and 2 are stored as -1.
        SpeedTestPrefs.saveLocation("gps", new LocationFix(3, 1.0, 2.0));
        assertEquals(-1, prefs.getInt("gps_source", 99));

        SpeedTestPrefs.saveLocation("last", null);
        assertFalse(prefs.contains("last_source"));
        assertFalse(prefs.contains("last_lat"));
        assertFalse(prefs.contains("last_last_update"));
    }
}
