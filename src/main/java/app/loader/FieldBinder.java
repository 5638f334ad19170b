package app.loader;

import java.lang.reflect.Field;

/**
 * Writes two strings into private fields by reflection and reads them back. The constructor
 * computes a class name and a field name for each string and calls setAccessible before each set.
 * readField and readSecondary compute their names again at run time, read the field from this
 * instance and return it cast to String, or null if a lookup fails. Storage only works when the
 * names computed for reading match the names used for writing.
 */
public class FieldBinder {

    final FieldRegistry registry;
    // Both fields are populated through reflection
    private String firstField;
    private String secondField;

    public FieldBinder(FieldRegistry registry, String first, String second) {
        this.registry = registry;
        short classKey = (short) (SeedSource.next() ^ 0x438b);
        int classSeed = SeedSource.next();
        // (~classSeed | 0xfffff491) & (classSeed | 0xb6e) uses complementary masks, so it equals
        // classSeed ^ 0xb6e.
        String className = TxReflectionUtil.decodeClassName("", classKey, (short) ((~classSeed | 0xfffff491) & (classSeed | 0xb6e)));
        int fieldSeed = MersenneRandom.next();
        // 0x427c9748 and 0xbd8368b7 are complements, so the inner expression is fieldSeed ^
        // 0x427c9748, which is then XORed with a second seeded value.
        String fieldName = CodecUtils.decode("", (short) ((~fieldSeed & 0x427c9748 | 0xbd8368b7 & fieldSeed) ^ RandomSource2.next()));
        try {
            // getDeclaredField together with setAccessible reaches the private fields declared
            // below.
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            // A failure here leaves firstField null but still lets the second assignment run.
            field.set(this, first);
        } catch (Throwable ignored) {
        }
        short secondKey = (short) (SeedGenerator.next() ^ 0x6cf6);
        int secondSeed = SeedGenerator.next();
        // Same complementary-mask pattern, giving secondSeed ^ 0x2d0c.
        String secondClassName = SensorDataUtils.decodeName("", secondKey, (short) ((~secondSeed | 0xffffd2f3) & (secondSeed | 0x2d0c)));
        String secondFieldName = PackageInfoReader.decodeFieldName("", (short) (SeedRandom.next() ^ 0xffffa95f));
        try {
            Field field = Class.forName(secondClassName).getDeclaredField(secondFieldName);
            field.setAccessible(true);
            field.set(this, second);
        } catch (Throwable ignored) {
        }
    }

    public String readField() {
        int seed = LongTable.next();
        // Equals seed ^ 0x849, kept to 16 bits.
        short fKey = (short) ((~seed | 0xfffff7b6) & (seed | 0x849));
        int[] chars = new int[5];
        CharCursor charCursor = new CharCursor("");
        int e = 0;
        while (charCursor.hasNext()) {
            int decodechar = charCursor.nextCodePoint();
            CodeUnitScheme codeUnitScheme = CodeUnitScheme.select(decodechar);
            int value = codeUnitScheme.valueAt(decodechar);
            // carry-propagating addition: result = fKey * 3 + e
            int result = fKey + fKey;
            int mask = fKey;
            while (mask != 0) {
                int sum = result ^ mask;
                mask = (result & mask) << 1;
                result = sum;
            }
            int mask1 = e;
            while (mask1 != 0) {
                int sum = result ^ mask1;
                mask1 = (result & mask1) << 1;
                result = sum;
            }
            // Each char is value - (3*fKey + e); for example, with fKey 2 and e 1 the code point
            // drops by 7.
            chars[e] = codeUnitScheme.toChar(value - result);
            e++;
        }
        String className = new String(chars, 0, e);

        int seed1 = SeedRandom.next();
        // The two masks are complements, so this is seed1 ^ 0x0a9ec7ea, XORed again with a
        // SeedSource value.
        short fBase = (short) ((~seed1 & 0xa9ec7ea | 0xf5613815 & seed1) ^ SeedSource.next());
        short fValue = (short) (SeedSource.next() ^ 0x1f08);
        int[] chars1 = new int[1];
        CharCursor charCursor1 = new CharCursor("");
        int index = 0;
        while (charCursor1.hasNext()) {
            int decodechar = charCursor1.nextCodePoint();
            CodeUnitScheme codeUnitScheme = CodeUnitScheme.select(decodechar);
            int value = codeUnitScheme.valueAt(decodechar);
            short[] table = StringDecoder.table;
            short b = table[index % table.length];
            // This loop finishes result as 2*fBase + index*fValue, adding without the + operator.
            int result = fBase + fBase;
            int mask = index * fValue;
            while (mask != 0) {
                int sum = result ^ mask;
                mask = (result & mask) << 1;
                result = sum;
            }
            // ~b & result | ~result & b is b ^ result.
            int mixed = ~b & result | ~result & b;
            // Adds value into mixed by repeated XOR and shifted carry, so the char is
            // (table[index] ^ (2*fBase + index*fValue)) + value.
            while (value != 0) {
                int sum = mixed ^ value;
                value = (value & mixed) << 1;
                mixed = sum;
            }
            chars1[index] = codeUnitScheme.toChar(mixed);
            // (index | 1) + (index & 1) equals index + 1 for any index.
            index = (index | 1) + (index & 1);
        }
        String fieldName = new String(chars1, 0, index);

        Object fieldValue = null;
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldValue = field.get(this);
        } catch (Throwable ignored) {
        }
        // Stays null when the class or field cannot be resolved.
        return (String) fieldValue;
    }

    public String readSecondary() {
        int seed = SeedSource.next();
        // (~seed & 0x6ec6 | ~0x6ec6 & seed) is seed ^ 0x6ec6.
        String className = CipherHelper.decrypt("", (short) (~seed & 0x6ec6 | ~0x6ec6 & seed));
        int mask1 = RandomSource2.next() ^ 0xf7574205;
        int mask2 = SeedProvider.next();
        short offset = (short) (mask1 & ~mask2 | ~mask1 & mask2);
        int[] chars = new int[1];
        CharCursor charCursor = new CharCursor("");
        int i = 0;
        while (charCursor.hasNext()) {
            int decodeChar = charCursor.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.select(decodeChar);
            // Shifts each code point down by offset plus its position; with offset 5, the third
            // char (i = 2) is lowered by 7.
            chars[i] = scheme.toChar(scheme.valueAt(decodeChar) - (offset + i));
            i++;
        }
        String secondaryName = new String(chars, 0, i);
        Object result = null;
        try {
            Field property = Class.forName(className).getDeclaredField(secondaryName);
            property.setAccessible(true);
            result = property.get(this);
        } catch (Throwable ignored) {

        }
        // Null when the lookup or the read fails.
        return (String) result;
    }

}
