/*
 * Base config handler whose callbacks do nothing unless overridden. A binary config-load failure
 * is decoded into a DranenorError and passed to onConfigFetchFailed. If decoding throws, a
 * CONFIG_INTERNAL_ERROR built from the raw buffer and the exception is passed instead, so
 * subclasses only need to override the typed callback.
 */
package com.dranenor.speedtest.sdk

import com.dranenor.speedtest.sdk.config.ConfigHandler
import com.dranenor.speedtest.sdk.internal.ErrorUtil
import com.dranenor.speedtest.sdk.model.ServerSelection
import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import java.nio.ByteBuffer

abstract class ConfigHandlerBase : ConfigHandler {
    override fun onConfigFetchStarted() {}
    open fun onConfigFetchFailed(error: DranenorError) {}
    override fun onConfigFetchFailedBinary(error: ByteBuffer) {
        try {
            return onConfigFetchFailed(DranenorError.parse(error))
        } catch (exception: RuntimeException) {
            // Only RuntimeException is caught; any other Throwable propagates to the caller.
            onConfigFetchFailed(ErrorUtil.jsonParseError(
                error, DranenorError::class, ErrorType.CONFIG_INTERNAL_ERROR,
                "InternalError: Failed to create error message when processing a config load failure.\n The JSON could not be parsed properly. See causes for additional details.",
                exception))
        }
    }
    override fun onSelectionFailed(result: ArrayList<ServerSelection>) {}
    override fun onSelectionFinished(result: ArrayList<ServerSelection>) {}
    override fun onServerSelectionStarted() {}
}
