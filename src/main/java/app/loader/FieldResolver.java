/*
 * Fetches a CachedInstance kept in a static field of another class. It rebuilds a class name and a
 * field name from StringCursor data with per-character keys, then reads that field by reflection.
 * A failure in the lookup or the read returns null.
 */
package app.loader;

import java.lang.reflect.Field;

public class FieldResolver {

    public static CachedInstance resolve() {
        // 解码类名
        int magic = MersenneRandom.next();
        // ~a & b | ~b & a is a XOR b, so mask is magic XOR 0x5eed, cut to 16 bits.
        short mask = (short) (~magic & 0x5eed | ~0x5eed & magic);
        int[] classChars = new int[5];
        StringCursor classCursor = new StringCursor("");
        int classLength = 0;
        while (classCursor.hasNext()) {
            int encoded = classCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            short[] keys = KeyTable.keys;
            short tableKey = keys[classLength % keys.length];
            int offset = mask + classLength;
            // Each character is lowered by the KeyTable entry for its index, cycling through the
            // table, XORed with mask plus the index.
            classChars[classLength] = codec.encode(decoded - (~tableKey & offset | ~offset & tableKey));
            classLength = (classLength | 1) + (classLength & 1);
        }
        String className = new String(classChars, 0, classLength);

        // 解码字段名
        int seed = SeedTable.next();
        int mixed = (~seed | 0x4d314316) & (0xb2cebce9 | seed);
        int magic2 = SeedProvider.next();
        // Both mixed and key use the (~a | ~b) & (a | b) form of XOR: mixed is seed XOR
        // 0xb2cebce9, and key is mixed XOR magic2, cut to 16 bits.
        short key = (short) ((~mixed | ~magic2) & (magic2 | mixed));
        int magic3 = SeedProvider.next();
        short addend = (short) ((~magic3 | 0x2c4b) & (magic3 | 0xffffd3b4));
        int[] fieldChars = new int[1];
        StringCursor fieldCursor = new StringCursor("");
        int fieldLength = 0;
        while (fieldCursor.hasNext()) {
            int encoded = fieldCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            int offset = key + fieldLength;
            // (offset & decoded) + (decoded | offset) equals offset + decoded, so each character
            // gains key + index + addend.
            fieldChars[fieldLength] = codec.encode((offset & decoded) + (decoded | offset) + addend);
            fieldLength++;
        }
        String fieldName = new String(fieldChars, 0, fieldLength);

        Object value = null;
        try {
            Class<?> cls = Class.forName(className);
            // getDeclaredField finds private fields of this class but not inherited ones;
            // setAccessible lifts the access check so private fields can be read.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            // A null receiver works only for a static field; an instance field throws here, and
            // the catch turns that into a null result.
            value = field.get(null);
        } catch (Throwable ignored) {
        }
        // The cast sits outside the try, so a value of another type raises ClassCastException,
        // while null passes through.
        return (CachedInstance) value;
    }
}
