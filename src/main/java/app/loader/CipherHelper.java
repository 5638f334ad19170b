/*
 * Static helpers used across the loader: a 64-round block hash over 32-bit words, a reflective
 * two-step integer derivation, string decoders that shift each code point by a key-driven amount,
 * and small checks on shared static state. hashBytes and the decoders read the shared generators
 * (SeedGenerator, RandomSource, SeedProvider and others) and StringDecoder.table, so each call can
 * advance those generators. derive and checkClass build class and method names with the same
 * per-code-point decoding, then call them through reflection. derive passes every failure out
 * unchecked through rethrow.
 */
package app.loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CipherHelper {
    public static double ratio = 0;
    public static int sizeAlpha = 416;
    public static int sizeBeta = 388;
    public static int sizeDelta = 128;
    public static int sizeEta = 424;
    public static String label = "";

    public static int sizeEpsilon = 432;
    public static int sizeGamma = 456;
    public static int sizeIota = 380;

    public static int sizeTheta = 416;
    public static int sizeZeta = 372;

    public static byte[] hashBytes(byte[] data) {
        int[] w = new int[64];
        // working state is kept across blocks
        int[] tmp = new int[8];
        // SHA-256's initial hash value
        int[] h = {0x6a09e667, 0xbb67ae85, 0x3c6ef372, 0xa54ff53a, 0x510e527f, 0x9b05688c, 0x1f83d9ab, 0x5be0cd19};
        // Only whole 16-word groups of words are processed; with fewer than 16 words no block runs
        // and the initial h values are returned as bytes.
        int[] words = CryptoUtils.toWords(data);

        int numBlocks = words.length / 16;
        for (int blk = 0; blk < numBlocks; blk++) {
            System.arraycopy(words, blk * 16, w, 0, 16);

            // Expands the 16 copied words to 64: each new word sums the mixed word two back, the
            // word seven back, the mixed word fifteen back and the word sixteen back.
            for (int i = 16; i < 64; i++) {
                int s1 = ScheduleMixer.mix(w[i - 2]);
                int s0 = BitMixFunctions.mix(w[i - 15]);
                w[i] = s1 + w[i - 7] + s0 + w[i - 16];
            }

            // tmp starts each block as a copy of h, so rounds change only the copy until the
            // feed-forward below.
            System.arraycopy(h, 0, tmp, 0, h.length);

            for (int i = 0; i < 64; i++) {
                int first = tmp[SeedGenerator.next() ^ 0x5a8f2fae];
                int idx = IndexSource.next() ^ 0x8a888f7;
                int s1 = first + BitMixFunctions.constant(tmp[idx]);
                int e = tmp[idx];
                int f = tmp[SeedProvider.next() ^ 0x5748d711];
                int gIdx = RandomSource.next() ^ 0xa4a61705;
                int t1 = s1 + ElfUtils.mix(e, f, tmp[gIdx]) + BitMixFunctions.roundKeys[i] + w[i];
                int s0 = BitMixFunctions.rotate(tmp[0]);
                int cIdx = RandomSource.next() ^ 0xa4a61701;
                int t2 = s0 + SecurityUtils.selectBits(tmp[0], tmp[1], tmp[cIdx]);

                // Shifts the eight state words up by one (tmp[1..7] take the old tmp[0..6]) before
                // tmp[idx] takes t1 and tmp[0] takes the new head.
                System.arraycopy(tmp, 0, tmp, 1, 7);
                tmp[idx] += t1;
                tmp[0] = t1 + t2;
            }

            // Adds the block's result to the running hash, so every block depends on all the
            // blocks before it.
            for (int i = 0; i < h.length; i++) {
                h[i] += tmp[i];
            }
        }
        return SensorDataUtils.intsToBytes(h);
    }

    /**
     * Mixes seed and the low bits of len with generator outputs, passes the result through two
     * static int-to-int methods found by reflection, and returns the second one's result; an
     * InvocationTargetException gives up its cause, and every Throwable leaves through rethrow.
     */
    public static int derive(int seed, long len) {
        try {
            int rnd = MersenneRandom.next();
            int mask = rnd ^ 0xbc658ae9;
            int t1 = ((seed ^ mask) << 7) ^ 0x41;
            // Keeps only the low 8 bits of len, so a len of 0x1ff gives t2 = 0xff.
            int t2 = (int) (0xffL & len);
            int cfg = SeedProvider.next() ^ 0x5748b4db;
            int rnd2 = MersenneRandom.next();
            short key = (short) (cfg ^ rnd2);

            int[] hexChars = new int[5];
            CharCursor cursor = new CharCursor("");
            int idx = 0;
            while (cursor.hasNext()) {
                int cp = cursor.nextCodePoint();
                CodeUnitScheme scheme = CodeUnitScheme.select(cp);
                int encoded = scheme.offsetOf(cp);
                int keystream = StringDecoder.table[idx % StringDecoder.table.length];
                hexChars[idx] = scheme.encodeUnit(encoded - (keystream ^ (key + idx)));
                idx++;
            }
            // The decoded digits are read as base-16 and XORed with t2.
            int seedVal = t2 ^ Integer.parseInt(new String(hexChars, 0, idx), 16);

            int ra = RandomSource.next();
            int rb = RandomSource.next();
            int shift = Integer.parseInt(SensorDataUtils.decodeHex("", (short) (ra ^ 0x6c35), (short) (rb ^ 0x4a07)), 16) - 650;
            // left = seedVal * (2^shift + 1) and factor = seedVal * 5; for seedVal = 3 and shift =
            // 1 these are 9 and 15, so calcValue = 3 + 9 * 15 = 138, with int overflow wrapping.
            int left = (seedVal << shift) + seedVal;
            int factor = (seedVal << 2) + seedVal;
            int calcValue = seedVal + left * factor;

            short classKey = (short) (SeedTable.next() ^ 0x4d31129c ^ SeedTable.next());
            int[] classChars = new int[4];
            CharCursor classCursor = new CharCursor("");
            int classIdx = 0;
            while (classCursor.hasNext()) {
                int cp = classCursor.nextCodePoint();
                CodeUnitScheme scheme = CodeUnitScheme.select(cp);
                classChars[classIdx] = scheme.encodeUnit(scheme.offsetOf(cp) - (classIdx ^ classKey));
                classIdx++;
            }
            Class<?> clazz = Class.forName(new String(classChars, 0, classIdx));

            Class<?>[] argTypes = {int.class};
            Object[] invokeArgs = {calcValue};

            int mA = RandomSource.next() ^ 0xa4a640ac;
            short alpha = (short) (mA ^ RandomSource.next());
            int[] nameChars = new int[1];
            CharCursor nameCursor = new CharCursor("");
            int nameIdx = 0;
            while (nameCursor.hasNext()) {
                int cp = nameCursor.nextCodePoint();
                CodeUnitScheme scheme = CodeUnitScheme.select(cp);
                int encoded = scheme.offsetOf(cp);
                int keystream = StringDecoder.table[nameIdx % StringDecoder.table.length];
                nameChars[nameIdx] = scheme.encodeUnit((keystream ^ (alpha + alpha + nameIdx)) + encoded);
                nameIdx++;
            }

            Object[] invokeArgs2 = new Object[1];
            Method method = clazz.getDeclaredMethod(new String(nameChars, 0, nameIdx), argTypes);
            Object result;
            try {
                method.setAccessible(true);
                result = method.invoke(null, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            int resInt = (Integer) result;
            int adjHex = Integer.parseInt(StringDecoder.decode("", (short) (SeedRandom.next() ^ 0xfffff828)), 16);
            int ab = SeedTable.next();
            Class<?> clazz2 = Class.forName(StringDecoder.decodeClassName("", (short) (ab ^ 0x3901)));
            Class<?>[] argTypes2 = {int.class};
            // The shift count is the low 4 bits of len, so it always falls in 0 to 15.
            invokeArgs2[0] = (t1 ^ resInt) ^ ((adjHex + 0x14) << (byte) (int) (0xfL & len));

            short kHex = (short) (SeedGenerator.next() ^ 0x3e43);
            int eHex = SeedGenerator.next();
            Method method2 = clazz2.getDeclaredMethod(SecurityUtils.decodeMethodName("", kHex, (short) (eHex ^ 0x7ecb)), argTypes2);
            Object res2;
            try {
                method2.setAccessible(true);
                res2 = method2.invoke(null, invokeArgs2);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return (Integer) res2;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Float.compareTo orders NaN above every other value and 0.0f above -0.0f, so a NaN value
     * returns true unless ConfigDefaults.ratio is NaN too.
     */
    public static boolean exceedsThreshold(float value) {
        return Float.valueOf(value).compareTo(ConfigDefaults.ratio) > 0;
    }

    public static int[] emptyInts() {
        return new int[]{};
    }

    // XORs length bytes of data (from offset) with key (from keyOffset), in place
    public static void xorBytes(byte[] data, int offset, byte[] key, int keyOffset, int length) {
        // Running this twice with the same key restores data; a length of zero or less changes
        // nothing, and a range past either array's end throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < length; i++) {
            int pos = offset + i;
            data[pos] = (byte) (data[pos] ^ key[keyOffset + i]);
        }
    }

    public static boolean isLoaderMissing() {
        // True until something stores a ReflectiveLoader2 instance.
        return ReflectiveLoader2.instance == null;
    }

    /**
     * Compares against IntHolder.value but writes elsewhere: newVal 5 with IntHolder.value 3 sets
     * SharedCounter.value to 5, while newVal 2 copies 3 into SharedCounter2.value; IntHolder.value
     * itself is never changed here.
     */
    public static void updateCounter(int newVal) {
        int currentVal = IntHolder.value;
        if (newVal > currentVal) SharedCounter.value = newVal;
        else SharedCounter2.value = currentVal;
    }

    /**
     * Each code point's offset is moved up by the table entry XOR (2 * key + index); out has one
     * slot per UTF-16 unit, which is enough because no string has more code points than units.
     */
    public static String decodeText(String s, short key) {
        int[] out = new int[s.length()];
        CharCursor cursor = new CharCursor(s);
        int idx = 0;
        while (cursor.hasNext()) {
            int cp = cursor.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(cp);
            int encoded = scheme.offsetOf(cp);
            int keystream = StringDecoder.table[idx % StringDecoder.table.length];
            int shift = key + key + idx;
            out[idx] = scheme.encodeUnit((keystream ^ shift) + encoded);
            idx++;
        }
        return new String(out, 0, idx);
    }

    // Returns true when the class is missing or its check cannot be called
    public static boolean checkClass() {
        // The class name's offsets are raised by 2 * key + index, so the shift grows by one at
        // each position.
        short key = (short) (SeedGenerator.next() ^ 0x1e88);
        int[] classChars = new int[16];
        CharCursor cursor = new CharCursor("");
        int idx = 0;
        while (cursor.hasNext()) {
            int cp = cursor.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(cp);
            int encoded = scheme.offsetOf(cp);
            classChars[idx] = scheme.encodeUnit(key + key + idx + encoded);
            idx++;
        }

        Class cls;
        try {
            cls = Class.forName(new String(classChars, 0, idx));
        } catch (Exception e) {
            // Any failure to find the class yields true.
            return true;
        }

        short e6 = (short) (RandomSource.next() ^ 0x377d);
        short e3 = (short) (RandomSource.next() ^ 0x7b9d);

        int[] nameChars = new int[19];
        CharCursor cursor2 = new CharCursor("");
        int idx2 = 0;
        while (cursor2.hasNext()) {
            int cp = cursor2.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(cp);
            int encoded = scheme.offsetOf(cp);
            // Multiplication binds tighter than XOR, so each offset drops by (idx2 * e3) ^ e6.
            nameChars[idx2] = scheme.encodeUnit(encoded - (idx2 * e3 ^ e6));
            idx2++;
        }
        String m1 = new String(nameChars, 0, idx2);

        try {
            Method mth = cls.getDeclaredMethod(m1);
            // A false return is possible only when the method is found and its own invocation
            // returns false.
            return (boolean) mth.invoke(null);
        } catch (Exception e) {
            // falls through to the default result
        }

        return true;
    }

    /**
     * Moves each code point's offset by key1 - key2 + index; with key1 = 5 and key2 = 3 the first
     * code point moves by 2, the second by 3.
     */
    public static String shiftText(String text, short key1, short key2) {
        int[] chars = new int[text.length()];
        CharCursor cursor = new CharCursor(text);
        int idx = 0;
        while (cursor.hasNext()) {
            int cp = cursor.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(cp);
            int encoded = scheme.offsetOf(cp);
            chars[idx] = scheme.encodeUnit(key1 + idx + encoded - key2);
            idx++;
        }
        return new String(chars, 0, idx);
    }

    /**
     * Throws any Throwable, checked exceptions included, without a throws clause; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These aliases all forward to decodeText or shiftText, so each keeps that method's key
     * handling.
     */
    public static String readDigest(String s, short key) { return decodeText(s, key); }

    public static String decode(String text, short key1, short key2) { return shiftText(text, key1, key2); }

    public static String decodeAlt(String s, short key) { return decodeText(s, key); }

    public static String decodeTriple(String text, short key1, short key2) { return shiftText(text, key1, key2); }

    public static String decodeWith(String s, short key) { return decodeText(s, key); }

    public static String decode(String s, short key) { return decodeText(s, key); }

    public static String decodeTwo(String text, short key1, short key2) { return shiftText(text, key1, key2); }

    // DelimitedEntryEnumeration's separator and ReflectiveLongHolder's method name: handed on as they are (no decoding).
    public static String decodeName(String s, short key) { return s; }

    // FieldBinder's class name: handed on as it is (no decoding).
    public static String decrypt(String s, short key) { return s; }

    // ReflectiveBlockCipher2's constant and tag names: handed on as they are (no decoding).
    public static String decodeConstant(String s, short key1, short key2) { return s; }

    /**
     * Returns s unchanged and ignores key.
     */
    public static String decodeTag(String s, short key) { return s; }

    // Further hidden-string members the G7 SDK calls: they decode nothing, the text comes back as it is given.
    public static final int[] KEY_TABLE = {0};

    public static String decodeWithKey(String s, short key) { return s; }

    public static String decodeWithKeys(String s, short key1, short key2) { return s; }

    public static String decodeKey(String s, short key) { return s; }

    public static String decodeString(String s, short key1, short key2) { return s; }

    public static String buildSql(String s, short key1, short key2) { return s; }

    public static String decodeShifted(String s, short key1, short key2) { return s; }

    public static String lookup(String s, short key) { return s; }
}
