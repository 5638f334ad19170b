package app.loader;

import java.lang.reflect.Field;

/**
 * Stores a BundleListener and a SerializableAdapter by reflection, not by plain assignment. The
 * constructor builds a class name and a field name from seeded values, looks up a public field
 * with those names and sets it on this instance. Each lookup has its own catch-all, so a failed
 * lookup leaves that field null without stopping the other lookup or the constructor.
 */
public class ComponentBinder {

    public BundleListener listener;
    public SerializableAdapter provider;

    public ComponentBinder(BundleListener listener, SerializableAdapter provider) {
        String className = StringDecoder.decode("", (short) (SeedSource.next() ^ 0x5b59e15f ^ RandomSource2.next()));
        int a = LongTable.next() ^ 0x7cc60191;
        int b = SeedTable.next();
        // (a & ~b | ~a & b) is a ^ b, so offset is the low 16 bits of the two seeded values XORed
        // together.
        short offset = (short) (a & ~b | ~a & b);
        int seed = SeedTable.next();
        // The two masks are bitwise complements, so this reduces to seed ^ 0x48c1, cut to 16 bits.
        short step = (short) ((~seed | 0xffffb73e) & (seed | 0x48c1));
        int[] chars = new int[1];
        CharCursor charCursor = new CharCursor("");
        int c = 0;
        while (charCursor.hasNext()) {
            int codePoint = charCursor.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(codePoint);
            int value = scheme.valueAt(codePoint);
            short[] table = StringDecoder.table;
            short decodeChar = table[c % table.length];
            // (x & x) + (x | x) is x + x, so doubled is 2 * offset.
            int doubled = (offset & offset) + (offset | offset);
            int product = c * step;
            // Because + binds tighter than ^, each char is (table[c] ^ (2*offset + c*step)) +
            // value; for example, with offset 1, step 2 and c 3 the table entry is XORed with 8.
            chars[c] = scheme.toChar((decodeChar ^ (doubled & product) + (doubled | product)) + value);
            // carry-propagating increment of c
            int carry = 1;
            while (carry != 0) {
                int sum = c ^ carry;
                carry = (c & carry) << 1;
                c = sum;
            }
        }
        // c counts the decoded code points, so it serves as the string length.
        String fieldName = new String(chars, 0, c);
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getField(fieldName);
            field.setAccessible(true);
            // getField resolves only public fields, and set stores into this instance.
            field.set(this, listener);
        } catch (Throwable ignored) {

        }
        String providerClassName = ReflectLoader.decodeName("", (short) (MersenneRandom.next() ^ 0x2897));
        short key = (short) (SeedRandom.next() ^ 0xfffff876);
        int fValue = SeedRandom.next();
        String providerFieldName = FieldNameDecoder.decode("", key, (short) (~fValue & ~0x736b | 0x736b & fValue));
        try {
            Class<?> clazz = Class.forName(providerClassName);
            Field field = clazz.getField(providerFieldName);
            field.setAccessible(true);
            // Any failure is swallowed, which leaves provider unset.
            field.set(this, provider);
        } catch (Throwable ignored) {

        }
    }

}
