/*
 * Holds an int array and a label and turns them into a Bundle. The constructor never assigns its
 * fields directly. It builds a class name and a field name at run time from generator values,
 * looks the field up with Class.forName and getField, and writes each argument through Field.set,
 * ignoring any Throwable. toBundle reads both fields back the same way and passes the array, a
 * MessageDigest and a Callback built from the label to ReflectiveLoader3.runAllChecks. It then
 * writes the callback's text into a third resolved field and returns a Bundle holding this object.
 */
package app.loader;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.security.MessageDigest;

public class CodecState implements BundleProvider {

    /**
     * Set only through the reflective write in the constructor, and only if the resolved name
     * matches this public field; otherwise it stays null with no error raised.
     */
    public int[] values;

    public String label;

    /**
     * Arguments reach the object only through Field.set, and Throwables from the lookups and
     * writes are caught and dropped, so a failed lookup leaves the fields unset instead of failing
     * construction.
     */
    public CodecState(int[] values, String label) {
        int seed = SeedTable.next();
        // The two masks are bitwise complements, so this is seed ^ 0x4d31324e: bits where the
        // second mask is 1 are flipped and the rest pass through.
        int classKey = (~seed | 0xb2cecdb1) & (0x4d31324e | seed);
        int first = LongTable.next();
        int second = LongTable.next();
        // Both keys are plain XORs written with masks, first ^ 0x33cf and classKey ^ second,
        // narrowed to 16 bits.
        String valuesClassName = TxReflectionUtil.resolveName("", (short) (~first & 0x33cf | ~0x33cf & first),
                (short) (classKey & ~second | ~classKey & second));
        short nameKey = (short) (LongTable.next() ^ 0x7cc64656 ^ LongTable.next());
        int[] nameCodePoints = new int[1];
        StringParser parser = new StringParser("");
        int index = 0;
        while (parser.hasNext()) {
            int codePoint = parser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            short[] keys = KeyTable.keys;
            // (nameKey & index) + (nameKey | index) equals nameKey + index, and + binds tighter
            // than ^, so the offset is reduced by the table entry XOR (nameKey + index); nameKey
            // 3, index 2 and entry 1 subtract 1 ^ 5 = 4.
            nameCodePoints[index] = processor.fromOffset(offset - (keys[index % keys.length] ^ (nameKey & index) + (nameKey | index)));
            // (index | 1) + (index & 1) is index + 1: index 4 gives 5 + 0, index 5 gives 5 + 1.
            index = (index | 1) + (index & 1);
        }
        String valuesFieldName = new String(nameCodePoints, 0, index);
        try {
            Field field5 = Class.forName(valuesClassName).getField(valuesFieldName);
            field5.setAccessible(true);
            // Stores the caller's array reference itself, so later changes by the caller are
            // visible through the field.
            field5.set(this, values);
        } catch (Throwable e) {
        }

        int third = LongTable.next();
        int fourth = LongTable.next();
        // The key pair reduces to third ^ 0x23a and fourth ^ 0x38a, since each mask pair is
        // complementary.
        String labelClassName = SensorDataUtils.readText("", (short) ((~third | 0xfffffdc5) & (third | 0x23a)),
                (short) (~fourth & 0x38a | ~0x38a & fourth));
        int generated = SeedGenerator.next();
        String labelFieldName = StringDecoder.decode("", (short) (~generated & 0xca5 | ~0xca5 & generated));
        try {
            Field field15 = Class.forName(labelClassName).getField(labelFieldName);
            field15.setAccessible(true);
            field15.set(this, label);
        } catch (Throwable e) {
        }
    }

    /**
     * Every reflective step swallows its errors, so a failed lookup shows up only as a null input
     * to runAllChecks or a field left unchanged; the Bundle is still returned.
     */
    @Override
    public Bundle toBundle() {
        // getInstance throws for an unknown algorithm name; the catch leaves messageDigest null,
        // and that null is still handed to runAllChecks.
        String algorithm = MethodNameResolver.decode("", (short) (SeedRandom.next() ^ 0xffffb692));
        Object digestInput = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
        }

        // Read the stored label reflectively.
        int randomSeed = RandomSource.next();
        String labelClassName = KeyTable.decode("", (short) (~randomSeed & 0x15b0 | ~0x15b0 & randomSeed));
        short labelKey = (short) (SeedGenerator.next() ^ 0x7031);
        int[] labelCodePoints = new int[1];
        StringParser labelParser = new StringParser("");
        int labelIndex = 0;
        while (labelParser.hasNext()) {
            int codePoint = labelParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            // (k & k) + (k | k) is 2 * labelKey; the two carry loops then add labelKey and
            // labelIndex, so the offset drops by 3 * labelKey + labelIndex, e.g. key 2 at index 1
            // subtracts 7.
            int shift = (labelKey & labelKey) + (labelKey | labelKey);
            int carry = labelKey;
            // Adds without +: XOR gives the carry-free sum and AND shifted left gives the carries,
            // repeated until none remain; 5 + 3 steps through 6 and 2, then 4 and 4, then 0 and 8,
            // and ends at 8.
            while (carry != 0) {
                int sum = shift ^ carry;
                carry = (shift & carry) << 1;
                shift = sum;
            }
            int indexCarry = labelIndex;
            while (indexCarry != 0) {
                int sum = shift ^ indexCarry;
                indexCarry = (shift & indexCarry) << 1;
                shift = sum;
            }
            labelCodePoints[labelIndex] = processor.fromOffset(offset - shift);
            labelIndex = (labelIndex | 1) + (labelIndex & 1);
        }
        String labelFieldName = new String(labelCodePoints, 0, labelIndex);
        Object labelValue = null;
        try {
            Field field0 = Class.forName(labelClassName).getField(labelFieldName);
            field0.setAccessible(true);
            labelValue = field0.get(this);
        } catch (Throwable e) {
        }
        // Casting null is allowed, so a failed lookup passes a null label to Callback instead of
        // throwing here.
        String storedLabel = (String) labelValue;
        Callback callback = new Callback(storedLabel);

