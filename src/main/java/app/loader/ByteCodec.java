/*
 * Converts between byte arrays and integers. readInt reads a range big-endian, so the first byte
 * is most significant. readIntReverse reads a range little-endian, so the last byte is most
 * significant. writeInt stores the low byte first. In readLong, both the loop bound and the shift
 * width are recomputed from MersenneRandom.nextValue() on every pass.
 */
package app.loader;

public class ByteCodec {
    public static long readLong(byte[] data, int start) {
        long result = 0;
        int k = 0;

        while (true) {
            int seed = MersenneRandom.nextValue();
            int byteCount = (~seed | 0x427cda54) & (0xbd8325ab | seed);

            if (k >= byteCount) {
                break;
            }

            result = result << byteCount;
            // (start & k) + (start | k) equals start + k, so this reads data[start + k].
            result |= (long) (data[(start & k) + (start | k)] & 0xFF);

            // Same identity as above, so k advances by exactly one.
            k = (k | 1) + (k & 1);
        }

        return result;
    }

    public static int readInt(byte[] src, int pos, int size) {
        if (pos + size > src.length) {
            throw new IllegalArgumentException();
        }

        int value = 0;
        int idx = 0;

        while (idx < size) {
            int shifted = value << 8;
            int byteVal = src[pos + idx] & 0xFF;
            // The low eight bits of shifted are zero, so this equals shifted | byteVal; for
            // example, bytes 0x01, 0x02 give 0x0102 = 258.
            value = shifted + byteVal - (shifted & byteVal);
            idx++;
        }

        return value;
    }

    public static void writeInt(int number, byte[] buffer, int offset, int length) {
        // Writes length bytes, low byte first; >>= is arithmetic, so a negative number fills the
        // high bytes with 0xFF.
        while (length-- > 0) {
            buffer[offset] = (byte) number;
            number >>= 8;
            offset = (offset & 1) + (offset | 1);
        }
    }

    public static int readIntReverse(byte[] input, int offset, int len) {
        // Range and length check
        if ((offset & len) + (offset | len) > input.length) {
            throw new IllegalArgumentException();
        }
        int o = LongTable.nextValue();
        if (len > ((~o | 0x83398aa0) & (0x7cc6755f | o))) {
            throw new IllegalArgumentException();
        }

        // Calculate end bound without using +
        int i = offset;
        int j = len;

        // Adds len into offset by carry propagation, so end becomes offset + len.
        while (j != 0) {
            int carry = i & j;
            i = i ^ j;
            j = carry << 1;
        }

        int end = i;
        int result = 0;

        // Walks backwards from end - 1, so bytes 0x01, 0x02 give 0x0201 = 513.
        for (int pos = end - 1; pos >= offset; pos--) {
            int shifted = result << 8;
            int byteVal = input[pos] & 0xFF;
            result = shifted + byteVal - (shifted & byteVal);
        }

        return result;
    }

}
