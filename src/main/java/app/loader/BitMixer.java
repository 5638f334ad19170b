/*
 * Reverses the byte order of a long, mixing in values from SeedTable and SeedGenerator. Each
 * 32-bit half is byte-reversed by mixInt, the two are moved past each other, and the halves are
 * OR-ed together.
 */
package app.loader;

public class BitMixer {

    public static long mix(long val) {
        long low = mixInt((int) val);
        int shift = SeedTable.nextSlot() ^ 0x4d310ccc;
        low <<= shift;
        long high = mixInt((int) (val >>> shift));
        long seed = SeedGenerator.nextLong();
        long r = ~seed & 0x41f8529aa570d056L | 0xbe07ad655a8f2fa9L & seed;
        high = -1L - (-1L - high | -1L - r);
        // x + y - (x & y) equals x | y, so this ORs the two halves. mixInt uses the same identity.
        return low + high - (low & high);
    }

    private static int mixInt(int val) {
        int a = ReflectLoader.swapBytes((short) val) << 16;
        short b = ReflectLoader.swapBytes((short) (val >>> 16));
        int c = -1 - (-1 - b | 0xffff0000);
        return a + c - (a & c);
    }
}
