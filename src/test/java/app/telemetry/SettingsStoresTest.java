package app.telemetry;

import android.content.Context;

import com.dranenor.speedtestengine.reporting.bgreports.BackgroundReportConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The background report settings, stored through the settings store and SpeedTestPrefs into one
 * preferences file.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoresTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SpeedTestPrefs.setContext(context);
    }

    private BackgroundReportSettings store(String prefix) {
        return new BackgroundReportSettings(new PreferencesSettingsDb(context), prefix);
    }

    @Test
    public void backgroundReportConfigRoundTrips() {
        BackgroundReportConfig saved = BackgroundReportConfig.createDefault();
        saved.setFeatureEnabled(!saved.isFeatureEnabled());
        saved.setIntervalMillis(123_000L);
        saved.setNetworkConnectLegacyBehaviorEnabled(!saved.isNetworkConnectLegacyBehaviorEnabled());
        saved.clearTriggers();
        saved.setTriggerEnabled("significantMotion", true);
        saved.setConfigTag("config-7");
        saved.setMinSampleDistance(42.5f);
        saved.setLocationSourcePriority(3);
        saved.setMaxLocationAgeTimerMillis(9_000L);
        store("sdk.").saveReport(saved);

        BackgroundReportConfig loaded = store("sdk.").loadReport();
        assertEquals(saved.isFeatureEnabled(), loaded.isFeatureEnabled());
        assertEquals(123_000L, loaded.getIntervalMillis());
        assertEquals(saved.isNetworkConnectLegacyBehaviorEnabled(), loaded.isNetworkConnectLegacyBehaviorEnabled());
        // The triggers and the distance go through SpeedTestPrefs; they are read back all the same.
        assertEquals(Collections.singleton("significantMotion"), loaded.getEnabledTriggers());
        assertEquals(42.5f, loaded.getMinSampleDistance(), 0f);
        assertEquals("config-7", loaded.getConfigTag());
        assertEquals(3, loaded.getLocationSourcePriority());
        assertEquals(9_000L, loaded.getMaxLocationAgeTimerMillis());

        // Another prefix sees none of it.
        BackgroundReportConfig defaults = BackgroundReportConfig.createDefault();
        BackgroundReportConfig other = store("other.").loadReport();
        assertEquals(defaults.getIntervalMillis(), other.getIntervalMillis());
        assertEquals(defaults.getEnabledTriggers(), other.getEnabledTriggers());
        assertNull(other.getConfigTag());
    }

    @Test
    public void userOptInIsTrackedApartFromItsValue() {
        BackgroundReportSettings settings = store("");
        BackgroundReportConfig config = BackgroundReportConfig.createDefault();
        assertFalse(settings.hasUserOptIn());
        assertFalse(settings.isUserOptIn());
        assertEquals(config.isEnabledByDefault(), settings.isEnabledByDefault(config));

        settings.setUserOptIn(false);
        assertTrue(settings.hasUserOptIn());
        assertFalse(settings.isUserOptIn());
        settings.setUserOptIn(true);
        assertTrue(store("").isUserOptIn());

        // Once saved, the stored flag wins over the one of the config asked about.
        config.setEnabledByDefault(!config.isEnabledByDefault());
        store("").saveReport(config);
        BackgroundReportConfig fresh = BackgroundReportConfig.createDefault();
        assertEquals(config.isEnabledByDefault(), settings.isEnabledByDefault(fresh));
    }
}
