/*
 * Listens for Bundles and either feeds and registers a StateHandler or clears StateRegistry,
 * depending on a boolean flag in the bundle. The constructor stores the given handler into a field
 * found by reflection, using a class and field name built from runtime key values. onBundle reads
 * the flag under a name from NameDecoder. When the flag is true, it passes a message to the
 * handler read back from one reflectively named field, then registers the object read from a
 * second field. Otherwise it calls StateRegistry.reset. Reflection failures are caught and ignored
 * throughout.
 */
package app.loader;

import android.os.Bundle;

import java.lang.reflect.Field;

public class TxStateRestorer implements BundleListener {
    // Set and read only through reflection.
    StateHandler handler;

    /**
     * The carry loop doubles classKey, and adding classKey and the index gives the shift, so each
     * unit is offset minus (3 * classKey + index). For example, classKey 2 and index 1 give 7.
     */
    public TxStateRestorer(StateHandler handler) {
        int seed = OffsetProvider.value();
        short classKey = (short) ((~seed | 0x13aa) & (seed | 0xffffec55));
        int[] classCodes = new int[5];
        CharCursor classCursor = new CharCursor("");
        int classLength = 0;
        while (classCursor.hasNext()) {
            int code = classCursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
            int offset = scheme.offsetOf(code);
            int carry = classKey;
            int doubled = carry;
            while (carry != 0) {
                int sum = doubled ^ carry;
                carry = (carry & doubled) << 1;
                doubled = sum;
            }
            int shift = doubled + classKey;
            int position = classLength;
            while (position != 0) {
                int sum = shift ^ position;
                position = (position & shift) << 1;
                shift = sum;
            }
            classCodes[classLength] = scheme.encode(offset - shift);
            // (n | 1) + (n & 1) equals n + 1, so this moves to the next code unit.
            classLength = (classLength | 1) + (classLength & 1);
        }
        String className = new String(classCodes, 0, classLength);
        int salt = SaltProvider.value();
        // saltMix is salt XOR 0x4d315b93, fieldKey is saltMix XOR tweak, and fieldStep below is
        // tweakStep XOR 0x20.
        int saltMix = ~salt & 0x4d315b93 | 0xb2cea46c & salt;
        int tweak = TweakProvider.value();
        short fieldKey = (short) (saltMix & ~tweak | ~saltMix & tweak);
        int tweakStep = TweakProvider.value();
        short fieldStep = (short) (~tweakStep & 0x20 | ~0x20 & tweakStep);
        int[] fieldCodes = new int[1];
        CharCursor fieldCursor = new CharCursor("");
        int fieldLength = 0;
        while (fieldCursor.hasNext()) {
            int code = fieldCursor.nextChar();
            CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
            int offset = scheme.offsetOf(code);
            short[] table = TableDecoder.table;
            short tableKey = table[fieldLength % table.length];
            int doubledKey = fieldKey + fieldKey;
            int stepped = fieldLength * fieldStep;
            // shift is 2 * fieldKey + index * fieldStep. The unit is offset + (tableKey XOR
            // shift), with tableKey taken from TableDecoder.table at index modulo its length.
            int shift = (doubledKey & stepped) + (doubledKey | stepped);
            int masked = ~tableKey & shift | ~shift & tableKey;
            fieldCodes[fieldLength] = scheme.encode((masked & offset) + (offset | masked));
            fieldLength++;
        }
        String fieldName = new String(fieldCodes, 0, fieldLength);
        // The field is resolved by its decoded name; failures are ignored.
        try {
            Field declaredField = Class.forName(className).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            // Stores the constructor argument into the resolved field; if the lookup fails, the
            // field keeps its default value.
            declaredField.set(this, handler);
        } catch (Throwable e) {}
    }

