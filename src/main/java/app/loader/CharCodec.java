package app.loader;

public final class CharCodec extends CodeUnitScheme {

    private static final int MASK = 127;
    private static final int MODULUS = 1921;
    private static final int capacity = 2048;

    @Override
    public int maxCode() {
        int v = MersenneRandom.nextInt();
        return (~v | 0x427cdddd) & (0xbd832222 | v);
    }

    @Override
    public int decodeUnit(int val) {
        int x = val % MODULUS;
        if (x == 0) return 0;
        if (x < 0) x += MODULUS;
        return (x & 127) + (x | 127);
    }

    @Override
    public boolean isValidCode(int code) {
        if (code < 0 || (code > 0 && code < 128)) return false;
        int m = SeedGenerator.nextSeed();
        return code < ((~m | 0xa570d856) & (0x5a8f27a9 | m));
    }

    @Override
    public int toCodeUnit(int val) {
        if (val == 0) return 0;
        return val - MASK;
    }

    public static CodeUnitScheme forCode(int code) {
        return CodeUnitScheme.forCode(code);
    }

    // Hidden-string member the SDK calls: it decodes nothing, the text comes back as it is given.
    public static String decode(String s, short key) { return s; }

    // Hidden-string members the loader helpers call for a CharCodec: as forCode, they decode nothing.
    public static CharCodec forChar(int code) { return new CharCodec(); }

    public static CharCodec of(int code) { return new CharCodec(); }

    // Hidden-string member the session key provider calls: as forCode, it decodes nothing.
    public static CodeUnitScheme forCodePoint(int code) { return CodeUnitScheme.forCodePoint(code); }
}
