package com.selnotia.coverage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.dranenor.speedtest.sdk.ConfigHandlerBase;
import com.dranenor.speedtest.sdk.MainThreadConfigHandler;
import com.dranenor.speedtest.sdk.SpeedtestResult;
import com.dranenor.speedtest.sdk.SpeedtestSDK;
import com.dranenor.speedtest.sdk.config.Config;
import com.dranenor.speedtest.sdk.config.ValidatedConfig;
import com.dranenor.speedtest.sdk.handler.MainThreadTestHandler;
import com.dranenor.speedtest.sdk.handler.TestHandlerBase;
import com.dranenor.speedtest.sdk.result.DranenorError;
import com.dranenor.speedtest.sdk.result.ErrorType;
import com.dranenor.speedtest.sdk.result.ResultUpload;
import com.dranenor.speedtest.sdk.result.StoredResult;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.maps.ShadowBitmapDescriptorFactory;
import stubs.maps.ShadowGoogleMap;
import stubs.maps.ShadowMarker;
import stubs.server.SpeedTestServer;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speed test from the launcher, against the test server stand-in: a run, its result on the
 * map and in the list screen, the list screen's edit, hide, zoom and delete, a saved result
 * fetched back, and the SDK's heartbeat through the WorkManager the manifest starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    private SpeedTestServer server;

    @Before
    public void startServer() throws Exception {
        server = SpeedTestServer.start(0);
        System.setProperty(SpeedTestServer.SETTING, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SpeedTestServer.SETTING);
        try {
            SpeedtestSDK.getInstance().terminate();
        } catch (RuntimeException notInitialised) {
            // the test never started the SDK
        }
    }

    @Test
    public void aTestFromTheLauncherShowsWhatItMeasuredAndIsSavedToTheMap() throws Exception {
        MapsActivity maps = MapsActivityTest.start();
        shadowOf(maps.getSystemService(TelephonyManager.class)).setSimOperatorName("T-Mobile");

        maps.binding.newSpeedtestButton.performClick();
        Intent started = shadowOf(maps).getNextStartedActivityForResult().intent;
        assertEquals(SpeedTestActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("currentLocation"));
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, started).setup().get();
        await(() -> test.findViewById(R.id.button_save_test).getVisibility() == View.VISIBLE);

        // the screen shows what the engine measured and saved to the server
        JSONObject result = new JSONObject(server.results().values().iterator().next().json);
        double latency = result.getJSONObject("latency").getDouble("timeMillis");
        double jitter = result.getJSONObject("latency").getDouble("jitterMillis");
        double download = result.getJSONObject("download").getDouble("speedKbps");
        double upload = result.getJSONObject("upload").getJSONObject("server").getDouble("speedKbps");
        assertTrue(latency > 0 && download > 0 && upload > 0);
        assertEquals(test.getString(R.string.speed_test_complete), text(test, R.id.status));
        assertEquals("Latency: " + String.format("%.1f", latency) + " ms Jitter: " + String.format("%.1f", jitter) + " ms",
                text(test, R.id.testLatency));
        assertEquals(test.getString(R.string.speed_download_progress, String.format("%.1f", download / 100 / 10)),
                text(test, R.id.testDownload));
        assertEquals(test.getString(R.string.speed_upload_progress, String.format("%.1f", upload / 100 / 10)),
                text(test, R.id.testUpload));

        test.findViewById(R.id.button_save_test).performClick();
        assertTrue(test.isFinishing());
        shadowOf(maps).receiveResult(started, Activity.RESULT_OK, shadowOf(test).getResultIntent());

        assertEquals(1, maps.speedTests.size());
        SpeedTestData saved = maps.speedTests.get(0);
        assertEquals("T-Mobile", saved.carrier);
        assertEquals("T-Mobile", saved.title);
        assertEquals(download / 100, saved.download, 1e-9);
        assertEquals(upload / 100, saved.upload, 1e-9);
        Marker marker = maps.mapManagement.speedTestMarkerList.get(0);
        assertEquals(270f, ShadowBitmapDescriptorFactory.iconOf(shadow(marker).getIcon()).hue, 0f);
        assertFalse(marker.isVisible());
        maps.binding.speedResultsButton.performClick();
        assertTrue(marker.isVisible());
        View row = rows(openList(maps)).getChildAt(0);
        assertEquals("T-Mobile", ((TextView) row.findViewById(R.id.testTitle)).getText().toString());
        assertEquals(saved.getSpeedLabel(), ((TextView) row.findViewById(R.id.testSpeed)).getText().toString());

        // the launcher keeps the test for its next start
        MapsActivity again = MapsActivityTest.start();
        assertEquals(1, again.speedTests.size());
        assertEquals(saved.title, again.speedTests.get(0).title);
        assertEquals(saved.download, again.speedTests.get(0).download, 0);
    }

    @Test
    public void aTestPausedOnceItRunsIsRunAnewOnResumeAndFinishes() {
        MapsActivity maps = MapsActivityTest.start();
        maps.binding.newSpeedtestButton.performClick();
        Intent started = shadowOf(maps).getNextStartedActivityForResult().intent;
        ActivityController<SpeedTestActivity> screen = Robolectric.buildActivity(SpeedTestActivity.class, started).setup();
        SpeedTestActivity test = screen.get();
        String starting = test.getString(R.string.speed_starting_test);
        await(() -> !text(test, R.id.status).equals(starting));

        screen.pause().resume();

        await(() -> test.findViewById(R.id.button_save_test).getVisibility() == View.VISIBLE);
        assertEquals(test.getString(R.string.speed_test_complete), text(test, R.id.status));
    }

    @Test
    public void theSpeedTestScreenHasWorkManagerRunTheHeartbeatThatUploadsAScan() throws Exception {
        // A device creates the manifest's providers as the process starts; Robolectric leaves it to
        // the test.
        Robolectric.setupContentProvider(InitializationProvider.class);
        try {
            MapsActivity maps = MapsActivityTest.start();
            maps.binding.newSpeedtestButton.performClick();
            Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(maps).getNextStartedActivityForResult().intent).setup();
            // the SDK's start sends a scan of its own, over once its report has left the SDK's
            // queue (a heartbeat while it runs is refused); the heartbeat's run sends another
            await(() -> server.reports().size() == 1 && queuedReports() == 0);

            JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
            AtomicReference<JobInfo> heartbeat = new AtomicReference<>();
            await(() -> {
                scheduler.getAllPendingJobs().stream()
                        .filter(job -> job.getService().getClassName().equals(SystemJobService.class.getName()))
                        .findFirst().ifPresent(heartbeat::set);
                return heartbeat.get() != null;
            });
            // the platform runs a job only in a service the manifest declares with this permission
            assertEquals(Manifest.permission.BIND_JOB_SERVICE, RuntimeEnvironment.getApplication().getPackageManager()
                    .getServiceInfo(heartbeat.get().getService(), 0).permission);
            SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
            assertTrue(service.onStartJob(new JobParameters(null, null, heartbeat.get().getId(), heartbeat.get().getExtras(),
                    new Bundle(), null, 0, false, false, false, null, null, null)));
            await(() -> server.reports().size() == 2);
            assertEquals("timer", new JSONObject(server.reports().get(1).json).getJSONObject("config").getString("trigger"));
        } finally {
            // WorkManager keeps its instance in statics, which outlive the test's application.
            Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            WorkManagerImpl.setDelegate(null);
        }
    }

    @Test
    public void aSavedResultComesBackThroughFetchResultWithItsKeyOnly() {
        SpeedtestSDK sdk = SpeedtestSDK.initSDK(RuntimeEnvironment.getApplication(), "key", null, null, null);
        AtomicReference<SpeedtestResult> finished = new AtomicReference<>();
        AtomicReference<ResultUpload> saved = new AtomicReference<>();
        TestHandlerBase handler = new TestHandlerBase() {
            @Override
            public void onTestFinished(SpeedtestResult result) {
                finished.set(result);
            }

            @Override
            public void onResultUploadFinished(ResultUpload upload, DranenorError error) {
                saved.set(upload);
            }
        };
        ValidatedConfig.validate(Config.newConfig("ciTest"), new MainThreadConfigHandler(new ConfigHandlerBase() {
            @Override
            public void onConfigFetchFinished(ValidatedConfig config) {
                sdk.newTaskManagerWithAutoAdvance(new MainThreadTestHandler(handler), config).getTaskManager().start();
            }
        }));
        await(() -> finished.get() != null);

        String guid = finished.get().getResult().getGuid();
        AtomicReference<StoredResult> fetched = new AtomicReference<>();
        AtomicReference<DranenorError> refused = new AtomicReference<>();
        sdk.fetchResult(guid, saved.get().getResultId(), (result, error) -> {
            fetched.set(result);
            return Unit.INSTANCE;
        });
        sdk.fetchResult(guid, "not its key", (result, error) -> {
            refused.set(error);
            return Unit.INSTANCE;
        });
        await(() -> fetched.get() != null && refused.get() != null);

        assertEquals(guid, fetched.get().getGuid());
        assertEquals(finished.get().getResult().getDownload().getSpeedKbps(),
                fetched.get().getDownload().getSpeedKbps(), 0);
        assertEquals(ErrorType.RESULT_FETCH_INTERNAL_ERROR, refused.get().getType());
    }

    @Test
    public void withTheServerStoppedTheScreenShowsTheFailure() {
        server.stop();
        Intent intent = new Intent().putExtra("currentLocation", new Location(""));
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, intent).setup().get();

        await(() -> text(test, R.id.status).contains("Config fetch failed with"));
        assertTrue(text(test, R.id.status).contains(server.url()));
        assertEquals(View.GONE, test.findViewById(R.id.button_save_test).getVisibility());
    }

    @Test
    public void theListScreenEditsHidesAndZoomsAndTheLauncherTakesItBack() {
        MapsActivity maps = MapsActivityTest.start();
        addTest(maps, "First", 47.5, -122.25);
        addTest(maps, "Second", 40.0, -75.0);

        EditSpeedTestActivity list = openList(maps);
        RecyclerView rows = rows(list);
        assertEquals(2, rows.getChildCount());
        assertEquals("First", ((TextView) rows.getChildAt(0).findViewById(R.id.testTitle)).getText().toString());

        // hide the second test
        rows.getChildAt(1).findViewById(R.id.hide_test).performClick();

        // edit the first: its screen opens in display mode, Edit, a new title, Save, back
        rows.getChildAt(0).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, edit).setup().get();
        assertEquals(test.getString(R.string.speed_title_display, "First"), text(test, R.id.testTitle));
        test.findViewById(R.id.button_edit_test).performClick();
        ((EditText) test.findViewById(R.id.editTestTitle)).setText("Renamed");
        test.findViewById(R.id.button_save_test).performClick();
        test.onBackPressed();
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(test).getResultIntent());

        // zooming to it goes back to the map
        RecyclerView after = rows(list);
        idle();
        after.getChildAt(0).findViewById(R.id.zoom_map_button).performClick();
        assertTrue(list.isFinishing());
        shadowOf(maps).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        assertEquals("Renamed", maps.speedTests.get(0).title);
        assertFalse(maps.speedTests.get(1).visible);
        assertEquals(1, maps.mapManagement.speedTestMarkerList.size());
        ShadowGoogleMap map = MapsActivityTest.map(maps);
        assertEquals(47.5, maps.mapManagement.mMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(MapsActivity.SPEED_TEST_ZOOM, maps.mapManagement.mMap.getCameraPosition().zoom, 0f);
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void anEditThatComesBackAfterTheListScreenWasRecreatedIsKept() {
        MapsActivity maps = MapsActivityTest.start();
        addTest(maps, "First", 47.5, -122.25);
        maps.binding.speedResultsButton.performLongClick();
        listIntent = shadowOf(maps).getNextStartedActivityForResult().intent;
        ActivityController<EditSpeedTestActivity> lists = Robolectric.buildActivity(EditSpeedTestActivity.class, listIntent).setup();
        idle();
        rows(lists.get()).getChildAt(0).performClick();
        Intent edit = shadowOf(lists.get()).getNextStartedActivityForResult().intent;
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, edit).setup().get();
        test.findViewById(R.id.button_edit_test).performClick();
        ((EditText) test.findViewById(R.id.editTestTitle)).setText("Renamed");
        test.findViewById(R.id.button_save_test).performClick();
        test.onBackPressed();

        // the screen turns while the test is open, so the list screen is made anew
        EditSpeedTestActivity list = lists.recreate().get();
        idle();
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(test).getResultIntent());
        list.onBackPressed();
        shadowOf(maps).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Renamed", maps.speedTests.get(0).title);
    }

    @Test
    public void theListScreenDeletesOneAndAll() {
        MapsActivity maps = MapsActivityTest.start();
        addTest(maps, "First", 47.5, -122.25);
        addTest(maps, "Second", 40.0, -75.0);
        addTest(maps, "Third", 35.0, -90.0);

        EditSpeedTestActivity list = openList(maps);
        RecyclerView rows = rows(list);
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        SpeedTestActivity test = Robolectric.buildActivity(SpeedTestActivity.class, open).setup().get();
        test.findViewById(R.id.button_delete_test).performClick();
        confirm();
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(test).getResultIntent());
        list.onBackPressed();
        shadowOf(maps).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals(2, maps.speedTests.size());
        assertEquals("Third", maps.speedTests.get(1).title);

        EditSpeedTestActivity again = openList(maps);
        again.findViewById(R.id.button_delete_all).performClick();
        confirm();
        again.onBackPressed();
        shadowOf(maps).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertTrue(maps.speedTests.isEmpty());
        assertTrue(maps.mapManagement.speedTestMarkerList.isEmpty());
        assertTrue(MapsActivityTest.start().speedTests.isEmpty());
    }

    /** A test as SpeedTestActivity hands a new one back to the launcher. */
    private static void addTest(MapsActivity maps, String title, double latitude, double longitude) {
        SpeedTestData data = new SpeedTestData();
        data.title = title;
        data.carrier = "T-Mobile";
        data.latitude = latitude;
        data.longitude = longitude;
        data.date = "1/02/25";
        data.sortDate = new java.util.Date(0);
        data.download = 523;
        data.upload = 101;
        maps.binding.newSpeedtestButton.performClick();
        Intent request = shadowOf(maps).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("speedTestData", data).putExtra("needDelete", false)
                .putExtra("editingIndex", -1);
        shadowOf(maps).receiveResult(request, Activity.RESULT_OK, result);
    }

    private Intent listIntent;

    private EditSpeedTestActivity openList(MapsActivity maps) {
        maps.binding.speedResultsButton.performLongClick();
        listIntent = shadowOf(maps).getNextStartedActivityForResult().intent;
        assertEquals(EditSpeedTestActivity.class.getName(), listIntent.getComponent().getClassName());
        EditSpeedTestActivity list = Robolectric.buildActivity(EditSpeedTestActivity.class, listIntent).setup().get();
        idle();
        return list;
    }

    /** The list fragment's view: its RecyclerView, which takes the fragment tag's id. */
    private static RecyclerView rows(EditSpeedTestActivity list) {
        return (RecyclerView) list.getSupportFragmentManager().findFragmentById(R.id.editSpeedTestFragment).getView();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static ShadowMarker shadow(Marker marker) {
        return Shadow.extract(marker);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the SDK's report queue. */
    private static long queuedReports() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("SpeedtestSDK").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            return DatabaseUtils.queryNumEntries(db, "REPORT");
        }
    }

    /** Runs the main looper, with the engine's threads going on, until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
