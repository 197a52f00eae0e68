/*
 * Encodes bytes with a running XOR chain before passing them to the wrapped ByteArrayOutputStream.
 * Each output byte is the previous output byte XOR the input byte, further XORed with the key byte
 * at that position while the key lasts; a null key becomes empty, which leaves the chain alone.
 * Both write methods share position and previousByte, so mixed calls continue one chain, and
 * XorInputStream's read reverses it.
 */
package app.telemetry;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class XorOutputStream extends FilterOutputStream {
    private final byte[] key;
    private int position;
    private int previousByte;

    public XorOutputStream(byte[] key, ByteArrayOutputStream out) {
        super(out);
        if (key == null) {
            key = new byte[0];
        }
        this.position = 0;
        this.previousByte = 0;
        this.key = key;
    }

    @Override
    public final void write(byte[] src, int offset, int length) throws IOException {
        byte[] destination = new byte[length];
        System.arraycopy(src, offset, destination, 0, length);

        for (int i = offset; i < offset + length; ++i) {
            int currentByte = src[i];

            if (this.position < this.key.length) {
                // Example: with previousByte 0, key byte 5 and input 3, the steps give 0^5=5 and
                // then 5^3=6, and 6 is written and kept for the next byte.
                this.previousByte ^= this.key[this.position];
            }

            this.previousByte ^= currentByte;

            ++this.position;
            destination[i - offset] = (byte) this.previousByte;
        }

        this.out.write(destination, 0, length);
    }

    @Override
    public final void write(int currentByte) throws IOException {
        if (this.position < this.key.length) {
            this.previousByte ^= this.key[this.position];
        }

        this.previousByte ^= currentByte;

        ++this.position;
        super.write(this.previousByte);
    }
}
