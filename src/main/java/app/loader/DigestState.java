/*
 * Wraps an int array and a string and turns them into a Bundle. The constructor stores its two
 * arguments in public fields that it finds by reflection, under names rebuilt from StringCursor
 * data. toBundle reads those fields back the same way and wraps the string in a
 * ReflectiveJsonHolder. It feeds the array through ChunkedStreamReader.computeDigest with a
 * MessageDigest whose algorithm name is also rebuilt, writes the holder's text into a third field,
 * and puts the object itself into the Bundle. Each reflective step swallows its exceptions, so a
 * failed lookup leaves a field unset or a value null.
 */
package app.loader;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.security.MessageDigest;

public class DigestState implements BundleProvider {

    /**
     * Public because the reflective lookups use getField, which sees only public members.
     */
    public int[] values;
    public String label;

    public DigestState(int[] values, String label) {
        // 通过反射设置字段值
        int magic1 = SeedTable.next();
        String className = XorCipher.decrypt("", (short) (~magic1 & 0xc2a | ~0xc2a & magic1));
        int magic2 = SeedProvider.next();
        // Here ~a & ~b | b & a keeps the bits where a and b agree, so offsetKey is the complement
        // of magic2 XOR 0x6fbb, cut to 16 bits; addend is built the same way from magic3 and
        // 0x459a.
        short offsetKey = (short) (~magic2 & ~0x6fbb | 0x6fbb & magic2);
        int magic3 = SeedProvider.next();
        short addend = (short) (~magic3 & ~0x459a | 0x459a & magic3);
        int[] valuesChars = new int[1];
        StringCursor valuesCursor = new StringCursor("");
        int valuesLength = 0;
        while (valuesCursor.hasNext()) {
            int encoded = valuesCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            // (x & y) + (x | y) equals x + y, so offset is offsetKey plus the index, and each
            // character gains offset + addend. For example, with offsetKey 4, addend 1 and index
            // 2, the character rises by 7.
            int offset = (offsetKey & valuesLength) + (offsetKey | valuesLength);
            valuesChars[valuesLength] = codec.encode((offset & decoded) + (decoded | offset) + addend);
            // (n | 1) + (n & 1) equals n + 1: for n = 2 it gives 3 + 0, and for n = 3 it gives 3 +
            // 1.
            valuesLength = (valuesLength | 1) + (valuesLength & 1);
        }
        String fieldValues = new String(valuesChars, 0, valuesLength);
        try {
            // If the class or field is missing, or the field's type rejects the value, the
            // exception is swallowed and the field keeps its default.
            Field f = Class.forName(className).getField(fieldValues);
            f.setAccessible(true);
            f.set(this, values);
        } catch (Throwable ignored) {
        }

        short mask2 = (short) (SeedRandom.next() ^ 0xffffc8ad);
        int[] classChars2 = new int[5];
        StringCursor classCursor2 = new StringCursor("");
        int classLength2 = 0;
        while (classCursor2.hasNext()) {
            int encoded = classCursor2.next();
            CharCodec codec = CharCodec.forChar(encoded);
            // (mask2 | i) & (~mask2 | ~i) is mask2 XOR i, so the amount subtracted changes with
            // each index: with mask2 = 6 and index 3, it is 5.
            classChars2[classLength2] = codec.encode(codec.decode(encoded) - ((mask2 | classLength2) & (~mask2 | ~classLength2)));
            classLength2 = (classLength2 | 1) + (classLength2 & 1);
        }
        String className2 = new String(classChars2, 0, classLength2);
        int magic4 = MersenneRandom.next();
        short mask3 = (short) (~magic4 & 0x945 | ~0x945 & magic4);
        int[] labelChars = new int[1];
        StringCursor labelCursor = new StringCursor("");
        int labelLength = 0;
        while (labelCursor.hasNext()) {
            int encoded = labelCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            short[] keys = Obfuscator.keys;
            short tableKey = keys[labelLength % keys.length];
            // (mask3 & mask3) + (mask3 | mask3) is just 2 * mask3; offset then adds the index.
            int doubled = (mask3 & mask3) + (mask3 | mask3);
            int offset = (doubled & labelLength) + (doubled | labelLength);
            int mixed = (~tableKey | ~offset) & (tableKey | offset);
            labelChars[labelLength] = codec.encode((mixed & decoded) + (decoded | mixed));
            labelLength++;
        }
        String fieldLabel = new String(labelChars, 0, labelLength);
        try {
            Field f2 = Class.forName(className2).getField(fieldLabel);
            f2.setAccessible(true);
            f2.set(this, label);
        } catch (Throwable ignored) {
        }

    }

