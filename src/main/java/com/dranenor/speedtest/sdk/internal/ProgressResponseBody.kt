package com.dranenor.speedtest.sdk.internal

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Wraps a response body so that every read reports the bytes read so far to the handler.
 */
class ProgressResponseBody(
    private val guid: String,
    private val responseBody: ResponseBody,
    private val progressListener: HttpRequestHandler,
) : ResponseBody() {

    private val bufferedSource: BufferedSource by lazy {
        object : ForwardingSource(responseBody.source()) {
            private var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // -1 marks the end of the body and adds nothing.
                if (bytesRead != -1L) {
                    totalBytesRead += bytesRead
                    progressListener.onProgress(guid, totalBytesRead)
                }
                return bytesRead
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource
}
