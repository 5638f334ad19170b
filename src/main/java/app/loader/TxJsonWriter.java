/*
 * Puts values into JSONObjects under the names given by TxJsonKey, and never overwrites a name
 * that is already present. The constructor builds a class name and a field name from runtime key
 * values and stores the given JSONObject into that field on this instance. writeValue and
 * writeArray each read the object to check through one reflectively named field, then read the
 * object to write into through a second one. Every reflective lookup catches and ignores any
 * Throwable, and a JSONException from put is ignored as well. A null argument is stored as an
 * empty JSONObject or an empty JSONArray.
 */
package app.loader;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TxJsonWriter {
    // Set and read only through reflection.
    private JSONObject json;
    final JsonBackedStore store;

    public TxJsonWriter(JsonBackedStore store, JSONObject json) {
        this.store = store;
        // Each code unit of the class name is mapped by its CodeUnitScheme to an offset and
        // re-encoded as (tableKey XOR (2 * classKey + position)) + offset, where tableKey comes
        // from TableDecoder.table at position modulo the table length.
        int seed = SeedProvider.value();
        short classKey = (short) ((~seed | 0x5a8f22de) & (0xa570dd21 | seed) ^ MaskProvider.value());
        // There is room for five code units, so the cursor must yield at most five or the store
        // into classCodes goes past the array's end.
        int[] classCodes = new int[5];
        CharCursor classCursor = new CharCursor("");
        int classLength = 0;
        while (true) {
            boolean hasNext = classCursor.hasNext();
            int increment = 1;
            if (!hasNext) {
                break;
            }
            int code = classCursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
            int offset = scheme.offsetOf(code);
            short[] table = TableDecoder.table;
            short tableKey = table[classLength % table.length];
            int shift = classKey + classKey;
            int position = classLength;
            // Adds position to shift without using +: XOR gives the sum without carries and the
            // shifted AND gives the carries, repeated until none remain. For 3 + 1: sum 2 carry 2,
            // then sum 0 carry 4, then sum 4 carry 0, giving 4.
            while (position != 0) {
                int sum = shift ^ position;
                position = (shift & position) << 1;
                shift = sum;
            }
            classCodes[classLength] = scheme.encode((~tableKey & shift | ~shift & tableKey) + offset);
            // Uses the same carry loop to add 1 to classLength, which is both the write index and
            // the final string length.
            while (increment != 0) {
                int sum = classLength ^ increment;
                increment = (classLength & increment) << 1;
                classLength = sum;
            }
        }
        String className = new String(classCodes, 0, classLength);
        int salt = SaltProvider.value();
        // Equals salt XOR 0x79eb, cut down to 16 bits.
        short fieldKey = (short) (~salt & 0x79eb | ~0x79eb & salt);
        // Room for one code unit only, so the field name must be at most one unit long.
        int[] fieldCodes = new int[1];
        CharCursor fieldCursor = new CharCursor("");
        int fieldLength = 0;
        while (fieldCursor.hasNext()) {
            int code = fieldCursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
            // (a & b) + (a | b) equals a + b, so each unit is offset minus (fieldKey +
            // fieldLength). For example, fieldKey 2 and index 3 give 2 + 3 = 5.
            fieldCodes[fieldLength] = scheme.encode(scheme.offsetOf(code) - ((fieldKey & fieldLength) + (fieldKey | fieldLength)));
            fieldLength++;
        }
        String fieldName = new String(fieldCodes, 0, fieldLength);
        // The field is resolved by its decoded name; failures are ignored.
        try {
            Field declaredField = Class.forName(className).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            // Stores the constructor's JSONObject into the resolved field; if a lookup or the set
            // fails, the field is left as it was.
            declaredField.set(this, json);
        } catch (Throwable e) {}
    }

    /**
     * Reads the object to check, returns early if it already has the key, then puts the value
     * under key.toString() in the object read from a second field. A null value is replaced by a
     * new empty JSONObject first.
     */
    public void writeValue(final TxJsonKey key, Object value) {
        int constant = ConstantProvider.value();
        // (~c | K) & (c | ~K) equals ~(c XOR K), here with K = 0x6c11, because 0xffff93ee is the
        // complement of 0x6c11.
        String className = TableDecoder.decode("", (short) ((~constant | 0x6c11) & (constant | 0xffff93ee)));
        int nonce = NonceProvider.value();
        int nonceMask = NonceProvider.value();
        // The first key is nonce XOR 0x1b2d and the second is ~(nonceMask XOR 0x2a); 0xffffffd5 is
        // the complement of 0x2a.
        String fieldName = PairDecoder.decode("", (short) (~nonce & 0x1b2d | ~0x1b2d & nonce),
                (short) ((~nonceMask | 0xffffffd5) & (nonceMask | 0x2a)));
        Object target = null;
        Object current = null;
        try {
            Field declaredField = Class.forName(className).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            current = declaredField.get(this);
        } catch (Throwable e) {}
        // The same key.toString() is used for this check and for the later put, so an existing
        // entry under that name is never replaced.
        if (((JSONObject) current).has(key.toString())) {
            return;
        }
        JSONObject object;
        String name;
        if (value == null) {
            int nonceKey = NonceProvider.value();
            String storeClass = NameDecoder.decode("", (short) (~nonceKey & 0x627 | ~0x627 & nonceKey));
            short base = (short) (PepperProvider.value() ^ 0x6d34);
            int pepper = PepperProvider.value();
            short step = (short) (~pepper & 0x1f73 | ~0x1f73 & pepper);
            int[] codes = new int[1];
            CharCursor cursor = new CharCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int code = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int offset = scheme.offsetOf(code);
                int stepped = length * step;
                // The masked form equals stepped XOR base, so each unit becomes offset minus (base
                // XOR length * step). For example, base 1, step 2 and index 1 give 1 XOR 2 = 3.
                codes[length] = scheme.encode(offset - (~stepped & base | ~base & stepped));
                int increment = 1;
                while (increment != 0) {
                    int sum = length ^ increment;
                    increment = (length & increment) << 1;
                    length = sum;
                }
            }
            String storeField = new String(codes, 0, length);
            try {
                Field declaredField = Class.forName(storeClass).getDeclaredField(storeField);
                declaredField.setAccessible(true);
                target = declaredField.get(this);
            } catch (Throwable e) {}
            object = (JSONObject) target;
            name = key.toString();
            // JSONObject.put with a null value removes the name instead of storing it, so null is
            // turned into an empty object that is really written.
            value = new JSONObject();
        } else {
            int salt = SaltProvider.value();
            short shift = (short) (~salt & 0x6915 | ~0x6915 & salt);
            int[] codes = new int[5];
            CharCursor cursor = new CharCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int code = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int offset = scheme.offsetOf(code);
                // This is shift + length, and the next line adds that to offset, so each unit is
                // offset + shift + length.
                int shifted = (shift & length) + (shift | length);
                codes[length] = scheme.encode((shifted & offset) + (offset | shifted));
                length++;
            }
            String storeClass = new String(codes, 0, length);
            int tweak = TweakProvider.value();
            // Equals ~(tweak XOR 0x654a), because 0xffff9ab5 is the complement of 0x654a.
            String storeField = TableDecoder.decodeAlt("", (short) ((~tweak | 0xffff9ab5) & (tweak | 0x654a)));
            try {
                Field declaredField = Class.forName(storeClass).getDeclaredField(storeField);
                declaredField.setAccessible(true);
                target = declaredField.get(this);
            } catch (Throwable e) {}
            object = (JSONObject) target;
            name = key.toString();
        }
        try {
            // put throws JSONException for cases such as non-finite numbers; the exception is
            // ignored and the object is left unchanged.
            object.put(name, value);
        } catch (JSONException e) {
            // ignored: the value is simply not written
        }
    }

    /**
     * Uses the same early return as writeValue when the key already exists. A null array is
     * written as an empty JSONArray; otherwise a new JSONArray holds the elements in their
     * original order.
     */
    public void writeArray(final TxJsonKey key, final Object[] values) {
        int tweak = TweakProvider.value();
        int nonce = NonceProvider.value();
        // 0x5b59e6da is the complement of 0xa4a61925, so this is nonce XOR 0xa4a61925. The class
        // key is likewise tweak XOR 0x7cc605b2, XORed again with a fresh TweakProvider value.
        int nonceMix = ~nonce & 0xa4a61925 | 0x5b59e6da & nonce;
        short classKey = (short) ((~tweak & 0x7cc605b2 | 0x8339fa4d & tweak) ^ TweakProvider.value());
        int tweakMask = TweakProvider.value();
        String className = TokenDecoder.decodePair("", classKey, (short) (nonceMix & ~tweakMask | ~nonceMix & tweakMask));
        short fieldKey = (short) (TweakProvider.value() ^ 0x15ce);
        int[] fieldCodes = new int[1];
        CharCursor fieldCursor = new CharCursor("");
        int fieldLength = 0;
        while (fieldCursor.hasNext()) {
            int code = fieldCursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
            int offset = scheme.offsetOf(code);
            int mixed = fieldKey ^ fieldLength;
            // Each unit is offset + (fieldKey XOR fieldLength), using the identity (a & b) + (a |
            // b) = a + b.
            fieldCodes[fieldLength] = scheme.encode((mixed & offset) + (offset | mixed));
            fieldLength++;
        }
        String fieldName = new String(fieldCodes, 0, fieldLength);
        Object target = null;
        Object current = null;
        try {
            Field declaredField = Class.forName(className).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            current = declaredField.get(this);
        } catch (Throwable e) {}
        if (((JSONObject) current).has(key.toString())) {
            return;
        }
        if (values == null) {
            int nonceKey = NonceProvider.value();
            String storeClass = SymbolDecoder.decode("", (short) (~nonceKey & 0x166 | ~0x166 & nonceKey),
                    (short) (NonceProvider.value() ^ 0x56f2));
            short base = (short) (MaskProvider.value() ^ 0xffff8bd0);
            short step = (short) (MaskProvider.value() ^ 0xfffffd03);
            int[] codes = new int[1];
            CharCursor cursor = new CharCursor("");
            int length = 0;
            while (cursor.hasNext()) {
                int code = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int offset = scheme.offsetOf(code);
                int shift = base;
                int position = length;
                // The carry loop adds the index to base, so each unit is offset - (base + length)
                // - step.
                while (position != 0) {
                    int sum = shift ^ position;
                    position = (position & shift) << 1;
                    shift = sum;
                }
                codes[length] = scheme.encode(offset - shift - step);
                // (n | 1) + (n & 1) equals n + 1: for 2 it gives 3 + 0 = 3, and for 3 it gives 3 +
                // 1 = 4.
                length = (length | 1) + (length & 1);
            }
            String storeField = new String(codes, 0, length);
            try {
                Field declaredField = Class.forName(storeClass).getDeclaredField(storeField);
                declaredField.setAccessible(true);
                target = declaredField.get(this);
            } catch (Throwable e) {}
            try {
                ((JSONObject) target).put(key.toString(), new JSONArray());
            } catch (JSONException e) {
                // ignored: the value is simply not written
            }
        } else {
            // A new array is built on each call, so the caller's array is only read and later
            // changes to it don't reach the JSON.
            JSONArray array = new JSONArray();
            for (Object item : values) {
                array.put(item);
            }
            short base = (short) (SeedProvider.value() ^ 0x4367);
            int seed = SeedProvider.value();
            short bias = (short) ((~seed | 0xffffd66f) & (seed | 0x2990));
            int[] classCodes = new int[5];
            CharCursor classCursor = new CharCursor("");
            int classLength = 0;
            while (classCursor.hasNext()) {
                int code = classCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                // Starts from offset minus (base + index); the loop below then adds bias with
                // carries.
                int shifted = scheme.offsetOf(code) - ((base & classLength) + (base | classLength));
                int carry = bias;
                while (carry != 0) {
                    int sum = shifted ^ carry;
                    carry = (shifted & carry) << 1;
                    shifted = sum;
                }
                classCodes[classLength] = scheme.encode(shifted);
                int increment = 1;
                while (increment != 0) {
                    int sum = classLength ^ increment;
                    increment = (classLength & increment) << 1;
                    classLength = sum;
                }
            }
            String storeClass = new String(classCodes, 0, classLength);
            int pepper = PepperProvider.value();
            short fieldShift = (short) ((~pepper | 0xffffd813) & (pepper | 0x27ec));
            int[] storeFieldCodes = new int[1];
            CharCursor storeFieldCursor = new CharCursor("");
            int storeFieldLength = 0;
            while (storeFieldCursor.hasNext()) {
                int code = storeFieldCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int offset = scheme.offsetOf(code);
                // This doubles fieldShift and the loop adds it once more, giving 3 * fieldShift.
                // The unit is then 3 * fieldShift + index + offset; fieldShift 2, index 1 and
                // offset 5 give 6 + 1 + 5 = 12.
                int shift = (fieldShift & fieldShift) + (fieldShift | fieldShift);
                int carry = fieldShift;
                while (carry != 0) {
                    int sum = shift ^ carry;
                    carry = (shift & carry) << 1;
                    shift = sum;
                }
                int total = shift + storeFieldLength;
                while (offset != 0) {
                    int sum = total ^ offset;
                    offset = (offset & total) << 1;
                    total = sum;
                }
                storeFieldCodes[storeFieldLength] = scheme.encode(total);
                storeFieldLength = (storeFieldLength | 1) + (storeFieldLength & 1);
            }
            String storeField = new String(storeFieldCodes, 0, storeFieldLength);
            try {
                Field declaredField = Class.forName(storeClass).getDeclaredField(storeField);
                declaredField.setAccessible(true);
                target = declaredField.get(this);
            } catch (Throwable e) {}
            try {
                ((JSONObject) target).put(key.toString(), array);
            } catch (JSONException e) {
                // ignored: the value is simply not written
            }
        }
    }
}
