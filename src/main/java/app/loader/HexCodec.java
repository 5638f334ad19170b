/*
 * Converts between hex text and bytes. In decode, each pair of characters is turned into two
 * nibble values by character-parsing methods that are looked up by reflection. The class and
 * method names for that lookup are built at runtime from stored code points and seed-derived keys.
 * In encode, each byte is mapped to two entries of HEX_DIGITS, a sixteen-entry digit table built
 * once when the class loads.
 */
package app.loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class HexCodec {

    public static byte[] decode(String hex) throws Throwable {
        // The output is half the input length. With an odd length, the final i | 1 reads one past
        // the end and charAt throws.
        byte[] out = new byte[hex.length() / 2];
        int i = 0;
        while (i < hex.length()) {
            // the digit parser is resolved reflectively from encoded class and method names
            char highChar = hex.charAt(i);
            short highBase = (short) (SeedSupplier.get() ^ 0x5bd8);
            short highStep = (short) (SeedSupplier.get() ^ 0x586e);
            int[] highClassCodes = new int[5];
            CharCursor highCursor = new CharCursor("");
            int highClassLength = 0;
            while (highCursor.hasNext()) {
                int cp = highCursor.next();
                CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                int off = scheme.offset(cp);
                // The key cycles through StringDecoder.keys by position. Each character is also
                // offset by twice highBase plus the position times highStep.
                short key = StringDecoder.keys[highClassLength % StringDecoder.keys.length];
                int mask = key ^ (highBase + highBase + highClassLength * highStep);
                highClassCodes[highClassLength] = scheme.map(mask + off);
                highClassLength++;
            }
            // The class and method are looked up again for every pair of characters, because
            // nothing is cached between iterations.
            Class<?> highClass = Class.forName(new String(highClassCodes, 0, highClassLength));
            Method highMethod = highClass.getDeclaredMethod(
                    StringUnmasker.unmask("", (short) (SeedSource.get() ^ 0x390f)), char.class);
            Object highResult;
            try {
                highMethod.setAccessible(true);
                highResult = highMethod.invoke(null, highChar);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException lets the parser's own exception reach the
                // caller directly, not wrapped.
                throw e.getCause();
            }
            int high = (Integer) highResult;

            // i is always even here, so i | 1 equals i + 1, the second character of the pair.
            char lowChar = hex.charAt(i | 1);
            short lowBase = (short) ~(SeedTable.get() ^ 0x1345);
            short lowStep = (short) ~(SeedTable.get() ^ 0x2d68);
            int[] lowClassCodes = new int[5];
            CharCursor lowCursor = new CharCursor("");
            int lowClassLength = 0;
            while (lowCursor.hasNext()) {
                int cp = lowCursor.next();
                CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                int off = scheme.offset(cp);
                // The shift here is off minus ((position times lowStep) XOR lowBase), which
                // differs from the scheme used for the high-digit class name.
                lowClassCodes[lowClassLength] = scheme.map(off - ((lowClassLength * lowStep) ^ lowBase));
                lowClassLength++;
            }
            Class<?> lowClass = Class.forName(new String(lowClassCodes, 0, lowClassLength));
            short methodBase = (short) ~(SeedTable.get() ^ 0x51a6);
            int[] methodCodes = new int[1];
            CharCursor methodCursor = new CharCursor("");
            int methodLength = 0;
            while (methodCursor.hasNext()) {
                int cp = methodCursor.next();
                CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                int off = scheme.offset(cp);
                methodCodes[methodLength] = scheme.map(methodBase + methodLength + off);
                methodLength++;
            }
            Method lowMethod = lowClass.getDeclaredMethod(new String(methodCodes, 0, methodLength), char.class);
            Object lowResult;
            try {
                lowMethod.setAccessible(true);
                lowResult = lowMethod.invoke(null, lowChar);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int low = (Integer) lowResult;

            // The first character gives the high nibble. For example, high 10 and low 15 give 175,
            // which is stored as the byte -81.
            out[i / 2] = (byte) ((high * 16) + low);
            i += 2;
        }
        return out;
    }

    /**
     * Subtracts 48, 65 or 97 (the codes of '0', 'A' and 'a') and adds 10 for letters. The lower
     * bound for digits and the upper bounds come from seed values, and -1 means that no range
     * matched.
     */
    private static int hexValue(char c) {
        if ((SeedTable.get() ^ 0x0a9e954e) <= c && c <= (SeedRegister.get() ^ 0x08a888ca)) return c - 48;
        if ('A' <= c && c <= (SeedProvider.get() ^ 0x5748d752))
            return c - 65 + 10;
        if ('a' <= c && c <= (SeedGenerator.next() ^ 0x5a8f2fcf))
            return c - 97 + 10;
        return -1;
    }

    private static final byte[] HEX_DIGITS;

    static {
        short base = (short) (SeedSource.get() ^ 0x5a30);
        int[] codes = new int[16];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int cp = cursor.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(cp);
            int off = scheme.offset(cp);
            short key = StringDecoder.keys[count % StringDecoder.keys.length];
            // Each character is shifted by a cycling StringDecoder key XOR (twice base plus its
            // position).
            codes[count] = scheme.map((key ^ (base + base + count)) + off);
            count++;
        }
        // encode indexes HEX_DIGITS by nibble values from 0 to 15, so these UTF-8 bytes must
        // number at least 16.
        HEX_DIGITS = new String(codes, 0, count).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] encode(byte[] in) {
        // An empty input gives an empty array.
        byte[] out = new byte[in.length * 2];
        int i = 0;
        while (i < in.length) {
            byte b = in[i];
            int index = i * 2;
            // (b & 0xFF) >>> 4 gives the high nibble without sign extension. For the byte 0xAF
            // this is 10, and b & 0x0F below is 15.
            out[index] = HEX_DIGITS[(b & 0xFF) >>> 4];
            // index is even, so (index & 1) + (index | 1) equals index + 1, the slot right after
            // the high-nibble digit.
            out[(index & 1) + (index | 1)] = HEX_DIGITS[b & 0x0F];
            i++;
        }
        return out;
    }
}
