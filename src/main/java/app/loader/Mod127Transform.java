/*
 * A code-unit scheme with modulus 127: encode reduces a value modulo 127 and adds one, and
 * complement subtracts one, so complement undoes the final step of encode.
 */
package app.loader;

public final class Mod127Transform extends CodeUnitScheme {
    private static final int LIMIT_HIGH = 128;
    private static final int LIMIT_LOW = 1;
    private static final int MODULUS = 127;

    @Override
    public int modulus() {
        return MODULUS;
    }

    @Override
    public int encode(int value) {
        int result = value % MODULUS;
        // Java's % keeps the dividend's sign, so a negative remainder is shifted up to land in
        // 0..126.
        if (result < 0) {
            result += MODULUS;
        }
        // (r & 1) + (r | 1) always equals r + 1, e.g. 4 gives 0 + 5 = 5 and 5 gives 1 + 5 = 6, so
        // outputs run 1..127.
        return (result & 1) + (result | 1);
    }

    @Override
    public boolean isValid(int value) {
        if (value >= 1) {
            int seed = SeedTable.getSeed();
            if (value < ((~seed | 0xb2cef393) & (0x4d310c6c | seed))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int complement(int value) {
        int result = value;
        int carry = -1;
        // Adding -1 through the carry loop gives value - 1, e.g. 10 becomes 9.
        while (carry != 0) {
            int sum = result ^ carry;
            carry = (result & carry) << 1;
            result = sum;
        }
        return result;
    }
}
