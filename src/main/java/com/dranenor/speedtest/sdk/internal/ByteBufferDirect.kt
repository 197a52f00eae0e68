/*
 * Wraps a byte array and hands it, with a direct buffer of the same length, to ByteBufferCopier.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.ByteBufferCopier
import java.nio.ByteBuffer

internal fun ByteArray.toDirectByteBuffer(): ByteBuffer {
    val src = ByteBuffer.wrap(this)
    val dst = ByteBuffer.allocateDirect(src.limit())
    ByteBufferCopier.copy(src, dst, src.array(), 0)
    return dst
}