    @Override
    public void onBundle(final Bundle bundle) {
        int nonce = NonceProvider.value();
        // Bundle.getBoolean returns false when the key is missing, so a bundle without the flag
        // takes the reset branch.
        if (bundle.getBoolean(NameDecoder.decode("",
                (short) ((~nonce | 0x5b59e15c) & (0xa4a61ea3 | nonce) ^ TweakProvider.value())))) {
            int saltKey = SaltProvider.value() ^ 0x4d3127e4;
            short messageKey = (short) (SeedProvider.value() ^ 0x34ce);
            int seed = SeedProvider.value();
            // (~a | ~b) & (b | a) equals a XOR b, so the second key is saltKey XOR seed, with
            // saltKey being the salt XOR 0x4d3127e4.
            String message = LabelDecoder.decode("", messageKey, (short) ((~saltKey | ~seed) & (seed | saltKey)));
            int mask = MaskProvider.value();
            int classMix = ~mask & 0x8a8c5ba | 0xf7573a45 & mask;
            int tweak = TweakProvider.value();
            // Uses the same XOR identity: the class key is classMix XOR tweak, and classMix is
            // mask XOR 0x08a8c5ba.
            String className = TokenDecoder.decode("", (short) ((~classMix | ~tweak) & (tweak | classMix)));
            int fieldMask = MaskProvider.value();
            int fieldMix = (~fieldMask | 0x8a8ea03) & (0xf75715fc | fieldMask);
            int offset = OffsetProvider.value();
            String fieldName = TableDecoder.decodeAlt("", (short) ((~fieldMix | ~offset) & (offset | fieldMix)));
            Object registered = null;
            Object current = null;
            try {
                Field declaredField = Class.forName(className).getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                current = declaredField.get(this);
            } catch (Throwable e) {}
            ((StateHandler) current).handle(message);
            int offsetSeed = OffsetProvider.value();
            short base = (short) ((~offsetSeed | 0x6d63) & (offsetSeed | 0xffff929c));
            short step = (short) (OffsetProvider.value() ^ 0xffffe97e);
            int[] classCodes = new int[5];
            CharCursor classCursor = new CharCursor("");
            int classLength = 0;
            while (classCursor.hasNext()) {
                int code = classCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int codeOffset = scheme.offsetOf(code);
                int stepped = classLength * step;
                // The masked form is stepped XOR base, and the carry loop then adds the code
                // unit's offset to it.
                int shift = ~stepped & base | ~base & stepped;
                while (codeOffset != 0) {
                    int sum = shift ^ codeOffset;
                    codeOffset = (codeOffset & shift) << 1;
                    shift = sum;
                }
                classCodes[classLength] = scheme.encode(shift);
                int increment = 1;
                while (increment != 0) {
                    int sum = classLength ^ increment;
                    increment = (classLength & increment) << 1;
                    classLength = sum;
                }
            }
            String handlerClass = new String(classCodes, 0, classLength);
            short fieldKey = (short) (ConstantProvider.value() ^ 0xffffd0d0);
            int[] fieldCodes = new int[1];
            CharCursor fieldCursor = new CharCursor("");
            int fieldLength = 0;
            while (fieldCursor.hasNext()) {
                int code = fieldCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.forCode(code);
                int codeOffset = scheme.offsetOf(code);
                int mixed = fieldKey ^ fieldLength;
                // Each unit is offset + (fieldKey XOR index), using (a & b) + (a | b) = a + b.
                fieldCodes[fieldLength] = scheme.encode((mixed & codeOffset) + (codeOffset | mixed));
                fieldLength = (fieldLength | 1) + (fieldLength & 1);
            }
            String handlerField = new String(fieldCodes, 0, fieldLength);
            try {
                Field declaredField = Class.forName(handlerClass).getDeclaredField(handlerField);
                declaredField.setAccessible(true);
                registered = declaredField.get(this);
            } catch (Throwable e) {}
            // Registers the object read from the second field, which need not be the handler that
            // was given the message.
            StateRegistry.register((StateHandler) registered);
        } else {
            // Any false or missing flag clears the registry, and no message is sent.
            StateRegistry.reset();
        }
    }
}