    /**
     * The steps run in a fixed order: algorithm name and digest, string field read, holder
     * creation, array field read, digest fill, result write-back, then the Bundle. The result text
     * is read from dataObj only after computeDigest, so it reflects whatever that call added.
     */
    @Override
    public Bundle toBundle() {
        // 解码摘要算法名称
        int magic1 = SeedGenerator.next();
        short mask1 = (short) (~magic1 & 0x12f1 | ~0x12f1 & magic1);
        int[] algorithmChars = new int[7];
        StringCursor algorithmCursor = new StringCursor("");
        int algorithmLength = 0;
        while (algorithmCursor.hasNext()) {
            int encoded = algorithmCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            // Each character is lowered by mask1 plus its index, using the (x & y) + (x | y) sum
            // identity.
            algorithmChars[algorithmLength] = codec.encode(codec.decode(encoded) - ((mask1 & algorithmLength) + (mask1 | algorithmLength)));
            // Adds 1 to algorithmLength without +: XOR gives the sum bits and the shifted AND
            // gives the carries, repeated until no carry is left. From 3: 3^1 = 2 with carry 2,
            // then 2^2 = 0 with carry 4, then 0^4 = 4 with carry 0, which yields 4.
            int carry = 1;
            while (carry != 0) {
                int sum = algorithmLength ^ carry;
                carry = (algorithmLength & carry) << 1;
                algorithmLength = sum;
            }
        }
        String algorithm = new String(algorithmChars, 0, algorithmLength);
        MessageDigest digest = null;
        try {
            // If the name is not a known algorithm, digest stays null, and that null is what
            // computeDigest receives further down.
            digest = MessageDigest.getInstance(algorithm);
        } catch (Exception ignored) {
        }

        // 读取字符串字段
        int magic2 = MersenneRandom.next();
        String className1 = Obfuscator.unmask("", (short) (~magic2 & 0x2983 | ~0x2983 & magic2));
        int magic3 = SeedProvider.next();
        // (~m | ~c) & (m | c) is m XOR c, so baseKey is magic3 XOR 0xffff9bfb, cut to 16 bits;
        // stepKey is the complement of magic4 XOR 0x28ee.
        short baseKey = (short) ((~magic3 | 0x6404) & (magic3 | 0xffff9bfb));
        int magic4 = SeedProvider.next();
        short stepKey = (short) (~magic4 & ~0x28ee | 0x28ee & magic4);
        int[] labelChars = new int[1];
        StringCursor labelCursor = new StringCursor("");
        int labelLength = 0;
        while (labelCursor.hasNext()) {
            int encoded = labelCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            short[] keys = Obfuscator.keys;
            short tableKey = keys[labelLength % keys.length];
            // offset starts at 2 * baseKey, and the carry loop below adds index * stepKey to it.
            // With baseKey 3, stepKey 5 and index 2, the result is 6 + 10 = 16.
            int offset = (baseKey & baseKey) + (baseKey | baseKey);
            int step = labelLength * stepKey;
            while (step != 0) {
                int sum = offset ^ step;
                step = (offset & step) << 1;
                offset = sum;
            }
            // This is offset XOR tableKey; the result is then added to the decoded character.
            int mixed = ~offset & tableKey | ~tableKey & offset;
            labelChars[labelLength] = codec.encode((mixed & decoded) + (mixed | decoded));
            int carry = 1;
            while (carry != 0) {
                int sum = labelLength ^ carry;
                carry = (carry & labelLength) << 1;
                labelLength = sum;
            }
        }
        String fieldLabel = new String(labelChars, 0, labelLength);
        Object labelValue = null;
        try {
            Field f1 = Class.forName(className1).getField(fieldLabel);
            f1.setAccessible(true);
            labelValue = f1.get(this);
        } catch (Throwable ignored) {
        }
        // labelValue is null when the lookup failed, and the cast lets null through; a non-String
        // value would throw ClassCastException here, outside any try.
        ReflectiveJsonHolder dataObj = new ReflectiveJsonHolder((String) labelValue);

        // 读取数组字段
        short mask2 = (short) (RandomSource.next() ^ 0x652a);
        int[] classChars2 = new int[5];
        StringCursor classCursor2 = new StringCursor("");
        int classLength2 = 0;
        while (classCursor2.hasNext()) {
            int encoded = classCursor2.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            int doubled = mask2 + mask2;
            int sum = (doubled & classLength2) + (doubled | classLength2);
            // Adds decoded into sum with the XOR/carry loop, so the character becomes 2 * mask2 +
            // index + decoded.
            while (decoded != 0) {
                int partial = sum ^ decoded;
                decoded = (decoded & sum) << 1;
                sum = partial;
            }
            classChars2[classLength2] = codec.encode(sum);
            classLength2++;
        }
        String className2 = new String(classChars2, 0, classLength2);
        int magic5 = LongTable.next();
        int magic6 = LongTable.next();
        // Both keys follow the XOR-with-complement pattern: the first is magic5 XOR 0x58e0 and the
        // second is magic6 XOR 0x28b8.
        String fieldValues = DualKeyCipher.decrypt("", (short) ((~magic5 | 0xffffa71f) & (magic5 | 0x58e0)),
                (short) (~magic6 & 0x28b8 | ~0x28b8 & magic6));
        Object valuesValue = null;
        try {
            Field f2 = Class.forName(className2).getField(fieldValues);
            f2.setAccessible(true);
            valuesValue = f2.get(this);
        } catch (Throwable ignored) {
        }
        try {
            // A value that is not an int[] throws inside this try; that throw, like any failure in
            // computeDigest (for example from a null digest), is swallowed, leaving dataObj as it
            // was.
            ChunkedStreamReader.computeDigest(digest, (int[]) valuesValue, dataObj);
        } catch (Exception ignored) {
        }
        String result = dataObj.toString();

        // 写回结果字段
        int magic7 = SeedGenerator.next();
        short mask3 = (short) (~magic7 & 0x3521 | ~0x3521 & magic7);
        int[] classChars3 = new int[5];
        StringCursor classCursor3 = new StringCursor("");
        int classLength3 = 0;
        while (classCursor3.hasNext()) {
            int encoded = classCursor3.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            // Each character gains mask3 plus its index, where mask3 is magic7 XOR 0x3521.
            int offset = (mask3 & classLength3) + (mask3 | classLength3);
            classChars3[classLength3] = codec.encode((offset & decoded) + (decoded | offset));
            classLength3 = (classLength3 | 1) + (classLength3 & 1);
        }
        String className3 = new String(classChars3, 0, classLength3);
        int magic8 = RandomSource.next();
        short mask4 = (short) ((~magic8 | 0xffffda70) & (magic8 | 0x258f));
        int[] resultChars = new int[1];
        StringCursor resultCursor = new StringCursor("");
        int resultLength = 0;
        while (resultCursor.hasNext()) {
            int encoded = resultCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            int doubled = mask4 + mask4;
            // Subtracts 2 * mask4 plus the index; mask4 is magic8 XOR 0x258f.
            resultChars[resultLength] = codec.encode(decoded - ((doubled & resultLength) + (doubled | resultLength)));
            resultLength++;
        }
        String fieldResult = new String(resultChars, 0, resultLength);
        try {
            Field f3 = Class.forName(className3).getField(fieldResult);
            f3.setAccessible(true);
            // As with the other writes, a missing field or a rejected value leaves the target
            // field unchanged.
            f3.set(this, result);
        } catch (Throwable ignored) {
        }

        Bundle bundle = new Bundle();
        short mask5 = (short) (RandomSource.next() ^ 0x7b87);
        int magic9 = RandomSource.next();
        short stepKey2 = (short) ((~magic9 | 0xffffd429) & (magic9 | 0x2bd6));
        int[] keyChars = new int[6];
        StringCursor keyCursor = new StringCursor("");
        int keyLength = 0;
        while (keyCursor.hasNext()) {
            int encoded = keyCursor.next();
            CharCodec codec = CharCodec.forChar(encoded);
            int decoded = codec.decode(encoded);
            // * binds tighter than ^, so this is (index * stepKey2) XOR mask5; stepKey2 is magic9
            // XOR 0x2bd6.
            int offset = keyLength * stepKey2 ^ mask5;
            keyChars[keyLength] = codec.encode((offset & decoded) + (decoded | offset));
            keyLength = (keyLength | 1) + (keyLength & 1);
        }
        // The Bundle stores this object itself under the rebuilt key, so whatever was written back
        // at the step above goes along with it.
        bundle.putSerializable(new String(keyChars, 0, keyLength), this);

        return bundle;
    }
}
