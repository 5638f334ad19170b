/*
 * Produces numbers from a shared two-word state that is stepped by mixState. The first call to
 * randomInt or randomLong initialises the cache under LOCK, using the volatile ready flag for
 * double-checked locking. Initialisation runs ten mixState steps and stores the last result. After
 * that the cache is never written again, so every accessor returns the same value for the life of
 * the class.
 */
package app.loader;

public class SeedProvider {

    private static long stateA = 4807650019682631225L;
    private static long stateB = 4862038029910194126L;
    private static volatile boolean ready = false;
    private static long cache = 2L;
    private static final Object LOCK = new Object();

    private static long mixState() {
        long x = stateA;
        long y = stateB;

        long nx = ~x;
        long ny = ~y;
        long t1 = ny | nx;
        long t2 = y | x;
        // (~y | ~x) & (y | x) is x ^ y.
        long t3 = t1 & t2;
        long r1 = rotate(x, 55);
        long t4 = r1 ^ t3;
        long t5 = t3 << 14;
        // ~t4 & t5 | ~t5 & t4 is t4 ^ t5. So stateA becomes rotate(x,55) ^ t3 ^ (t3 << 14) and
        // stateB becomes rotate(t3,36), the xoroshiro128+ update with sum output.
        long t6 = ~t4 & t5 | ~t5 & t4;
        stateA = t6;
        long r2 = rotate(t3, 36);
        stateB = r2;
        // isInterface is false for this class, so the result is always x + y from the state before
        // the update.
        return SeedProvider.class.isInterface() ? x & ~t3 | t3 & nx : x + y;
    }

    public static int randomInt() {
        if (!ready) {
            synchronized (LOCK) {
                if (!ready) {
                    try {
                        // index out of range: always throws, so the state is set up in the catch block
                        int[] a = new int[4];
                        int b = a[8];
                        cache = (int) Math.random();
                    } catch (Exception e) {
                        // For even n, (n ^ 1) adds one and the carry term is 0. For odd n, it
                        // subtracts one and the term adds 2. Either way n rises by one, giving 10
                        // passes: 0→1→2→…→10.
                        for (long n = 0; n < 10L; n = (n ^ 1) + ((n & 1) << 1)) {
                            cache = mixState();
                        }
                        ready = true;
                    }
                }
            }
        }
        // Returns the low 32 bits of the cached long.
        return (int) cache;
    }

    private static long rotate(long v, int s) {
        // ORs v shifted left by s with v arithmetically shifted right by 64 - s.
        return -1L - (-1L - (v >> (64 - s)) & -1L - (v << s));
    }

    public static long randomLong() {
        if (!ready) {
            synchronized (LOCK) {
                if (!ready) {
                    try {
                        // index out of range: always throws, so the state is set up in the catch block
                        int[] a = new int[4];
                        int b = a[8];
                        cache = (long) Math.random();
                    } catch (Exception e) {
                        for (long n = 0; n < 10L; n = (n ^ 1) + ((n & 1) << 1)) {
                            cache = mixState();
                        }
                        ready = true;
                    }
                }
            }
        }
        return cache;
    }

    /**
     * All of these aliases return randomInt(), so they share the single cached value.
     */
    public static int seed() { return randomInt(); }
    public static int value() { return randomInt(); }
    public static int next() { return randomInt(); }
    public static int nextInt() { return randomInt(); }
    public static int nextSeed() { return randomInt(); }
    public static int nextState() { return randomInt(); }
    public static int nextValue() { return randomInt(); }
    public static int current() { return randomInt(); }
    public static int get() { return randomInt(); }
    public static int intValue() { return randomInt(); }
    public static int provide() { return randomInt(); }
    public static int fixedValue() { return randomInt(); }
    public static long longValue() { return randomLong(); }

    // Hidden-string decode: hands back its input unchanged, as the other decoders do.
    public static String decodeF(String s, short key) { return s; }
}
