/*
 * Maps code units into the range 0x800 to 0xFFFF and back: encodeUnit reduces a value modulo
 * 0xF800 and adds 0x800, while mixValue subtracts 0x800 using a carry loop. Applying mixValue to
 * an encoded unit therefore returns the reduced value.
 */
package app.loader;

/** Code unit scheme that offsets units by 0x800 within a range of 0xF800. */
public final class BitMaskCodec extends CodeUnitScheme {
    private static final int BLOCK_SIZE = 65536;
    private static final int SPLIT_BIT = 1 << 11;
    private static final int HIGH_MASK = 0xF800;

    @Override
    public int encodeUnit(int cp) {
        // floorMod keeps negative input in range. For example, -1 becomes 0xF7FF, which encodes to
        // 0xFFFF.
        int mapped = floorMod(cp, HIGH_MASK);
        int withSplit = mapped | SPLIT_BIT;
        // The sum always equals mapped + 0x800. If bit 11 is clear, the OR adds it; if it is set,
        // the OR changes nothing and the addition supplies it. For example, 0x41 gives 0x841 and
        // 0x900 gives 0x1100.
        return withSplit + (mapped & SPLIT_BIT);
    }

    private static int floorMod(int value, int mod) {
        int r = value % mod;
        return r < 0 ? r + mod : r;
    }

    @Override
    public int maskBits() {
        int code = KeySeed.get();
        return (~code | 0xB2CE0B13) & (0x4D31F4EC | code);
    }

    @Override
    public boolean isValidUnit(int cp) {
        // The bounds depend on two fresh RandomSource draws, so the answer for a given cp depends
        // on those values.
        int lower = RandomSource.nextInt();
        if (cp < (~lower & 0xA4A61F03 | 0x5B59E0FC & lower)) {
            return false;
        }
        int upper = RandomSource.nextInt();
        return cp < ((~upper | 0x5B58E8FC) & (0xA4A71703 | upper));
    }

    @Override
    public int mixValue(int input) {
        // Adds -0x800 by XOR without carry, then feeds the shifted AND back until no carry
        // remains, giving input - 0x800 with int wraparound. For example, 0x841 gives 0x41.
        int bits = -SPLIT_BIT;
        while (bits != 0) {
            int conflict = input ^ bits;
            int carry = input & bits;
            bits = carry << 1;
            input = conflict;
        }
        return input;
    }
}
