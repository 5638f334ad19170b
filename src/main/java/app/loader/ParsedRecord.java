/*
 * Parses one text record into typed fields in its constructor: after splitting on a separator
 * built at runtime and dropping empty pieces, the pieces are read by position as two hex numbers,
 * four flag characters, a number in a computed radix, a kind, a serial and an optional trailer.
 */
package app.loader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ParsedRecord {
    private static final int RADIX = 16;

    public final long idHigh;
    public final long idLow;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final boolean flagFour;
    public final long numeric;
    public final String kind;
    public final long serial;
    public final String trailer;

    public ParsedRecord(final String record) {
        // Decode the field separator at runtime.
        final short separatorKey = (short) (MersenneRandom.next() ^ 0x6c53);
        final short separatorStep = (short) (MersenneRandom.next() ^ 0x2fc4);
        final int[] separatorChars = new int[1];
        final CharIterator separatorIterator = new CharIterator("%");
        int separatorLength = 0;
        while (separatorIterator.hasNext()) {
            final int ch = separatorIterator.next();
            final CharCodec codec = CharCodec.of(ch);
            // Each character value has (position * step) XOR key subtracted, since multiplication
            // binds before XOR.
            separatorChars[separatorLength] = codec.toChar(codec.toValue(ch) - (separatorLength * separatorStep ^ separatorKey));
            separatorLength++;
        }
        final String D = new String(separatorChars, 0, separatorLength);
        // split treats the separator as a regular expression, and removing empty strings makes a
        // run of separators count as one.
        final List<String> fields = new ArrayList<>(Arrays.asList(record.split(D)));
        fields.removeAll(Collections.singleton(""));
        final String[] iptmFields = fields.get(0).split(RuntimeUtil.decodeString("9", (short) (SeedProvider.next() ^ 0x574895ae ^ SeedTable.next())));
        // longValue keeps only the low 64 bits, so a hex value wider than 64 bits wraps.
        idHigh = new BigInteger(iptmFields[0], RADIX).longValue();
        idLow = new BigInteger(iptmFields[1], RADIX).longValue();
        final String stateFormatV2 = fields.get(1);
        // charAt throws if the second piece has fewer than four characters, just as get throws
        // when a needed piece is missing.
        flagOne = stateFormatV2.charAt(0) == 'r';
        flagTwo = stateFormatV2.charAt(1) == (SeedProvider.next() ^ 0x5748d763);
        flagThree = stateFormatV2.charAt(2) == 'x';
        // Negated test: true when the fourth character is anything but 'p'.
        flagFour = stateFormatV2.charAt(3) != 'p';
        final String timestampField = fields.get(2);
        numeric = new BigInteger(timestampField, RandomSource.next() ^ 0xa4a61713).longValue();
        kind = fields.get(3);
        serial = Long.parseLong(fields.get(SeedProvider.next() ^ 0x5748d710));
        final StringBuilder sb = new StringBuilder(fields.size() > 5 ? fields.get(5) : "");
        if (fields.size() > 6) {
            for (int i = 6; i < fields.size(); ++i) {
                // Pieces after the sixth are rejoined with the separator; because empty pieces
                // were dropped, a tail of x, empty, y comes back as x, separator, y.
                sb.append(D).append(fields.get(i));
            }
        }
        trailer = sb.toString();
    }
}
