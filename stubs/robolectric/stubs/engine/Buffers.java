/*
 * Part of the stand-in for the SDK maker's native engine (see Engine): what crosses the JNI
 * boundary as JSON in direct ByteBuffers, and the engine's errors in the DranenorError schema.
 */
package stubs.engine;

import com.dranenor.speedtest.sdk.result.DranenorError;
import com.dranenor.speedtest.sdk.result.ErrorType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class Buffers {
    private Buffers() {
    }

    static ByteBuffer direct(String json) {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.rewind();
        return buffer;
    }

    static String string(ByteBuffer buffer) {
        if (buffer == null) {
            return "";
        }
        ByteBuffer view = buffer.duplicate();
        view.rewind();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** An error of the engine, as the DranenorError JSON the SDK parses. */
    static ByteBuffer error(ErrorType type, String reason, String message) {
        return new DranenorError(System.currentTimeMillis(), type, reason, message, null, null).toJson();
    }
}