        // Read the stored values reflectively.
        int valuesSeed = RandomSource2.next();
        // Equals valuesSeed ^ 0xffffd9f5, kept to its low 16 bits.
        short valuesKey = (short) ((~valuesSeed | 0x260a) & (valuesSeed | 0xffffd9f5));
        int stepSeed = RandomSource2.next();
        // Bits inside 0x35e6 are kept and the others flipped, so this is stepSeed XOR the
        // complement of 0x35e6.
        short valuesStep = (short) (~stepSeed & ~0x35e6 | 0x35e6 & stepSeed);
        int[] valuesClassCodePoints = new int[5];
        StringParser valuesParser = new StringParser("");
        int valuesIndex = 0;
        while (valuesParser.hasNext()) {
            int codePoint = valuesParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            short[] keys = KeyTable.keys;
            short tableKey = keys[valuesIndex % keys.length];
            int carry = valuesKey;
            // The loop doubles valuesKey, so mixed is 2 * valuesKey + valuesIndex * valuesStep,
            // and the code point is offset plus tableKey XOR mixed; key 1, step 3, index 2 and
            // entry 4 give mixed 8 and add 4 ^ 8 = 12.
            int doubled = carry;
            while (carry != 0) {
                int sum = doubled ^ carry;
                carry = (carry & doubled) << 1;
                doubled = sum;
            }
            int product = valuesIndex * valuesStep;
            int mixed = (doubled & product) + (product | doubled);
            valuesClassCodePoints[valuesIndex] = processor.fromOffset(((~tableKey | ~mixed) & (tableKey | mixed)) + offset);
            int increment = 1;
            // A carry-propagating increment, equal to valuesIndex + 1.
            while (increment != 0) {
                int sum = valuesIndex ^ increment;
                increment = (valuesIndex & increment) << 1;
                valuesIndex = sum;
            }
        }
        String valuesClassName = new String(valuesClassCodePoints, 0, valuesIndex);
        int fieldSeed = SeedRandom.next();
        String valuesFieldName = ReflectLoader.readName("", (short) ((~fieldSeed | 0x5739) & (fieldSeed | 0xffffa8c6)));
        try {
            Field field1 = Class.forName(valuesClassName).getField(valuesFieldName);
            field1.setAccessible(true);
            // Kept as Object; the int[] cast happens at the call below, where a wrong type throws
            // ClassCastException inside that try and is dropped with the rest.
            digestInput = field1.get(this);
        } catch (Throwable e) {
        }
        try {
            // Any exception from the checks is swallowed, and the callback's text is still written
            // back afterwards.
            ReflectiveLoader3.runAllChecks(messageDigest, (int[]) digestInput, callback);
        } catch (Exception e) {
        }

        // Store the computed result back reflectively.
        String label = callback.toString();
        int classSeedA = SeedGenerator.next();
        int classSeedB = SeedGenerator.next();
        // The key pair reduces to classSeedA ^ 0x723d and classSeedB ^ 0x934.
        String resultClassName = RuntimeUtil.decodeString("", (short) (~classSeedA & 0x723d | ~0x723d & classSeedA),
                (short) ((~classSeedB | 0xfffff6cb) & (classSeedB | 0x934)));
        int resultSeed = MersenneRandom.next();
        // Equals resultSeed ^ 0x30e5 in 16 bits.
        short resultKey = (short) ((~resultSeed | 0xffffcf1a) & (resultSeed | 0x30e5));
        int[] resultCodePoints = new int[1];
        StringParser resultParser = new StringParser("");
        int resultIndex = 0;
        while (resultParser.hasNext()) {
            int codePoint = resultParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            // Each code point is offset + resultKey + resultIndex, with offset added by carries;
            // key 4, index 1 and offset 10 give 15.
            int sum = resultKey + resultIndex;
            while (offset != 0) {
                int next = sum ^ offset;
                offset = (offset & sum) << 1;
                sum = next;
            }
            resultCodePoints[resultIndex] = processor.fromOffset(sum);
            resultIndex++;
        }
        String resultFieldName = new String(resultCodePoints, 0, resultIndex);
        try {
            Field field = Class.forName(resultClassName).getField(resultFieldName);
            field.setAccessible(true);
            // The field is written before the Bundle is built, so the object stored below already
            // carries the callback text.
            field.set(this, label);
        } catch (Throwable e) {
        }

        Bundle bundle = new Bundle();
        // The 16-bit generator value XOR 0x720c.
        short bundleKey = (short) (LongTable.next() ^ 0x720c);
        int[] keyCodePoints = new int[6];
        StringParser keyParser = new StringParser("");
        int keyIndex = 0;
        while (keyParser.hasNext()) {
            int codePoint = keyParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            int doubledKey = bundleKey + bundleKey;
            // Each key code point is offset - (2 * bundleKey + keyIndex); key 3 at index 2
            // subtracts 8.
            keyCodePoints[keyIndex] = processor.fromOffset(offset - ((doubledKey & keyIndex) + (doubledKey | keyIndex)));
            keyIndex++;
        }
        // Stores this object itself, not a copy of its fields, under the decoded key.
        bundle.putSerializable(new String(keyCodePoints, 0, keyIndex), this);
        return bundle;
    }
}
