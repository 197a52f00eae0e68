/*
 * Puts src.limit() bytes of arr, starting at offset, into dst and rewinds dst; src only supplies
 * the length.
 */
package app.telemetry;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ByteBufferCopier {
  public static void copy(ByteBuffer src, ByteBuffer dst, byte[] arr, int offset) {
    dst.put(arr, offset, src.limit());
    ((Buffer) dst).rewind();
  }
}
