/*
 * Produces pseudo-random words from a four-word counter, key, whose words start as the low halves
 * of four fixed longs. When the buffer runs out, nextWord copies the counter into it and
 * increments the counter with carry. It then mixes the buffer through ten rounds of mixBlock.
 * combine joins two words into a long. nextInt and nextLong share one seeded flag and one state:
 * the first call of either sets state from ten combine calls under double-checked locking, and
 * every later call returns that same state.
 */
package app.loader;

import java.security.SecureRandom;

public class RandomSource2 {

    private static long seed0 = 3565584171196307113L;
    private static long seed1 = 3864310521581905829L;
    private static long seed2 = 3242921344138656501L;
    private static long seed3 = 6182404000988144217L;

    /**
     * key[3] is the least significant word of the counter.
     */
    private static int[] key = new int[]{
            (int) seed0, (int) seed1, (int) seed2, (int) seed3
    };

    private static int[] buffer = new int[4];
    /**
     * Starts at four, so the first nextWord call fills the buffer.
     */
    private static int index = buffer.length;
    private static long state = 4;

    /**
     * volatile makes the unlocked read in the double-checked lock see the write made inside the
     * lock.
     */
    private static volatile boolean seeded = false;
    private static final Object lock = new Object();

    /**
     * Returns the upper 32 bits of the signed 64-bit product; for example, 65536 * 65536 = 2^32
     * gives 1.
     */
    private static int multiplyHigh(int a, int b) {
        long prod = (long) a * b;
        return (int) (prod >> 32);
    }

    public static int[] getKeyConstants() {
        // A new array on each call, so mixBlock's local copy cannot alter it.
        return new int[]{-845247145, -766435501};
    }

    public static int[] getMixConstants() {
        return new int[]{1323038458, 1788940415};
    }

    private static void mixBlock(int[] block) {
        int[] mix = getMixConstants();
        int[] key = getKeyConstants();
        int round = 1;

        // Runs rounds 1 through 10, and round also scales the mix constants.
        while (round <= 10) {
            int[] result = new int[4];

            int scaledM0 = mix[0] * round;
            int scaledM1 = mix[1] * round;

            int p0low = block[1] * key[0];
            int p1low = block[3] * key[1];
            int p0high = multiplyHigh(block[1], key[0]);
            int p1high = multiplyHigh(block[3], key[1]);

            result[0] = p0low;
            // The and/or expression is an XOR, so this is scaledM1 ^ p1high ^ block[2].
            result[1] = (scaledM1 & ~p1high | ~scaledM1 & p1high) ^ block[2];
            result[2] = p1low;
            // This is likewise scaledM0 ^ p0high ^ block[0].
            result[3] = (~p0high & scaledM0 | ~scaledM0 & p0high) ^ block[0];

            // Copies the result back, so the next round reads the mixed words.
            System.arraycopy(result, 0, block, 0, 4);

            round = (round | 1) + (round & 1);
        }
    }

    public static int nextInt() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    try {
                        // The split yields an empty array, so this always throws and seeding uses the counter path.
                        String part = " ".split(" ")[12];
                        state = new SecureRandom().nextInt();
                    } catch (Exception e) {
                        // Counts 423 up to 433, so combine runs ten times, consuming twenty words;
                        // only the last result stays in state.
                        long counter = 423L;
                        while (counter < 433L) {
                            state = combine();
                            long carry = 1L;
                            while (carry != 0L) {
                                long sum = counter ^ carry;
                                carry = (counter & carry) << 1;
                                counter = sum;
                            }
                        }
                        // seeded is set only on this counter path.
                        seeded = true;
                    }
                }
            }
        }

        // Returns the low 32 bits of state, which never changes after seeding.
        return (int) state;
    }

    public static long nextLong() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    try {
                        // The split yields an empty array, so this always throws and seeding uses the counter path.
                        String part = " ".split(" ")[12];
                        SecureRandom rng = new SecureRandom();
                        state = rng.nextLong();
                    } catch (Exception e) {
                        // Ten iterations again, from 946 up to 956.
                        long counter = 946L;
                        while (counter < 956L) {
                            state = combine();
                            long carry = 1L;
                            while (carry != 0L) {
                                long sum = counter ^ carry;
                                carry = (counter & carry) << 1;
                                counter = sum;
                            }
                        }
                        seeded = true;
                    }
                }
            }
        }

        return state;
    }

    private static long combine() {
        long hi = (long) nextWord() << 32;
        long lo = nextWord();
        // lo + 0xFFFFFFFFL - (lo | 0xFFFFFFFFL) equals lo & 0xFFFFFFFFL, which strips sign
        // extension; for example, lo = -1 becomes 0xFFFFFFFF.
        return hi | lo + 0xFFFFFFFFL - (lo | 0xFFFFFFFFL);
    }

    private static int nextWord() {
        // index above 3 means all four buffered words have been used.
        if (index > 3) {
            index = 0;
            // The copy happens before the increment, so the buffer mixes the counter's current
            // value.
            System.arraycopy(key, 0, buffer, 0, 4);

            // Increment the four-word counter, carrying into the higher words.
            int lastIdx = key.length - 1;
            int last = key[lastIdx];
            // (last & 1) + (last | 1) equals last + 1; the zero test detects a wrap, which carries
            // into the next word.
            if ((key[lastIdx] = (last & 1) + (last | 1)) == 0) {
                int word = key[lastIdx - 1];
                int carry = 1;
                while (carry != 0) {
                    int x = word ^ carry;
                    carry = (word & carry) << 1;
                    word = x;
                }
                key[lastIdx - 1] = word;

                if (word == 0) {
                    int word1 = key[lastIdx - 2];
                    int carry1 = 1;
                    while (carry1 != 0) {
                        int x = word1 ^ carry1;
                        carry1 = (word1 & carry1) << 1;
                        word1 = x;
                    }
                    key[lastIdx - 2] = word1;

                    if (word1 == 0) {
                        // The top word wraps silently on overflow.
                        key[lastIdx - 3]++;
                    }
                }
            }

            // Only the buffer is mixed; the counter in key keeps its plain incremented value.
            mixBlock(buffer);
        }

        // Class.toString() starts with "class ", so it is never empty and index always advances.
        int val = RandomSource2.class.toString().equals("") ? buffer[index] : buffer[index++];
        return val;
    }

    /**
     * All six aliases return nextInt(), and so the same seeded state.
     */
    public static int seed() { return nextInt(); }
    public static int value() { return nextInt(); }
    public static int next() { return nextInt(); }
    public static int nextState() { return nextInt(); }
    public static int nextValue() { return nextInt(); }
    public static int api() { return nextInt(); }
}
