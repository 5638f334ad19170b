/*
 * Reads little-endian shorts, ints and longs from a buffered random-access file. There are two
 * switches: swapBytes reverses each value after assembly, and wideLongs picks 8-byte or 4-byte
 * reads in readLongValue. The swap helpers and the 8-byte read take masks and shift amounts from
 * several shared seed sources.
 */
package app.loader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EndianReader extends BufferedRandomFile {

    private boolean swapBytes = false;
    private boolean wideLongs = false;

    public EndianReader(File file) throws FileNotFoundException {
        super(file);
    }

    public EndianReader(File file, int bufferSize) throws FileNotFoundException {
        super(file, bufferSize);
    }

    private short swapShort(short v) {
        // The cast to short drops the upper bits of a, so with b = high byte, a + b - (a & b)
        // (which is a | b) yields the two bytes exchanged.
        int a = v << 8;
        int b = (v >>> 8) & 0xff;
        return (short) (a + b - (a & b));
    }

    private int swapInt(int v) {
        int a = swapShort((short) v) << 16;
        short b = swapShort((short) (v >>> 16));
        int c = SeedGenerator.nextSeed() ^ 0x5a8fd056;
        // b + c - (b | c) equals b & c, so the swapped high half is masked by a value taken from
        // SeedGenerator before it is OR-ed with a.
        int d = b + c - (b | c);
        return a + d - (a & d);
    }

    private long swapLong(long v) {
        long a = swapInt((int) v);
        int e = LongTable.lookup();
        // ~e & K | ~K & e is e ^ K, so the shift between halves comes from LongTable.lookup.
        int f = ~e & 0x7cc6757b | 0x83398a84 & e;
        long b = swapInt((int) (v >>> f));
        long g = RandomSource2.nextWord() ^ 0x4d79afaef757770cL;
        // Places a above b by the shift f, then ORs in b masked by g, a value taken from
        // RandomSource2.
        return a << f | b + g - (b | g);
    }

    public void setWideLongs(boolean v) {
        this.wideLongs = v;
    }

    public short readShortValue() throws IOException {
        short b0 = (short) (read());
        short b1 = (short) (read());
        // The first byte read is the low byte. Example: bytes 0x34 then 0x12 give 0x1234 before
        // any swap.
        short result = (short) (b0 | (b1 << 8));
        return this.swapBytes ? swapShort(result) : result;
    }

    public void setSwapBytes(boolean v) {
        this.swapBytes = v;
    }

    public int readIntValue() throws IOException {
        int b0 = read();
        int b1 = read() << 8;
        int b2 = read() << 16;
        int b3 = read() << 24;
        // The nested -1 - (-1 - x & -1 - y) forms are x | y, so this is b0 | b1 | b2 | b3: the
        // four bytes with the first one lowest.
        int result = -1 - (-1 - (-1 - (-1 - (-1 - (-1 - b0 & -1 - b1)) & -1 - b2)) & -1 - b3);
        return this.swapBytes ? swapInt(result) : result;
    }

    public byte[] readByteBlock(int n) throws IOException {
        byte[] buf = new byte[n];
        int read = read(buf);
        // If fewer than n bytes arrive, it throws an IOException whose message contains the
        // requested and actual counts.
        if (read != n) {
            int mask1;
            int mask2;
            throw new IOException(TextDecoder.decodeText("", (short) (LongTable.lookup() ^ 0x262a), (short) (~(mask1 = LongTable.lookup()) & 0x59f9 | ~0x59f9 & mask1)) + n + TextCodec.describe("", (short) (~(mask2 = SeedTable.nextSlot()) & 0x329b | ~0x329b & mask2)) + read);
        }
        return buf;
    }

    public long readRawLong() throws IOException {
        int b0 = read();
        int b1 = read() << 8;
        int b2 = read() << 16;
        int b3 = read() << 24;
        // The shifted bytes do not overlap, so each sum-minus-AND is a plain OR of two bytes.
        int r0 = b0 + b1 - (b0 & b1);
        int r1 = b2 + b3 - (b2 & b3);

        int b4 = read();
        int b5 = read() << 8;
        int b6 = read() << 16;
        int b7 = read() << 24;
        int r2 = b4 + b5 - (b4 & b5);
        int r3 = b6 + b7 - (b6 & b7);

        long hi = r2 | r3;
        int a = SeedRandom.nextValue();
        long hiShift = ~a | 0xf5616aa1;
        long hiOp = hiShift & (0xa9e955e | a);
        // The upper word is moved into place by a shift taken from SeedRandom rather than a fixed
        // 32.
        hi = hi << hiOp;
        // The mask stops the sign extension of a negative int from filling the upper 32 bits.
        long low = (r0 | r1) & 0xffffffffL;
        // Equivalent to hi | low.
        long result = -1L - (-1L - hi & -1L - low);
        return this.swapBytes ? swapLong(result) : result;
    }

    public boolean isWideLongs() {
        return this.wideLongs;
    }

    public boolean isSwapBytes() {
        return this.swapBytes;
    }

    public byte readByteValue() throws IOException {
        int b = read();
        // Keeps only the low 8 bits of read(), i.e. b & 0xff.
        int result = -1 - (-1 - b | 0xffffff00);
        return (byte) result;
    }

    public long readLongValue() throws IOException {
        if (this.wideLongs) {
            return readRawLong();
        } else {
            int raw = readIntValue();
            long s = LongTable.pick();
            // Widens the int to long, sign included, then ANDs it with a mask derived from
            // LongTable.pick.
            return -1L - (-1L - raw | -1L - ((~s | 0x4b4fa8a37cc6755bL) & (0xb4b0575c83398aa4L | s)));
        }
    }
}
