/*
 * Reads count bytes at a long offset by resolving a class and a static (long, int) method by name
 * through reflection and invoking it. The returned byte[] is passed back unchanged, a null result
 * becomes an IOException, and any other failure, including the invoked method's own exception, is
 * rethrown unchecked.
 */
package app.loader;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveLoader {
    public static byte[] load(long offset, int count) throws IOException {
        try {
            int seed = RandomSource2.nextValue();
            short key = (short) (~seed & ~0x3268 | 0x3268 & seed);
            int[] codes = new int[5];
            CharCursor cursor = new CharCursor("\u00124k\u27b5\u3d09");
            int index = 0;
            // The carry value is reset to 1 for each character before the exit check, because the
            // increment loop below consumes it.
            while (true) {
                boolean hasNext = cursor.hasNext();
                int carry = 1;
                if (!hasNext) {
                    break;
                }
                int ch = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                int value = scheme.complement(ch);
                short[] table = StringDecoder.table;
                short mask = table[index % table.length];
                // (k & k) + (k | k) is 2k, so shifted is twice the key plus the position.
                int shifted = (key & key) + (key | key) + index;
                // (~m | ~s) & (m | s) is m XOR s.
                int mixed = (~mask | ~shifted) & (mask | shifted);
                // (a & b) + (a | b) is a + b, adding the mixed mask to the complemented character.
                codes[index] = scheme.encode((mixed & value) + (value | mixed));
                while (carry != 0) {
                    int next = index ^ carry;
                    carry = (index & carry) << 1;
                    index = next;
                }
            }
            Class<?> cls = Class.forName(new String(codes, 0, index));
            Class[] paramTypes = {long.class, int.class};
            // The array needs at least two slots for the stores below, and invoke requires exactly
            // two to match the (long, int) signature.
            Object[] args = new Object[RandomSource.nextRandom() ^ 0xa4a61701];
            args[0] = offset;
            args[1] = count;
            int nameSeed = SeedTable.getSeed();
            short nameKey = (short) (~nameSeed & 0x6fa6 | ~0x6fa6 & nameSeed);
            int[] nameCodes = new int[1];
            CharCursor nameCursor = new CharCursor("\u7e0e");
            int nameIndex = 0;
            while (nameCursor.hasNext()) {
                int ch = nameCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                int value = scheme.complement(ch);
                int sum = nameKey;
                int addend = nameIndex;
                while (addend != 0) {
                    int partial = sum ^ addend;
                    addend = (addend & sum) << 1;
                    sum = partial;
                }
                // Subtracts the key plus the character's position before re-encoding.
                nameCodes[nameIndex] = scheme.encode(value - sum);
                int carry = 1;
                while (carry != 0) {
                    int next = nameIndex ^ carry;
                    carry = (nameIndex & carry) << 1;
                    nameIndex = next;
                }
            }
            Method method = cls.getDeclaredMethod(new String(nameCodes, 0, nameIndex), paramTypes);
            Object invoked;
            try {
                method.setAccessible(true);
                invoked = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException surfaces the invoked method's own
                // exception.
                throw e.getCause();
            }
            byte[] result = (byte[]) invoked;
            // Treats a null result as a read failure so callers never receive null.
            if (result == null) {
                throw new IOException();
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Type erasure lets any Throwable escape without a throws clause; load still declares
     * IOException.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
