/*
 * Turns a result-fetch completion, given as optional serialized result and error buffers, into a
 * StoredResult and a DranenorError, and hands both to the callback on the main thread. Parsing
 * runs on the calling thread, and only the callback is posted. A parse failure becomes an internal
 * error instead of an exception.
 */
package com.dranenor.speedtest.sdk

import android.os.Handler
import android.os.Looper
import com.dranenor.speedtest.sdk.internal.ErrorUtil
import com.dranenor.speedtest.sdk.internal.ResultFetchHandler
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import com.dranenor.speedtest.sdk.result.StoredResult
import java.nio.ByteBuffer

class ResultFetchHandlerImpl(
    private val callback: (StoredResult?, DranenorError?) -> Unit
): Handler(Looper.getMainLooper()), ResultFetchHandler {
    override fun onResultFetchComplete(result: ByteBuffer?, error: ByteBuffer?) {
        var parsedResult: StoredResult? = null
        var parseError: DranenorError? = null
        // This value is reported only as a cause of a parsed error; if no error buffer arrives, it
        // is not passed on, and the generic error below is reported instead.
        var resultParseError: DranenorError? = null

        if (result != null) {
            try {
                parsedResult = StoredResult.parse(result)
            } catch (e: RuntimeException) {
                resultParseError = ErrorUtil.jsonParseError(
                    result,
                    StoredResult::class,
                    ErrorType.RESULT_FETCH_INTERNAL_ERROR,
                    "InternalError: Failed to parse result fetch complete message.\n| The JSON could not be parsed properly. See causes for additional details.",
                    e
                )
            }
        }

        if (error != null) {
            parseError = try {
                DranenorError.parse(error)
            } catch (e: RuntimeException) {
                ErrorUtil.jsonParseError(
                    error,
                    DranenorError::class,
                    ErrorType.RESULT_FETCH_INTERNAL_ERROR,
                    "InternalError: Failed to parse result fetch error message.\n| The JSON could not be parsed properly. See causes for additional details.",
                    e
                )
            }
            // A failure to parse the result is attached to the reported error as a cause.
            if (resultParseError != null) {
                // parseError cannot be null here, because both branches of the try expression
                // assign a value.
                val endError = parseError!!
                if (endError.causes == null) {
                    endError.causes = arrayOf()
                }
                // plus returns a new array, so the field is reassigned, existing causes keep their
                // order and the result failure goes last.
                endError.causes = endError.causes!!.plus(resultParseError)
            }
        }

        // Example: the result buffer fails to parse and the error buffer is null, so both values
        // stay null and this generic error is reported.
        if (parseError == null && parsedResult == null) {
            // safety net when neither a result nor an error is available
            parseError = DranenorError(
                timeUTC = 0,
                type = ErrorType.RESULT_FETCH_INTERNAL_ERROR,
                reason = "Result fetch failed due to unknown error (no result or error).",
                message = "Result fetch failed due to unknown error (no result or error)."
            )
        }

        // Both values can be non-null, for example a parsed result together with a parsed error.
        post {
            callback(parsedResult, parseError)
        }
    }
}
