package com.selnotia.coverage

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dranenor.speedtest.sdk.ConfigHandlerBase
import com.dranenor.speedtest.sdk.MainThreadConfigHandler
import com.dranenor.speedtest.sdk.SimpleLogHandler
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.SpeedtestSDK
import com.dranenor.speedtest.sdk.TaskManager
import com.dranenor.speedtest.sdk.config.Config
import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.config.ValidatedConfig
import com.dranenor.speedtest.sdk.handler.MainThreadTestHandler
import com.dranenor.speedtest.sdk.handler.TaskManagerController
import com.dranenor.speedtest.sdk.handler.TestHandlerBase
import com.dranenor.speedtest.sdk.model.LatencyResult
import com.dranenor.speedtest.sdk.model.TransferResult
import com.dranenor.speedtest.sdk.result.DranenorError
import com.selnotia.coverage.databinding.ActivitySpeedtestBinding
import com.selnotia.coverage.util.LoggingTestHandler
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SpeedTestActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySpeedtestBinding

    private var taskManager: TaskManager? = null
    private var testFinished = false
    private val testConfigCITest = "ciTest"
    private var speedTestData = SpeedTestData()
    private var cityName = ""
    private var runningTest = true
    private var currentLocation = Location("")
    private var editingIndex = -1
    private var doingEdit = false
    private var needDelete = false
    private var testGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpeedtestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        runningTest = true

        intent.extras?.let {
            if (it.containsKey("currentLocation")) {
                // Passing a "currentLocation" key with no parcelable value throws here; if the key
                // is absent the location stays at its default (0, 0), which is then stored with
                // the result and geocoded.
                currentLocation = it.getParcelable("currentLocation")!!
            }
            if (it.containsKey("speedTestData")) {
                // A passed-in result means an existing test is being viewed or edited, so no new
                // test is run.
                speedTestData = it.getParcelable("speedTestData")!!
                runningTest = false
            }

            // -1 marks a new test; any other value is handed back unchanged in the result so the
            // caller can find the entry to replace or delete.
            editingIndex = it.getInt("editingIndex", -1)
        }

        val sdk: SpeedtestSDK = SpeedtestSDK.initSDK(application, "YOUR_SPEEDTEST_API_KEY")
        sdk.setLogHandler(SimpleLogHandler())

        findViewById<Button>(R.id.button_save_test).setOnClickListener { saveTest() }
        findViewById<Button>(R.id.button_edit_test).setOnClickListener { editTest() }
        findViewById<Button>(R.id.button_delete_test).setOnClickListener { deleteTest() }
        findViewById<Button>(R.id.button_discard_test).setOnClickListener { discardTest() }
    }

    override fun onResume() {
        super.onResume()
        binding.resultView.visibility = View.GONE
        binding.testView.visibility = View.GONE
        binding.buttonDiscardTest.visibility = View.GONE
        binding.buttonDeleteTest.visibility = View.GONE
        binding.buttonSaveTest.visibility = View.GONE
        binding.buttonEditTest.visibility = View.GONE
        binding.testCarrier.visibility = View.GONE
        binding.testNotes.visibility = View.GONE
        binding.testTitle.visibility = View.GONE

        if (runningTest) {
            // A test that onPause cancelled is run anew
            testFinished = false
            binding.testView.visibility = View.VISIBLE
            binding.status.text = getString(R.string.speed_getting_location)
            // The geocoder lookup runs on the main thread and finishes before the test starts, so
            // cityName is set by the time testFinished builds the title.
            getNearestCity()

            binding.status.text = getString(R.string.speed_starting_test)
            // The short delay lets the status text draw before the SDK work begins.
            Handler(Looper.getMainLooper()).postDelayed({ runTest() }, 200)
        } else {
            toggleDisplay()
            binding.resultView.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        // Only a running test is cancelled; clearing taskManager stops stage callbacks from
        // advancing a cancelled test.
        if (runningTest) {
            testFinished = true
            taskManager?.cancel()
            taskManager = null
        }
        super.onPause()
    }

    override fun onBackPressed() {
        if (runningTest) {
            testFinished = true
            taskManager?.cancel()
            taskManager = null
        }
        else {
            // Viewing a saved test returns RESULT_OK with its data, so leaving with back reports
            // it unchanged rather than cancelled.
            closeActivity(false)
        }
        // Runs in both branches; when closeActivity has already called finish, this call has
        // nothing left to do.
        super.onBackPressed()
    }

    // callback used by the test handler, upon 'testFinished'
    fun testFinished() {
        runningTest = false
        binding.buttonSaveTest.visibility = View.VISIBLE
        binding.buttonDiscardTest.visibility = View.VISIBLE

        // Position and date are stamped when the test ends, not when it starts.
        speedTestData.latitude = currentLocation.latitude
        speedTestData.longitude = currentLocation.longitude

        val cal: Calendar = Calendar.getInstance()
        speedTestData.sortDate = cal.time
        // Short US date for display; sortDate keeps the full time for ordering.
        val sdf = SimpleDateFormat("M/dd/yy", Locale.US)
        speedTestData.date = sdf.format(speedTestData.sortDate)

        binding.editTestCarrier.setText(speedTestData.carrierLabel)
        binding.testDate.text = speedTestData.date
        binding.testWifi.text = getString(R.string.speed_wifi_status, speedTestData.wifi.toString())
        binding.testLatency.text = latencyString(speedTestData.latency, speedTestData.jitter)
        binding.testDownload.text = getString(R.string.speed_download_progress, bandwidthString(speedTestData.download))
        binding.testUpload.text = getString(R.string.speed_upload_progress, bandwidthString(speedTestData.upload))
        binding.editTestTitle.setText(buildTitleText())

        binding.testCarrier.visibility = View.GONE
        binding.testNotes.visibility = View.GONE
        binding.testTitle.visibility = View.GONE
        binding.testView.visibility = View.GONE
        binding.resultView.visibility = View.VISIBLE
    }

    private fun saveTest() {
        // An empty title field falls back to the generated carrier and city title.
        if (binding.editTestTitle.text.toString() != "") {
            speedTestData.title = binding.editTestTitle.text.toString()
        } else {
            speedTestData.title = buildTitleText()
        }
        speedTestData.note = binding.editTestNote.text.toString()
        speedTestData.setCarrierText(binding.editTestCarrier.text.toString())
        // Stores the distance from the current location before the data goes back to the caller.
        speedTestData.setDistanceTo(currentLocation)

        // In edit mode, save only updates the shown values; the data is returned later when the
        // activity closes.
        if (doingEdit) {
            doingEdit = false
            toggleDisplay()
        }
        else {
            closeActivity(false)
        }
    }

    private fun discardTest() {
        if (doingEdit) {
            doingEdit = false
            toggleDisplay()
        }
        else {
            closeActivity(true)
        }
    }

    private fun deleteTest() {
        AlertDialog.Builder(this)
            .setTitle("Delete?")
            .setCancelable(false)
            .setMessage("Are you sure you want to delete this test? This action cannot be undone.")
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Ok") {
                    _: DialogInterface?, _: Int ->
                doDelete()
            }
            .create()
            .show()
    }

    private fun doDelete() {
        // The deletion request travels back as a flag; this screen removes nothing itself.
        needDelete = true
        closeActivity(false)
    }

    private fun editTest() {
        doingEdit = true
        toggleEdit()
    }

    private fun toggleEdit() {
        binding.buttonSaveTest.visibility = View.VISIBLE
        binding.buttonDiscardTest.visibility = View.VISIBLE
        binding.buttonEditTest.visibility = View.GONE
        binding.buttonDeleteTest.visibility = View.GONE

        binding.editTestNoteContainer.visibility = View.VISIBLE
        binding.editTestCarrierContainer.visibility = View.VISIBLE
        binding.editTestTitleContainer.visibility = View.VISIBLE

        binding.testNotes.visibility = View.GONE
        binding.testCarrier.visibility = View.GONE
        binding.testTitle.visibility = View.GONE

        binding.testDate.text = speedTestData.date
        binding.testWifi.text = getString(R.string.speed_wifi_status, speedTestData.wifi.toString())
        binding.testLatency.text = latencyString(speedTestData.latency, speedTestData.jitter)
        binding.testDownload.text = getString(R.string.speed_download_progress, bandwidthString(speedTestData.download))
        binding.testUpload.text = getString(R.string.speed_upload_progress, bandwidthString(speedTestData.upload))

        binding.editTestCarrier.setText(speedTestData.carrierLabel)
        binding.editTestTitle.setText(speedTestData.title)
        binding.editTestNote.setText(speedTestData.note)
    }

    private fun toggleDisplay() {
        binding.buttonSaveTest.visibility = View.GONE
        binding.buttonDiscardTest.visibility = View.GONE
        binding.buttonEditTest.visibility = View.VISIBLE
        binding.buttonDeleteTest.visibility = View.VISIBLE

        binding.editTestNoteContainer.visibility = View.GONE
        binding.editTestCarrierContainer.visibility = View.GONE
        binding.editTestTitleContainer.visibility = View.GONE

        binding.testNotes.visibility = View.VISIBLE
        binding.testCarrier.visibility = View.VISIBLE
        binding.testTitle.visibility = View.VISIBLE

        binding.testCarrier.text = getString(R.string.speed_carrier_display, speedTestData.carrierLabel)
        binding.testDate.text = speedTestData.date
        binding.testWifi.text = getString(R.string.speed_wifi_status, speedTestData.wifi.toString())
        binding.testLatency.text = latencyString(speedTestData.latency, speedTestData.jitter)
        binding.testDownload.text = getString(R.string.speed_download_progress, bandwidthString(speedTestData.download))
        binding.testUpload.text = getString(R.string.speed_upload_progress, bandwidthString(speedTestData.upload))
        binding.testNotes.text = getString(R.string.speed_note_display, speedTestData.note)
        binding.testTitle.text = getString(R.string.speed_title_display, speedTestData.title)
    }

    private fun closeActivity(cancel: Boolean) {
        // The launching intent is reused as the result, so it still carries any extras passed in,
        // overwritten below for the OK case.
        val intent = intent

        if (cancel) {
            setResult(Activity.RESULT_CANCELED, intent)
        }
        else {
            setResult(Activity.RESULT_OK, intent)
            // On cancel no extras are added, so the caller gets whatever extras the launching
            // intent already held.
            intent.putExtra("needDelete", needDelete)
            intent.putExtra("speedTestData", speedTestData)
            intent.putExtra("editingIndex", editingIndex)
        }
        finish()
    }

    private fun bandwidthString(speed: Double): String {
        // The SDK speed is divided by 10 before display with one decimal, so 523.0 shows as
        // "52.3".
        return String.format("%.1f", speed / 10)
    }

    private fun latencyString(latency: Double, jitter: Double): String {
        return "Latency: " + String.format("%.1f", latency) + " ms Jitter: " + String.format("%.1f", jitter) + " ms"
    }

    private fun buildTitleText(): String {
        return if (speedTestData.wifi) {
            "Wi-Fi (${speedTestData.carrierLabel})${cityName}"
        } else {
            "${speedTestData.carrierLabel}${cityName}"
        }
    }

    private fun getNearestCity() {
        val gcd = Geocoder(this, Locale.getDefault())

        // At most one address is asked for; a null result leaves cityName as it was.
        val addresses: List<Address> = try {
            gcd.getFromLocation(
                currentLocation.latitude,
                currentLocation.longitude, 1)
        } catch (e: IOException) {
            null
        } ?: return

        if (addresses.isNotEmpty()) {
            val address = addresses[0]
            // locality or adminArea may be null and would then appear as the text "null".
            cityName = " - ${address.locality}, ${address.adminArea} "
        }
    }

    private fun runTest() {
        val speedtestSDK = SpeedtestSDK.getInstance()
        val config = Config.newConfig(testConfigCITest)
        val generation = ++testGeneration

        // Config handler
        val configHandler: ConfigHandler = object : ConfigHandlerBase() {
            override fun onConfigFetchFinished(validatedConfig: ValidatedConfig?) {
                // Cancellation in onPause/onBackPressed sets testFinished before the config fetch
                // may return, and onResume clears it when it runs the test again; this early exit
                // keeps a late callback, or one from a run that a newer run replaced, from
                // building and starting a task manager.
                if (testFinished || generation != testGeneration) {
                    return
                }

                // The handler writes results straight into speedTestData, which testFinished then
                // stamps and shows.
                val testHandler: TestHandlerBase = UiTestHandlerWithStageProgression(
                    binding.status, binding.latency, binding.download, binding.upload, binding.progressbar,
                    speedTestData, this@SpeedTestActivity
                )
                taskManager = speedtestSDK.newTaskManager(
                    MainThreadTestHandler(testHandler),
                    validatedConfig
                )

                taskManager?.start()
            }

            override fun onConfigFetchFailed(error: DranenorError) {
                // A failed config fetch only reports the error; no test runs and the save buttons
                // stay hidden.
                binding.status.append(
                    "Config fetch failed with " + error.message + "\n"
                )
            }
        }

        ValidatedConfig.validate(
            config,
            MainThreadConfigHandler(configHandler)
        )
    }

    inner class UiTestHandlerWithStageProgression(
        status: TextView, latency: TextView, download: TextView, upload: TextView,
        progressbar: LinearProgressIndicator, speedTestData: SpeedTestData, context: Context
    ) : LoggingTestHandler(
        status, latency, download, upload, progressbar, speedTestData, context
    ) {
        override fun onLatencyFinished(
            taskController: TaskManagerController?,
            result: LatencyResult
        ) {
            super.onLatencyFinished(taskController, result)
            // The task manager does not move from latency to download, or download to upload, on
            // its own here; each finished stage must request the next one or the test stalls.
            taskManager?.startNextStage()
        }

        override fun onDownloadFinished(
            taskController: TaskManagerController?,
            result: TransferResult
        ) {
            super.onDownloadFinished(taskController, result)
            taskManager?.startNextStage()
        }

        override fun onTestFinished(speedtestResult: SpeedtestResult) {
            super.onTestFinished(speedtestResult)
            // Moves the activity from running to result mode; runningTest becomes false so a later
            // onResume shows results instead of starting another test.
            this@SpeedTestActivity.testFinished()
        }
    }
}
