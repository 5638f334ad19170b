/*
 * Decodes text in which every four characters carry three bytes. Characters matching a regular
 * expression built at runtime are stripped first. One or two trailing pad characters are then
 * swapped for substitute characters. Each group of four characters is looked up in an alphabet
 * built at runtime, and the six-bit indices are packed into three bytes. The bytes that came from
 * substituted characters are cut off before returning.
 */
package app.loader;

import java.util.Arrays;

public class Base64Decoder {
    private static final String ALPHABET;
    static char[] charTable;

    static {
        int holderSeed = SeedHolder.get() ^ 0xbd830f9d;
        int supplierSeed = SeedSupplier.get() ^ 0x4d312b30;
        // The alphabet string is built once, when the class loads, from two seeds that are each
        // combined with SeedSource.get().
        ALPHABET = StringUnscrambler.unscramble("", (short) (holderSeed ^ SeedSource.get()), (short) (supplierSeed ^ SeedSource.get()));
    }

    public static byte[] decode(String input) {
        short regexBase = (short) (SeedStore.get() ^ 0x6f8e);
        short regexShift = (short) (SeedStore.get() ^ 0x3b9e);
        int[] regexCodes = new int[68];
        CharCursor regexCursor = new CharCursor("");
        int regexLength = 0;
        while (regexCursor.hasNext()) {
            int cp = regexCursor.next();
            CodeUnitScheme scheme = CodeUnitScheme.of(cp);
            // Each code point is shifted down by regexBase plus its position plus regexShift, so
            // the same stored character gives different output at different positions. The
            // resulting string is used as the regular expression on the next line.
            regexCodes[regexLength] = scheme.map(scheme.offset(cp) - (regexBase + regexLength) - regexShift);
            regexLength++;
        }
        String cleaned = input.replaceAll(new String(regexCodes, 0, regexLength), "");
        String pad = "";

        // Cleaning must leave at least one character, because charAt on an empty string throws
        // StringIndexOutOfBoundsException.
        final char last = cleaned.charAt(cleaned.length() - 1);
        final int padChar = SeedTable.get() ^ 0x0a9e9543;

        // trailing padding is swapped for decodable characters and trimmed from the result
        if (last == padChar) {
            // This test tells two trailing pad characters from one. The branch taken sets the
            // length of pad, and so how many bytes are dropped at the end.
            if (cleaned.charAt(cleaned.length() - 2) == padChar) {
                short descrambleKey = (short) ((SeedProvider.get() ^ 0x5748fa7e) ^ SeedSource.get());
                pad = StringDescrambler.descramble("", descrambleKey, (short) (SeedSource.get() ^ 0x1667));
            } else {
                short padBase = (short) (SeedRegister.get() ^ 0xffff8980);
                int[] padCodes = new int[1];
                CharCursor padCursor = new CharCursor("");
                int padLength = 0;
                while (padCursor.hasNext()) {
                    int cp = padCursor.next();
                    CodeUnitScheme scheme = CodeUnitScheme.of(cp);
                    int off = scheme.offset(cp);
                    padCodes[padLength] = scheme.map(padBase * 3 + padLength + off);
                    padLength++;
                }
                pad = new String(padCodes, 0, padLength);
            }
        }
        cleaned = cleaned.substring(0, cleaned.length() - pad.length()) + pad;
        // Four characters give three bytes, so 12 characters give 9 bytes. If the length is not a
        // multiple of four, the loop reads past the end and charAt throws.
        byte[] decoded = new byte[(cleaned.length() / 4) * 3];
        int outIndex = 0;
        for (int pos = 0; pos < cleaned.length(); pos += 4) {
            char c0 = cleaned.charAt(pos);
            int storeSeed = SeedStore.get() ^ 0x8339e868;
            int tableSeed = SeedTable.get() ^ 0xf56105c4;
            String alphabet = StringDeobfuscator.deobfuscate("", (short) (storeSeed ^ SeedTable.get()), (short) (tableSeed ^ SeedTable.get()));
            // Each index holds 6 bits, and shifts of 18, 12, 6 and 0 pack them into 24 bits. For
            // example, indices 1, 2, 3, 4 give 0x0420C4, which is written below as the bytes 0x04,
            // 0x20, 0xC4.
            int triplet = (alphabet.indexOf(c0) << 18) + (alphabet.indexOf(cleaned.charAt(pos + 1)) << 12) + (alphabet.indexOf(cleaned.charAt(pos + 2)) << 6) + alphabet.indexOf(cleaned.charAt(pos + 3));
            decoded[outIndex] = (byte) ((triplet >>> 16) & 255);
            decoded[outIndex + 1] = (byte) ((triplet >>> 8) & 255);
            decoded[outIndex + 2] = (byte) (triplet & 255);
            outIndex += 3;
        }
        // One output byte is dropped per substituted pad character, so bytes decoded from those
        // characters never reach the caller.
        return Arrays.copyOfRange(decoded, 0, decoded.length - pad.length());

    }
}
