/*
 * Static helpers for run-time checks and byte handling. runStep and runBooleanCheck build class
 * and method names at run time, call a static method reflectively, and unwrap
 * InvocationTargetException so the callee's own exception reaches the caller. runStep also passes
 * its boolean result, with two more built strings, to a second reflectively found method.
 * findResult goes through dispatch to pick the newest command result of a given type. The byte
 * helpers pack input into big-endian words with a trailing bit length, read a stream number whose
 * bytes sit 7 bits apart, and XOR two arrays in place with a seed-derived key.
 */
package app.loader;

import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult;
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CryptoUtils {
    /**
     * Calls a static method typed (int, int, int, resolved class) with 1, secondArgument, another
     * 1 and reflectiveFactory, then passes its Boolean result to a second static method typed
     * (resolved class, resolved class, boolean); Throwables from either callee propagate.
     */
    @SuppressWarnings("all")
    public static void runStep(ReflectiveFactory reflectiveFactory) throws Throwable {
        int seed = SeedGenerator.next();
        // The masks are complements, so this is seed ^ 0x5a82ff8d.
        int secondArgument = (~seed | 0xa57d0072) & (0x5a82ff8d | seed);
        int tableSeed = LongTable.next();
        Class<?> hashDriver = Class.forName(ReflectiveHelper.lookupName("", (short) ((~tableSeed | 0xffffca67) & (tableSeed | 0x3598))));
        Class[] parameterTypes = new Class[4];
        Class<Integer> intType = int.class;
        parameterTypes[0] = intType;
        Integer one = 1;
        parameterTypes[1] = intType;
        parameterTypes[2] = intType;
        int generated = SeedGenerator.next();
        // Equals generated ^ 0x5a8f266d; the first key below is resolverKey ^ tableValue, since
        // (~a | ~b) & (a | b) is XOR.
        int resolverKey = ~generated & 0x5a8f266d | 0xa570d992 & generated;
        int tableValue = SeedTable.next();
        parameterTypes[3] = Class.forName(MethodNameResolver.resolve("", (short) ((~resolverKey | ~tableValue) & (tableValue | resolverKey)),
                (short) (SeedTable.next() ^ 0x2af4)));
        int sizeSeed = SeedGenerator.next();
        // Length is sizeSeed ^ 0x5a8f2fad; the stores into slots 0, 1 and 3 need it to be at least
        // 4, else ArrayIndexOutOfBoundsException.
        Object[] arguments = new Object[(~sizeSeed | 0xa570d052) & (0x5a8f2fad | sizeSeed)];
        arguments[0] = one;
        arguments[1] = secondArgument;
        int indexSeed = RandomSource2.next();
        // The slot for the second 1 is indexSeed ^ 0x8a888f1, while slots 0, 1 and 3 are fixed.
        arguments[~indexSeed & 0x8a888f1 | 0xf757770e & indexSeed] = one;
        arguments[3] = reflectiveFactory;
        int nameSeed = LongTable.next();
        int randomSeed = SeedRandom.next();
        // nameBase is randomSeed ^ 0xffffd26f, and nameOffset is (nameSeed ^ 0x8339e147) XOR
        // another generator value, both narrowed to 16 bits.
        short nameBase = (short) ((~randomSeed | 0x2d90) & (randomSeed | 0xffffd26f));
        short nameOffset = (short) ((~nameSeed & 0x8339e147 | 0x7cc61eb8 & nameSeed) ^ SeedRandom.next());
        int[] nameCodePoints = new int[1];
        StringParser parser = new StringParser("");
        int index = 0;
        while (parser.hasNext()) {
            int codePoint = parser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            // Subtracts nameBase + index and then nameOffset; base 2, offset 5 and index 1 remove
            // 8.
            nameCodePoints[index] = processor.fromOffset(processor.offset(codePoint) - (nameBase + index) - nameOffset);
            // Increment through carry propagation.
            int increment = 1;
            while (increment != 0) {
                int sum = index ^ increment;
                increment = (index & increment) << 1;
                index = sum;
            }
        }
        // getDeclaredMethod needs an exact parameter match, including the primitive int types, and
        // setAccessible lets a non-public method be invoked.
        Method method = hashDriver.getDeclaredMethod(new String(nameCodePoints, 0, index), parameterTypes);
        Object result;
        try {
            method.setAccessible(true);
            result = method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            // Rethrows the callee's own exception instead of the reflective wrapper.
            throw e.getCause();
        }
        // Unboxing throws NullPointerException on a null result and ClassCastException on a
        // non-Boolean one.
        boolean isPwned = (Boolean) result;

        int prefixSeed = LongTable.next();
        // prefixKey is prefixSeed ^ 0x182b, and prefixStep below is stepSeed ^ 0x599a.
        short prefixKey = (short) ((~prefixSeed | 0xffffe7d4) & (prefixSeed | 0x182b));
        int stepSeed = LongTable.next();
        short prefixStep = (short) (~stepSeed & 0x599a | ~0x599a & stepSeed);
        int[] prefixCodePoints = new int[5];
        StringParser prefixParser = new StringParser("");
        int prefixIndex = 0;
        while (prefixParser.hasNext()) {
            int codePoint = prefixParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            int shift = prefixKey;
            int carry = prefixIndex;
            while (carry != 0) {
                int sum = shift ^ carry;
                carry = (carry & shift) << 1;
                shift = sum;
            }
            // Computes offset - (prefixKey + prefixIndex) + prefixStep; key 5, step 2 and index 3
            // give offset - 6.
            int value = offset - shift;
            int addend = prefixStep;
            while (addend != 0) {
                int sum = value ^ addend;
                addend = (value & addend) << 1;
                value = sum;
            }
            prefixCodePoints[prefixIndex] = processor.fromOffset(value);
            prefixIndex = (prefixIndex | 1) + (prefixIndex & 1);
        }
        String prefix = new String(prefixCodePoints, 0, prefixIndex);
        int providerSeed = SeedProvider.next();
        // Bits inside 0x5e1f are kept and the rest flipped, so the key is providerSeed XOR the
        // complement of 0x5e1f.
        String suffix = decodeText("", (short) (~providerSeed & ~0x5e1f | 0x5e1f & providerSeed));

        int classSeed = RandomSource.next();
        // classKey is classSeed ^ 0x6a1, and classStep below is classStepSeed ^ 0x2efd.
        short classKey = (short) (~classSeed & 0x6a1 | ~0x6a1 & classSeed);
        int classStepSeed = RandomSource.next();
        short classStep = (short) (~classStepSeed & 0x2efd | ~0x2efd & classStepSeed);
        int[] classCodePoints = new int[5];
        StringParser classParser = new StringParser("");
        int classIndex = 0;
        while (classParser.hasNext()) {
            int codePoint = classParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            short[] keys = KeyTable.keys;
            short tableKey = keys[classIndex % keys.length];
            int mixed = classIndex * classStep;
            int addend = classKey;
            while (addend != 0) {
                int sum = mixed ^ addend;
                addend = (mixed & addend) << 1;
                mixed = sum;
            }
            // Subtracts tableKey XOR (classIndex * classStep + classKey); step 2, key 1, index 3
            // and entry 4 subtract 4 ^ 7 = 3.
            classCodePoints[classIndex] = processor.fromOffset(offset - (tableKey ^ mixed));
            classIndex++;
        }
        Class<?> clazz = Class.forName(new String(classCodePoints, 0, classIndex));
        Class[] targetTypes = new Class[3];
        int digestSeed = RandomSource2.next();
        targetTypes[0] = Class.forName(CipherHelper.readDigest("",
                (short) ((~digestSeed | 0x1d5d) & (digestSeed | 0xffffe2a2))));
        // typeBase is the generator value ^ 0x2af1, and typeKey below is typeSeed ^ 0x4fb6.
        short typeBase = (short) (SeedTable.next() ^ 0x2af1);
        int typeSeed = SeedTable.next();
        short typeKey = (short) (~typeSeed & 0x4fb6 | ~0x4fb6 & typeSeed);
        int[] typeCodePoints = new int[16];
        StringParser typeParser = new StringParser("");
        int typeIndex = 0;
        while (typeParser.hasNext()) {
            int codePoint = typeParser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            // Adds typeBase, typeIndex and offset, and then typeKey by carries; base 1, key 2,
            // index 3 and offset 10 give 16.
            int value = typeBase + typeIndex + processor.offset(codePoint);
            int addend = typeKey;
            while (addend != 0) {
                int sum = value ^ addend;
                addend = (value & addend) << 1;
                value = sum;
            }
            typeCodePoints[typeIndex] = processor.fromOffset(value);
            int increment = 1;
            while (increment != 0) {
                int sum = typeIndex ^ increment;
                increment = (typeIndex & increment) << 1;
                typeIndex = sum;
            }
        }
        targetTypes[1] = Class.forName(new String(typeCodePoints, 0, typeIndex));
        targetTypes[2] = boolean.class;
        // Order must match targetTypes, two resolved classes and then primitive boolean; isPwned
        // is autoboxed for invoke.
        Object[] targetArguments = {
                prefix,
                suffix,
                isPwned};
        // The name key is the generator value ^ 0x7852.
        Method targetMethod = clazz.getDeclaredMethod(StringDecoder.decode("", (short) (MersenneRandom.next() ^ 0x7852)), targetTypes);
        try {
            targetMethod.setAccessible(true);
            targetMethod.invoke(null, targetArguments);
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        }
    }

    /**
     * Does work only when the selector is 6. For any other value it returns null without touching
     * args.
     */
    public static Object dispatch(int key, Object... args) {
        // Java % takes the sign of key, so a negative key yields zero or less and always returns
        // null; a zero divisor throws ArithmeticException.
        int selector = key % (SeedProvider.next() ^ 0x5748c38c);
        Object latest = null;
        if (selector != 6) {
            return null;
        }
        // Unchecked casts; an element that is not a UserCommandResult fails with
        // ClassCastException inside the loop.
        List<Object> results = (List<Object>) args[0];
        UserCommandType targetType = (UserCommandType) args[1];
        List<Object> matched = new ArrayList<>();
        for (Object result : results) {
            // Matches by reference equality with targetType; a null element throws
            // NullPointerException.
            if (((UserCommandResult) result).getType() == targetType) {
                matched.add(result);
            }
        }
        // Pick the matching result with the latest process time.
        Iterator<Object> iterator = matched.iterator();
        if (iterator.hasNext()) {
            latest = iterator.next();
            if (iterator.hasNext()) {
                long latestTime = ((UserCommandResult) latest).getProcessTime().getEpochTime();
                do {
                    Object candidate = iterator.next();
                    long candidateTime = ((UserCommandResult) candidate).getProcessTime().getEpochTime();
                    // The strict < keeps the earlier of equal times, so process times 5, 9, 9 pick
                    // the first 9.
                    if (latestTime < candidateTime) {
                        latest = candidate;
                        latestTime = candidateTime;
                    }
                } while (iterator.hasNext());
            }
        }
        // Null when the list is empty or nothing matched the type.
        return (UserCommandResult) latest;
    }

    /**
     * Each output code point is offset + 3 * keyBase + i. doubled is 2 * keyBase, the next line
     * adds keyBase and i, and the loop adds offset by carries. keyBase 2, i 1 and offset 10 give
     * 17.
     */
    public static String decodeText(String encoded, short keyBase) {
        int[] codePoints = new int[encoded.length()];
        StringParser parser = new StringParser(encoded);
        int i = 0;
        while (parser.hasNext()) {
            int codePoint = parser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            int doubled = (keyBase & keyBase) + (keyBase | keyBase);
            int sum = (doubled & keyBase) + (doubled | keyBase) + i;
            while (offset != 0) {
                int next = sum ^ offset;
                offset = (offset & sum) << 1;
                sum = next;
            }
            codePoints[i] = processor.fromOffset(sum);
            i = (i | 1) + (i & 1);
        }
        return new String(codePoints, 0, i);
    }

    /**
     * Resolves a class and a no-argument static method by built names and returns its Boolean
     * result; the callee's exceptions are unwrapped and rethrown, and a null result throws
     * NullPointerException on unboxing.
     */
    @SuppressWarnings("all")
    public static boolean runBooleanCheck()
            throws Throwable {
        int seed = MersenneRandom.next();
        int classKey = ~seed & 0xbd83051f | 0x427cfae0 & seed;
        int first = SeedTable.next();
        int second = SeedTable.next();
        // classKey is seed ^ 0xbd83051f, so the keys are classKey ^ first and second ^ 0x6cbf.
        Class<?> hashDriver = Class.forName(SecurityUtils.decodeSeq("", (short) ((~classKey | ~first) & (first | classKey)),
                (short) ((~second | 0xffff9340) & (second | 0x6cbf))));
        Class[] parameterTypes = new Class[0];
        Object[] arguments = new Object[0];
        int randomSeed = RandomSource.next();
        // Equals randomSeed ^ 0x3bdd in 16 bits.
        short nameKey = (short) ((~randomSeed | 0xffffc422) & (randomSeed | 0x3bdd));
        int[] nameCodePoints = new int[1];
        StringParser parser = new StringParser("");
        int index = 0;
        while (parser.hasNext()) {
            int codePoint = parser.next();
            CharProcessor processor = CharProcessor.of(codePoint);
            int offset = processor.offset(codePoint);
            int doubled = nameKey + nameKey;
            // Each code point is offset + 2 * nameKey + index, e.g. key 3 at index 1 adds 7.
            nameCodePoints[index] = processor.fromOffset((doubled & index) + (doubled | index) + offset);
            index++;
        }
        Method method = hashDriver.getDeclaredMethod(new String(nameCodePoints, 0, index), parameterTypes);
        Object object;
        try {
            method.setAccessible(true);
            object = method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        return (Boolean) object;
    }

    public static final UserCommandResult findResult(List list, UserCommandType type) {
        return (UserCommandResult) dispatch(347958, list, type);
    }

    /**
     * Copies whole big-endian ints, then the remaining bytes plus one padding byte, and writes the
     * input's bit length as two ints near the end of a buffer sized in 16-int blocks.
     */
    public static int[] packBytes(byte[] input) {
        int pad = input.length % 64;
        int block = input.length / 64;
        int extra = 1;
        int lengthWords = SeedGenerator.next() ^ 0x5a8f2fab;
        // (pad & 1) + (pad | 1) is pad + 1. When pad + 1 + 8 exceeds 64, the padding byte and the
        // two length words do not fit after the tail, and extra changes from 1 to mersenneSeed ^
        // 0xbd8325a1.
        if ((pad & 1) + (pad | 1) + 8 > 64) {
            int mersenneSeed = MersenneRandom.next();
            extra = 0x427cda5e & mersenneSeed | ~mersenneSeed & 0xbd8325a1;
        }
        // Capacity is (block + extra) * 16 ints; a 10-byte input has pad 10, and 10 + 1 + 8 = 19
        // keeps extra at 1, so the buffer holds 16 ints.
        IntBuffer intBuf = IntBuffer.allocate(((block & extra) + (block | extra)) * 16);
        ByteBuffer byteBuf = ByteBuffer.wrap(input);
        // ByteBuffer is big-endian by default, so the first byte of each group of four becomes the
        // high byte; 10 bytes give two full ints.
        int words = input.length / 4;
        for (int i = 0; i < words; ++i)
            intBuf.put(byteBuf.getInt());
        ByteBuffer tempBuf = ByteBuffer.allocate(4);
        // Moves the leftover 0 to 3 bytes into tempBuf; with the padding byte that is at most 4,
        // the buffer's size.
        ByteBuffer filledBuf = tempBuf.put(byteBuf);
        int paddingSeed = SeedGenerator.next();
        ((Buffer) filledBuf.put((byte) ((~paddingSeed | 0x5a8f2fd6) & (0xa570d029 | paddingSeed)))).rewind();
        intBuf.put(tempBuf.getInt());
        ((Buffer) intBuf).position(intBuf.capacity() - lengthWords);
        // The multiply uses a long, since input.length * 8 in int overflows from 2^28 bytes; the
        // high 32 bits are written first.
        long bitLength = input.length * 8L;
        intBuf.put((int) (bitLength >>> 32));
        intBuf.put((int) bitLength);
        return intBuf.array();
    }

    public static long readVarLong(InputStream in) throws IOException {
        long value = 0L;
        int step = 0;
        int byteValue;
        do {
            // -1 marks end of stream and throws before the value is used.
            byteValue = in.read();
            if (byteValue == -1) {
                int errorSeed;
                throw new IOException(SensorDataUtils.readText("",
                        (short) (~(errorSeed = SeedRandom.next()) & ~0x4256 | 0x4256 & errorSeed), (short) (SeedRandom.next() ^ 0xffffabb8)));
            }
            long mask = SeedGenerator.nextLong();
            // Masks the byte with mask ^ 0x41f8529a5a8f2fd6L, shifts it up by step and adds it,
            // since (v | p) + (v & p) is v + p.
            long part = (byteValue & ((~mask | 0xbe07ad65a570d029L) & (0x41f8529a5a8f2fd6L | mask))) << step;
            value = (value | part) + (value & part);
            // Each byte lands 7 bits above the previous one; if the mask kept them unchanged,
            // bytes 5 and then 1 would give 5 + 128 = 133.
            step += 7;
        } while ((byteValue & 0x80) == (SeedGenerator.next() ^ 0x5a8f2f29));
        // Checked only after the loop, so every byte is read before an over-long value is
        // rejected.
        if (step >= (SeedTable.next() ^ 0x4d310cac)) {
            int errorSeed;
            throw new ArithmeticException(CipherHelper.readDigest("",
                    (short) ((~(errorSeed = MersenneRandom.next()) & 0x427cb568 | 0xbd834a97 & errorSeed) ^ RandomSource2.next())));
        }
        return value;
    }

    /**
     * XORs each byte of a and b in place with key[i % 4], since (~x | ~k) & (x | k) is x ^ k. Only
     * the first four key bytes are used, the digest must supply at least four, and a second call
     * with the same seed restores both arrays. Example: 0x0f with key byte 0x3c becomes 0x33.
     */
    public static void xorWithKey(byte[] a, byte[] b, String seed) {
        byte[] key = ElfUtils.digestKey(AssetExtractor.toBytes(seed));
        // (i | 1) + (i & 1) is i + 1, the same step as the second loop.
        for (int i = 0; i < a.length; i = (i | 1) + (i & 1))
            a[i] = (byte) ((~a[i] | ~key[i % 4]) & (a[i] | key[i % 4]));
        for (int i = 0; i < b.length; ++i)
            b[i] = (byte) ((~b[i] | ~key[i % 4]) & (b[i] | key[i % 4]));
    }

    /**
     * Returns false for every index; the argument is never read.
     */
    public static boolean flagOff(int index) {
        return false;
    }

    public static int[] toWords(byte[] input) { return packBytes(input); }

    // Hidden-string member the SDK calls: it decodes nothing, the text comes back as it is given.
    public static String decode(String s, short key1, short key2) { return s; }

    /**
     * The single-key form likewise returns s unchanged.
     */
    public static String decode(String s, short key) { return s; }
}
