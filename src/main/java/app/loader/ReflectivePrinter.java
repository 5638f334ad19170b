/*
 * Implements android.util.Printer and keeps its data in fields reached by reflection, with class
 * and field names decoded at run time. The constructor sets one decoded field on this instance to
 * null. println stores a message into another field when the message starts with a decoded prefix.
 * readTag reads a field back as a String. Each reflective access swallows its failures, so a
 * missing class or field leaves values unchanged, and readTag then returns null.
 */
package app.loader;

import android.util.Printer;

import java.lang.reflect.Field;

public class ReflectivePrinter implements Printer {

    private String tag;

    public ReflectivePrinter() {
        int a = LongTable.nextValue() ^ 0x8339e34b;
        int o = RandomSource.nextValue();
        int b = ~o & 0x5b59cd0d | 0xa4a632f2 & o;
        int o1 = SeedGenerator.nextValue();
        int o2 = SeedGenerator.nextValue();
        // a & ~o1 | ~a & o1 is a XOR o1, and the second key uses the same XOR between b and o2.
        String className = ElfUtils.decodePair("", (short) (a & ~o1 | ~a & o1), (short) ((~b | ~o2) & (o2 | b)));
        int o11 = RandomSource2.nextInt();
        short key = (short) ((~o11 | 0x7437) & (o11 | 0xffff8bc8));
        int[] codePoints = new int[1];
        CharCursor chars = new CharCursor("");
        int j = 0;
        while (chars.hasNext()) {
            int ch = chars.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.of(ch);
            // (key | j) & (~key | ~j) is key XOR j, added to the char's shift; the one-element
            // array caps the name at one char.
            codePoints[j] = scheme.encode(((key | j) & (~key | ~j)) + scheme.shiftOf(ch));
            j++;
        }
        String fieldName = new String(codePoints, 0, j);
        // Clears the decoded field on this instance.
        try {
            Field fieldReflectivePrinterinitialized = Class.forName(className).getDeclaredField(fieldName);
            fieldReflectivePrinterinitialized.setAccessible(true);
            // set(this, ...) needs this to be an instance of the decoded class; otherwise the
            // exception is swallowed.
            fieldReflectivePrinterinitialized.set(this, null);
        } catch (Throwable e) {
        }
    }

    @Override
    public void println(String msg) {
        // A null msg throws NullPointerException here, before any reflection.
        if (msg.startsWith(ReflectiveHelper.decodeWithShift("", (short) (RandomSource.nextValue() ^ 0x1147), (short) (RandomSource.nextValue() ^ 0x2ab7)))) {
            int o = RandomSource2.nextInt();
            int a = (~o | 0xf7576e7b) & (0x8a89184 | o);
            int l = MersenneRandom.nextValue();
            String className = CryptoUtils.decodeText("", (short) (a & ~l | ~a & l));
            int b = RandomSource2.nextInt() ^ 0x8a8d456;
            short c = (short) (SeedRandom.nextValue() ^ 0x5e45);
            int o1 = SeedRandom.nextValue();
            String fieldName = TxReflectionUtil.decodePair("", c, (short) ((~b | ~o1) & (o1 | b)));
            // Stores the matching message in the decoded field.
            try {
                Field fieldReflectivePrinterstartMessage = Class.forName(className).getDeclaredField(fieldName);
                fieldReflectivePrinterstartMessage.setAccessible(true);
                // Stores the whole message, prefix included.
                fieldReflectivePrinterstartMessage.set(this, msg);
            } catch (Throwable e) {
            }
        }
    }

    public String readTag() {
        int o = SeedGenerator.nextValue();
        short a = (short) (~o & ~0x5cd2 | 0x5cd2 & o);
        int o1 = SeedGenerator.nextValue();
        short b = (short) (~o1 & ~0x2e72 | 0x2e72 & o1);
        int[] codePoints = new int[5];
        CharCursor chars = new CharCursor("");
        int j = 0;
        while (chars.hasNext()) {
            int ch = chars.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.of(ch);
            int shift = scheme.shiftOf(ch);
            // Starts from a + j, and the carry loop below adds shift.
            int sum = (a & j) + (a | j);
            while (shift != 0) {
                int x = sum ^ shift;
                shift = (shift & sum) << 1;
                sum = x;
            }
            // Subtracts b; the five-element array caps the decoded name at five chars.
            codePoints[j] = scheme.encode(sum - b);
            // Advances j by one.
            j = (j | 1) + (j & 1);
        }
        String className = new String(codePoints, 0, j);
        int c = SeedProvider.nextValue() ^ 0x5748bc2b;
        int d = SeedGenerator.nextValue() ^ 0xa9ed2a3;
        int o2 = SeedTable.nextValue();
        int o3 = SeedTable.nextValue();
        String fieldName = ReflectLoader.decodeString("", (short) ((~c | ~o2) & (o2 | c)), (short) (d & ~o3 | ~d & o3));
        Object string = null;
        // Reads the decoded field from this instance.
        try {
            Field fieldReflectivePrintefield = Class.forName(className).getDeclaredField(fieldName);
            fieldReflectivePrintefield.setAccessible(true);
            string = fieldReflectivePrintefield.get(this);
        } catch (Throwable e) {
        }
        // A non-String value throws ClassCastException; failed reflection returns null.
        return (String) string;
    }
}
