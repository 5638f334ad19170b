/*
 * Pads byte arrays to a whole number of blocks, with every pad byte equal to the pad count, and
 * strips that padding again. pad and unpad each resolve a class and method by name through
 * reflection, invoke it, and then do the padding arithmetic themselves. unpad takes its new length
 * from a reflectively called byte[] method on this instance. getPadLength checks the trailing pad
 * bytes and computes the unpadded length. Any failure is rethrown unchecked through sneakyThrow.
 */
package app.loader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class PkcsPaddingScheme implements Cipher2 {
    public static final int MIN_BLOCK_SIZE = 2;
    public static final int MAX_BLOCK_SIZE = 255;

    /**
     * Accepts sizes 2 to 255 inclusive; the upper bound keeps a pad count that fills a whole block
     * storable in one unsigned byte.
     */
    public static void checkBlockSize(int blockSize) {
        if (blockSize > 255 || blockSize < 2) throw new IllegalArgumentException();
    }

    @Override
    public byte[] unpad(byte[] bytes) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            int seed = RandomSource.nextRandom();
            int mask = ~seed & 0x5b59de29 | 0xa4a621d6 & seed;
            int seed1 = SeedTable.getSeed();
            int mask1 = ~seed1 & 0xb2cee680 | 0x4d31197f & seed1;
            int seed2 = RandomSource2.nextValue();
            short key = (short) ((~mask | ~seed2) & (seed2 | mask));
            int seed3 = RandomSource2.nextValue();
            short key1 = (short) (mask1 & ~seed3 | ~mask1 & seed3);
            int[] codes = new int[5];
            CharCursor cursor = new CharCursor("5)s\ubf3e\ubf3c");
            int index = 0;
            // Each literal character is passed through complement, has the key plus its position
            // and key1 subtracted, and is re-encoded by the scheme chosen for that character; the
            // code points form the class name.
            while (cursor.hasNext()) {
                int ch = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                codes[index] = scheme.encode(scheme.complement(ch) - (key + index) - key1);
                index++;
            }
            Class<?> cls = Class.forName(new String(codes, 0, index));
            Class[] paramTypes = {byte[].class};
            Object[] args = {bytes};
            int seed4 = RandomSource.nextRandom();
            int mask2 = ~seed4 & 0x5b59e5ca | 0xa4a61a35 & seed4;
            int seed5 = RandomSource2.nextValue();
            int seed6 = RandomSource2.nextValue();
            // The method is looked up with getMethod, so it must be public and take one byte[].
            Method method = cls.getMethod(ReflectiveHelper.decodeWithShift("\u3448\u3452", (short) ((~mask2 | ~seed5) & (seed5 | mask2)),
                    (short) ((~seed6 | 0x17ba) & (seed6 | 0xffffe845))), paramTypes);
            Object result;
            try {
                method.setAccessible(true);
                // Invoked on this instance with the padded bytes; its result must be an Integer
                // giving the length to keep.
                result = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException lets callers see the target method's own
                // exception rather than the reflection wrapper.
                throw e.getCause();
            }
            // Arrays.copyOf with a smaller length truncates, dropping the pad bytes into a new
            // array.
            return Arrays.copyOf(bytes, ((Integer) result).intValue());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public byte[] pad(byte[] bytes, int length, int blockSize) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException {
        try {
            byte[] padded = bytes;
            int seed = MersenneRandom.next();
            int mask = (~seed | 0x427c8fa5) & (0xbd83705a | seed);
            int seed1 = MaskSource.next();
            short key = (short) ((~mask | ~seed1) & (seed1 | mask));
            int[] codes = new int[5];
            CharCursor cursor = new CharCursor("+\u001de\u9870\u986c");
            int index = 0;
            while (cursor.hasNext()) {
                int ch = cursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                int value = scheme.complement(ch);
                int sum = key ^ index;
                // The carry loop adds value to key ^ index without the + operator.
                while (value != 0) {
                    int partial = sum ^ value;
                    value = (value & sum) << 1;
                    sum = partial;
                }
                codes[index] = scheme.encode(sum);
                index++;
            }
            Class<?> cls = Class.forName(new String(codes, 0, index));
            Class[] paramTypes = {int.class};
            Object[] args = {blockSize};
            int seed2 = RandomSource2.nextValue();
            int mask1 = (~seed2 | 0xf7571f6c) & (0x8a8e093 | seed2);
            int seed3 = ModulusSource.next();
            int mask2 = ~seed3 & 0x57489b3a | 0xa8b764c5 & seed3;
            int seed4 = MersenneRandom.next();
            short key1 = (short) ((~mask1 | ~seed4) & (seed4 | mask1));
            int seed5 = MersenneRandom.next();
            short key2 = (short) (mask2 & ~seed5 | ~mask2 & seed5);
            int[] nameCodes = new int[1];
            CharCursor nameCursor = new CharCursor("\u368e");
            int nameIndex = 0;
            while (nameCursor.hasNext()) {
                int ch = nameCursor.nextChar();
                CodeUnitScheme scheme = CodeUnitScheme.select(ch);
                int value = scheme.complement(ch);
                int sum = key1;
                int addend = nameIndex;
                while (addend != 0) {
                    int partial = sum ^ addend;
                    addend = (addend & sum) << 1;
                    sum = partial;
                }
                while (value != 0) {
                    int partial = sum ^ value;
                    value = (value & sum) << 1;
                    sum = partial;
                }
                nameCodes[nameIndex] = scheme.encode(sum - key2);
                // (n | 1) + (n & 1) is n + 1, advancing the output position.
                nameIndex = (nameIndex | 1) + (nameIndex & 1);
            }
            Method method = cls.getDeclaredMethod(new String(nameCodes, 0, nameIndex), paramTypes);
            try {
                method.setAccessible(true);
                // Called statically with blockSize before any padding arithmetic; an exception it
                // throws escapes before the array is touched.
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // E.g. length 13, block 8: 8 - 5 = 3 pad bytes; length 16 gives a full block of 8, so
            // padding is never empty.
            int padCount = blockSize - length % blockSize;
            // (a & b) + (a | b) equals a + b, so total is length + padCount, e.g. 13 + 3 = 16.
            int total = (length & padCount) + (length | padCount);
            // When bytes is already exactly total long, no copy is made and the caller's array is
            // filled in place.
            if (bytes.length != total) {
                padded = Arrays.copyOf(bytes, total);
            }
            // Writes padCount into every slot from length to the end, e.g. indices 13..15 become
            // 3.
            Arrays.fill(padded, length, padded.length, (byte) padCount);
            return padded;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public int getPadLength(byte[] bytes) {
        // The carry loop with -1 leaves last = bytes.length - 1, the final index; an empty array
        // makes the read below throw ArrayIndexOutOfBoundsException.
        int last = bytes.length;
        int carry = -1;
        while (carry != 0) {
            int sum = last ^ carry;
            carry = (last & carry) << 1;
            last = sum;
        }
        byte b = bytes[last];
        // Masking with 0xff reads the pad byte as unsigned, giving 0..255.
        int padCount = b & 0xff;
        int i = 1;
        // Compares bytes at offsets 1 to padCount - 1 before the last one with the last byte; any
        // mismatch raises IllegalArgumentException.
        while (i < padCount) {
            int end = bytes.length;
            int endCarry = -1;
            while (endCarry != 0) {
                int sum = end ^ endCarry;
                endCarry = (end & endCarry) << 1;
                end = sum;
            }
            if (bytes[end - i] != b) {
                throw new IllegalArgumentException();
            }
            int step = 1;
            while (step != 0) {
                int sum = i ^ step;
                step = (i & step) << 1;
                i = sum;
            }
        }
        // E.g. 16 bytes ending in three 3s returns 13.
        return bytes.length - padCount;
    }

    /**
     * Type erasure lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type allows callers to write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
