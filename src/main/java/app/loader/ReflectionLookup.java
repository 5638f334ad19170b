/*
 * Finds a declared field or method by walking from the handle's runtime class through each
 * superclass, making the first match accessible before returning it. When no class in the chain
 * declares it, each method builds a message from decoded text, the requested name, the parameter
 * list for methods, and the handle's class, then throws.
 */
package app.loader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/** Resolves fields and methods through reflection, searching superclasses as well. */
class ReflectionLookup {
    /**
     * handle must be non-null, since getClass is called on it. Private fields of superclasses are
     * found because each level is asked for its declared fields, but interfaces are not searched.
     */
    static Field findField(Object handle, String name) throws NoSuchFieldException {
        Class<?> current = handle.getClass();
        while (current != null) {
            try {
                Field field = current.getDeclaredField(name);
                // The match closest to the runtime class wins, so a subclass field hides a
                // same-named superclass field.
                if (!field.isAccessible()) field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        StringBuilder builder = new StringBuilder();
        int seed = SeedRandom.nextInt();
        short key = (short) (~seed & ~0x43b8 | 0x43b8 & seed);
        int seed2 = SeedRandom.nextInt();
        short step = (short) (~seed2 & ~0x5d9 | 0x5d9 & seed2);
        int[] units = new int[6];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int unit = cursor.next();
            CodeUnitScheme scheme = CodeUnitScheme.schemeFor(unit);
            int mixed = scheme.mixValue(unit);
            short[] table = StringDecoder.table;
            // The modulo wraps the index, so positions past the table length reuse its entries
            // from the start.
            short shift = table[count % table.length];
            int offset = count * step + key;
            // Each unit has mixValue applied, is shifted back by the table entry XOR count * step
            // + key, and is remapped by encodeUnit. The array length caps how many units fit.
            units[count] = scheme.encodeUnit(mixed - (shift ^ offset));
            count++;
        }
        builder.append(new String(units, 0, count)).append(name);
        int seed3 = SeedTable.getSeed();
        String message = builder.append(TextDecoder.decode("", (short) (~seed3 & 0x291 | ~0x291 & seed3)))
                .append(handle.getClass()).toString();
        throw new NoSuchFieldException(message);
    }


    /**
     * Parameter types must match exactly as getDeclaredMethod compares them; passing no parameters
     * looks for a no-argument method.
     */
    static Method findMethod(Object handle, String name, Class<?>... parameters) throws NoSuchMethodException {
        Class<?> current = handle.getClass();
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(name, parameters);
                if (!method.isAccessible()) method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        StringBuilder builder = new StringBuilder();
        short base = (short) (SeedProvider.provide() ^ 0xffffdcb4);
        int seed = SeedProvider.provide();
        short extra = (short) (~seed & ~0x4f1d | 0x4f1d & seed);
        int[] units = new int[7];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int unit = cursor.next();
            CodeUnitScheme scheme = CodeUnitScheme.schemeFor(unit);
            // The per-position key is base + count + extra, so each position is shifted by a
            // different amount.
            units[count] = scheme.encodeUnit(base + count + scheme.mixValue(unit) + extra);
            count++;
        }
        builder.append(new String(units, 0, count)).append(name);
        int seed2 = CodeSeed.get();
        short key = (short) (~seed2 & ~0x22fb | 0x22fb & seed2);
        int[] units2 = new int[17];
        CharCursor cursor2 = new CharCursor("");
        int count2 = 0;
        while (cursor2.hasNext()) {
            int unit = cursor2.next();
            CodeUnitScheme scheme = CodeUnitScheme.schemeFor(unit);
            units2[count2] = scheme.encodeUnit(scheme.mixValue(unit) - (count2 ^ key));
            count2++;
        }
        // Arrays.asList renders the parameter types as a bracketed, comma-separated list in the
        // message.
        builder.append(new String(units2, 0, count2)).append(Arrays.asList(parameters));
        int seed3 = SeedProvider.provide();
        String message = builder.append(CipherHelper.transform("",
                (short) ((~seed3 | 0x3547) & (seed3 | 0xffffcab8)))).append(handle.getClass()).toString();
        throw new NoSuchMethodException(message);
    }
}
