package com.dranenor.speedtestengine.reporting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.core.util.Pair;

import app.telemetry.BackgroundTasks;
import app.telemetry.BooleanFlag;
import app.telemetry.Builder;
import app.telemetry.Clock;
import app.telemetry.CompositeNetworkSource;
import app.telemetry.ConfigResolver;
import app.telemetry.DeviceIdleMonitor;
import app.telemetry.ReportConfig;
import app.telemetry.ReportDatabaseUpgrader;
import app.telemetry.ReportLogger;
import app.telemetry.ReportManager;
import app.telemetry.ReportSessionProvider;
import app.telemetry.SensorListenerRegistry;
import app.telemetry.TimerManager;

import com.dranenor.speedtestengine.reporting.asyncbuilder.CompositeBuilder;
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorMergeCallback;
import com.dranenor.speedtestengine.reporting.asyncbuilder.SensorReportFactory;
import com.dranenor.speedtestengine.reporting.bgreports.builder.BackgroundReportBuilder;
import com.dranenor.speedtestengine.reporting.consumer.ReportProviderRegistry;
import com.dranenor.speedtestengine.reporting.models.MemoryInfoReport;
import com.dranenor.speedtestengine.reporting.models.TimeReport;
import com.dranenor.speedtestengine.reporting.models.UsageStatsReport;
import com.dranenor.speedtestengine.reporting.models.TrafficStatsReport;
import com.dranenor.speedtestengine.reporting.models.ActivityManagerReport;

import io.reactivex.Maybe;
import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A background report from its trigger to the saved JSON: the report's identity and config, the
 * device snapshot at its start and end, the sensor reading taken meanwhile and the host app's
 * data, without the branches the deny list leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReportTest {

    @Test
    public void aTriggeredReportIsBuiltWithItsSections() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ReportDatabaseUpgrader.createTables(db);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        ExecutorService service = Executors.newSingleThreadExecutor();
        SavedReports saved = new SavedReports();
        ReportFactory reports = new ReportFactory(executor, new ReportManager(new ReportSessionProvider(db)),
                new ReportEnricher(context, executor, saved));

        ReportProviderRegistry consumers = new ReportProviderRegistry();
        JSONObject appData = new JSONObject().put("commit", "abc123");
        consumers.startReport(() -> Maybe.just(appData));
        // The branches left out here need no collaborator, so none is given for them.
        DenyList denyList = DenyList.FACTORY.build("device", "app", "power", "network", "connectivity",
                "telephonyManager", "subscriptionManager", "keyguardManager", "isVpn", "location",
                "events", "provider");
        ReportTask task = new ReportTask(context, null, null, null, null, null, null, null,
                new BooleanFlag(), null, null, null, null, reports.createReport("report-7", 3), "report-7",
                null, null, null, null, null, null,
                sections -> UsageStatsReport.create(context, sections), TrafficStatsReport::create,
                TimeReport::create, null, new ActivityManagerReport.Factory(new MemoryInfoReport.Factory(context)),
                new ReportLogger(), null, new CompositeNetworkSource(), true, null, consumers);

        SensorManager sensorManager = context.getSystemService(SensorManager.class);
        ShadowSensorManager sensorShadow = shadowOf(sensorManager);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensorShadow.addSensor(light);
        ReportConfig config = ReportConfig.defaultConfig();
        SensorReportFactory sensors = new SensorReportFactory(sensorManager,
                new SensorListenerRegistry(new TimerManager(Clock.getInstance(), new DeviceIdleMonitor(context)), sensorManager));
        Builder sensorReport = new CompositeBuilder(parent -> Collections.singletonList(
                Pair.create(sensors.light(config), new SensorMergeCallback(parent, "sensors", "light"))));

        BackgroundReportBuilder builder = new BackgroundReportBuilder(service, task, sensorReport,
                new ReportLogger("BackgroundReportTest"), new ConfigResolver(() -> config, null));
        TestObserver<Void> run = BackgroundTasks.create(service, builder).run("motion", denyList).test();
        for (int wait = 0; wait < 100 && sensorShadow.getListeners().isEmpty(); wait++) {
            Thread.sleep(50);
        }
        sensorShadow.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{42f}).build());
        run.awaitTerminalEvent(10, TimeUnit.SECONDS);
        run.assertComplete();

        JSONObject json = saved.next().toJson();
        assertEquals("report-7", json.getString("guid"));
        JSONObject reportConfig = json.getJSONObject("config");
        assertEquals("motion", reportConfig.getString("trigger"));
        assertTrue(reportConfig.getBoolean("background"));
        for (String stage : new String[]{"start", "end"}) {
            JSONObject snapshot = json.getJSONObject(stage);
            assertTrue(stage, snapshot.has("time") && snapshot.has("trafficStats") && snapshot.has("activityManager"));
            assertFalse(stage, snapshot.has("network"));
        }
        assertEquals(42, json.getJSONObject("sensors").getJSONObject("light").getDouble("lux"), 0);
        assertEquals("abc123", json.getJSONObject("app").getString("commit"));
        assertFalse(json.has("device"));
        executor.shutdown();
        service.shutdown();
    }
}
