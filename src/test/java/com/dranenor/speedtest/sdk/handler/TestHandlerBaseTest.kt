package com.dranenor.speedtest.sdk.handler

import android.os.Looper
import com.dranenor.speedtest.sdk.SpeedtestResult
import com.dranenor.speedtest.sdk.model.ThroughputStage
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.ResultParsersTest
import com.dranenor.speedtest.sdk.result.ResultUpload
import com.dranenor.speedtest.sdk.result.TracerouteHop
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The native engine calls a MainThreadTestHandler; the JSON callbacks reach the TestHandlerBase
 * subclass on the main thread as typed callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class TestHandlerBaseTest {
    private val recorder = Recorder()
    private val engineSide: TestHandler = MainThreadTestHandler(recorder)

    @Test
    fun finishedResultArrivesParsed() {
        engineSide.onTestFinishedBinary(buffer(ResultParsersTest.RESULT_JSON))
        idleMainLooper()

        assertEquals("Example ISP", recorder.finished!!.ISPName)
        assertTrue(recorder.failed.isEmpty())
    }

    @Test
    fun unparseableFinishedResultArrivesAsFailureCarryingTheJson() {
        engineSide.onTestFinishedBinary(buffer("{\"guid\":"))
        idleMainLooper()

        val (error, result) = recorder.failed.single()
        assertNull(recorder.finished)
        assertNull(result)
        assertEquals(ErrorType.INTERNAL_ERROR, error.type)
        val diagnosis = error.causes!!.single()
        assertEquals(ErrorType.INTERNAL_JSON_ERROR, diagnosis.type)
        assertEquals("{\"guid\":", diagnosis.extraInfo!!["json"]!!.jsonPrimitive.content)
        assertEquals(ErrorType.ANDROID_RUNTIME_EXCEPTION, diagnosis.causes!!.single().type)
    }

    @Test
    fun failureWithAnUnreadableResultKeepsTheErrorAndAddsTheParseFailure() {
        val error = DranenorError(3, ErrorType.INTERNAL_ERROR, "server closed", "server closed")
        engineSide.onTestFailedBinary(error.toJson(), buffer("""{"guid":"6f1c"}"""))
        idleMainLooper()

        val (received, result) = recorder.failed.single()
        assertNull(result)
        assertEquals("server closed", received.message)
        assertEquals(ErrorType.INTERNAL_UNMARSHALLING_ERROR, received.causes!!.single().causes!!.single().type)
    }

    @Test
    fun failedStageReachesBothCallbacksWithTheSameError() {
        val error = DranenorError(3, ErrorType.INTERNAL_ERROR, "stalled", "stalled")
        engineSide.onThroughputStageFailed(error.toJson(), ThroughputStage.UPLOAD, buffer(ResultParsersTest.RESULT_JSON))
        idleMainLooper()

        val (stageError, stage, stageResult) = recorder.stageFailed.single()
        val (testError, testResult) = recorder.failed.single()
        assertEquals(ThroughputStage.UPLOAD, stage)
        assertEquals("stalled", stageError.message)
        assertSame(stageError, testError)
        assertSame(stageResult, testResult)
        assertEquals("6f1c", testResult!!.result.guid)
    }

    @Test
    fun hopAndUploadArriveTyped() {
        engineSide.onTracerouteHopBinary("host.example", buffer("""{"hop":1,"ip":"192.0.2.1"}"""))
        engineSide.onResultUploadFinishedBinary(buffer("""{"success":true,"resultId":"42"}"""))
        engineSide.onResultUploadFinishedBinary(buffer("[]"))
        idleMainLooper()

        assertEquals("192.0.2.1", recorder.hops.single().second.ip)
        assertEquals("42", recorder.uploads[0].first!!.resultId)
        assertNull(recorder.uploads[1].first)
        assertEquals(ErrorType.INTERNAL_ERROR, recorder.uploads[1].second!!.type)
    }

    private fun idleMainLooper() = shadowOf(Looper.getMainLooper()).idle()

    private fun buffer(json: String): ByteBuffer {
        val bytes = json.toByteArray(StandardCharsets.UTF_8)
        return ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.rewind() }
    }

    private class Recorder : TestHandlerBase() {
        var finished: SpeedtestResult? = null
        val failed = mutableListOf<Pair<DranenorError, SpeedtestResult?>>()
        val stageFailed = mutableListOf<Triple<DranenorError, ThroughputStage, SpeedtestResult?>>()
        val hops = mutableListOf<Pair<String, TracerouteHop>>()
        val uploads = mutableListOf<Pair<ResultUpload?, DranenorError?>>()

        override fun onTestFinished(speedtestResult: SpeedtestResult) {
            finished = speedtestResult
        }

        override fun onTestFailed(error: DranenorError, speedtestResult: SpeedtestResult?) {
            failed.add(error to speedtestResult)
        }

        override fun onThroughputStageFailed(error: DranenorError, stage: ThroughputStage, result: SpeedtestResult?) {
            stageFailed.add(Triple(error, stage, result))
        }

        override fun onTracerouteHop(host: String, hop: TracerouteHop) {
            hops.add(host to hop)
        }

        override fun onResultUploadFinished(resultUpload: ResultUpload?, error: DranenorError?) {
            uploads.add(resultUpload to error)
        }
    }
}
