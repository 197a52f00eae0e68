package app.telemetry;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Reverses XorOutputStream: each output byte is the current raw byte XORed with the previous raw
 * byte and, while the position is within the key, with that key byte.
 */
public final class XorInputStream extends FilterInputStream {
    private final byte[] key;
    private int position;
    private int previousByte;
    private int lastMask;

    protected XorInputStream(byte[] key, ByteArrayInputStream in) {
        super(in);
        byte[] actualKey = key;
        // A null key acts as an empty key, so only the previous-byte chaining applies.
        if (key == null) {
            actualKey = new byte[0];
        }
        this.position = 0;
        this.previousByte = 0;
        this.key = actualKey;
    }

    /**
     * Reads the next byte and decodes it by XOR-ing it with the previous raw byte and,
     * while the key is not exhausted, with the key byte at the current position.
     *
     * @return the decoded byte, or -1 at the end of the stream
     * @throws IOException if an I/O error occurs while reading
     */
    @Override
    public final int read() throws IOException {
        // At end of stream super.read() returns -1, which is passed on as is.
        int currentByte = super.read();
        if (currentByte == -1) {
            return -1;
        }
        this.lastMask = this.previousByte;
        // The raw byte, not the decoded one, feeds the next step, matching the encoder's running
        // value.
        this.previousByte = currentByte;
        if (this.position < this.key.length) {
            this.lastMask ^= this.key[this.position];
        }
        this.lastMask ^= currentByte;
        ++this.position;
        return this.lastMask & 255;
    }

    /**
     * Reads up to length bytes into the provided buffer and decodes each byte by XOR-ing it with
     * the previous raw byte and, while the key is not exhausted, with the key byte at the current position.
     *
     * @param buffer the buffer to read data into
     * @param offset the start offset in the buffer
     * @param length the maximum number of bytes to read
     * @return the total number of bytes read into the buffer, or -1 if the end of the stream is reached
     * @throws IOException if an I/O error occurs
     */
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = super.read(buffer, offset, length);
        // When read is -1 the loop does not run and -1 is returned unchanged.
        for (int i = offset; i < offset + read; ++i) {
            // The byte is sign-extended, but the final mask keeps only the low eight bits.
            int currentByte = buffer[i];
            this.lastMask = this.previousByte;
            this.previousByte = currentByte;
            if (this.position < this.key.length) {
                this.lastMask ^= this.key[this.position];
            }
            this.lastMask ^= currentByte;
            ++this.position;
            buffer[i] = (byte) (this.lastMask & 255);
        }
        return read;
    }
}
