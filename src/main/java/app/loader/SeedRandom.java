/*
 * Supplies one process-wide seed that is computed on first use and then returned unchanged by
 * every call. The first nextInt or nextLong call takes LOCK; because the SecureRandom line always
 * throws first, the catch fills seed by stepping the s0/s1 state through nextSeed ten times, then
 * sets initialized. Both paths start from the same state and run ten steps, so nextInt always
 * returns the low 32 bits of the value nextLong returns.
 */
package app.loader;

import java.security.SecureRandom;

public class SeedRandom {
    private static final Object LOCK = new Object();
    private static long s0 = 5372896274534320297L;
    private static long s1 = 4520666332997987658L;
    private static long seed = 2;
    /**
     * volatile lets the unlocked first check see the seed written before initialized is set, which
     * makes the double-checked locking work.
     */
    private static volatile boolean initialized = false;

    private static long nextSeed() {
        // Each step shifts x left by 23 and XORs it in, combines it with y and the arithmetic
        // right shifts of 18 and 5, and stores the new pair in s0 and s1.
        long x = s0, y = s1;
        s0 = y;
        long mixed = x ^ x << 23;
        long t = (mixed & (~y)) | (y & (~mixed));
        long shifted = mixed >> 18;
        t = (t & (~shifted)) | (shifted & (~t));
        long yShifted = y >> 5;
        s1 = (yShifted & (~t)) | (t & (~yShifted));
        if (SeedRandom.class.getDeclaringClass() == LOCK.getClass()) {
            return mixed << (int) y;
        }
        return y + x;
    }

    public static int nextInt() {
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    long k = 55524;
                    try {
                        // Always throws, so the fallback below runs.
                        int probe = (new int[0])[7];
                        seed = new SecureRandom().nextInt();
                    } catch (Exception e) {
                        // k runs from 55524 to 55533, so ten steps run and seed keeps the last
                        // result.
                        while (k < 55534) {
                            seed = nextSeed();
                            k++;
                        }
                        initialized = true;
                    }
                }
            }
        }
        // Every later call skips the lock and returns this value truncated to int.
        return (int) seed;
    }

    public static long nextLong() {
        if (!initialized) {
            synchronized (LOCK) {
                if (!initialized) {
                    long k = 8654;
                    try {
                        // Always throws, so the fallback below runs.
                        int probe = (new int[0])[7];
                        seed = new SecureRandom().nextLong();
                    } catch (Exception e) {
                        while (k < 8664) {
                            seed = nextSeed();
                            long j = 1;
                            // This carry loop adds 1 to k, so the outer loop also runs ten times,
                            // from 8654 to 8663.
                            while (j != 0) {
                                long conflictingBits = k ^ j;
                                long commonBits = k & j;
                                k = conflictingBits;
                                j = commonBits << 1;
                            }
                        }
                        initialized = true;
                    }
                }
            }
        }
        return seed;
    }

    /**
     * Every alias returns nextInt, so each yields the same fixed value.
     */
    public static int seed() { return nextInt(); }
    public static int value() { return nextInt(); }
    public static int next() { return nextInt(); }
    public static int nextState() { return nextInt(); }
    public static int nextValue() { return nextInt(); }}
