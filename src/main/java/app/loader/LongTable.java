/*
 * Computes one 64-bit value from a sixteen-word mutable state the first time it is asked for, then
 * caches it for every later caller. intValue and longValue share the ready flag, the cached field
 * and the lock, and use double-checked locking. Whichever of them runs first does the one-time
 * work, which steps nextWord ten times; both then return the same cached long, intValue as its low
 * 32 bits. nextWord reads and rewrites the state through getWord and setWord at a rotating index.
 * The remaining public methods only forward to intValue or longValue.
 */
package app.loader;

public class LongTable {
    /**
     * Generator state, read and written only through getWord and setWord; each nextWord call
     * replaces one word, so these values change after the first computation.
     */
    private static long word0 = 363524326685216598L;
    private static long word1 = 2065042952708499973L;
    private static long word2 = 2063806342368104286L;
    private static long word3 = 8844772665991898771L;
    private static long word4 = 5836066964544394630L;
    private static long word5 = 5259080919013181494L;
    private static long word6 = 3845598943634505241L;
    private static long word7 = 6715469018141884199L;
    private static long word8 = 6459555251157397061L;
    private static long word9 = 3772765425466102827L;
    private static long word10 = 1804351706845163504L;
    private static long word11 = 8548975439890053716L;
    private static long word12 = 6048987260306143095L;
    private static long word13 = 9129123225603121762L;
    private static long word14 = 781262332446858375L;
    private static long word15 = 6875085780855130954L;
    /**
     * Written only after cached has been assigned inside the lock; being volatile, it lets the
     * unsynchronized first check see a fully computed cached value.
     */
    private static volatile boolean ready = false;
    private static long cached = 16;
    /**
     * Index of the next word to consume; only ever assigned (index + 1) & 15, so it stays in 0..15
     * and the default branches of getWord and setWord are not reached.
     */
    private static int index = 0;
    private static final Object lock = new Object();

    /**
     * Steps the state once. It takes j from the current slot and moves index on (15 wraps to 0).
     * It then overwrites the new slot with j ^ j2 ^ (j2 >> 11) ^ (j >> 30), where j2 is that
     * slot's old value xor itself shifted left by 31. The and/or/not forms of j3 and the setWord
     * argument are xor written out. The shifts are arithmetic, so negative words spread their sign
     * bit. The method takes no lock itself; it is called only while lock is held.
     */
    private static long nextWord() {
        long j = getWord(index);
        int i = (index + 1) & 15;
        index = i;
        long word = getWord(i);
        long j2 = word ^ (word << 31);
        int i2 = index;
        long j3 = ((~j) & j2) | (j & (~j2));
        long j4 = j2 >> 11;
        setWord(i2, ((~j4) | (~j3)) & (j3 | j4) ^ (j >> 30));
        String valueOf = String.valueOf(j);
        Object obj = lock;
        if (obj.getClass() == LongTable.class) {
            return 59835399333L;
        }
        try {
            // A single space is not a legal charset name, so getBytes throws and the catch
            // supplies the result.
            long length = valueOf.getBytes(" ").length;
            return length * 9513571251110L;
        } catch (Exception unused) {
            // This is the word setWord has just written, multiplied by the constant, and the long
            // product wraps on overflow.
            long j5 = getWord(index);
            return j5 * 1181783497276652981L;
        }
    }

    public static int intValue() {
        if (!ready) {
            synchronized (lock) {
                if (!ready) {
                    try {
                        // Float.parseFloat on an empty string throws NumberFormatException, so the
                        // one-time work runs in the catch block.
                        Float.parseFloat("");
                        cached = 1L;
                    } catch (Exception unused) {
                        long j = 42;
                        // The inner loop adds 1 to j by xor and carry, turning 42 into 43 in one
                        // pass. The outer loop therefore runs ten times, and cached keeps the
                        // tenth nextWord result.
                        while (j < 52) {
                            cached = nextWord();
                            long j2 = 1;
                            while (j2 != 0) {
                                long j3 = j ^ j2;
                                j2 = (j & j2) << 1;
                                j = j3;
                            }
                        }
                    }
                    ready = true;
                }
            }
        }
        return (int) cached;
    }

    private static long getWord(int i) {
        switch (i) {
            case 0:
                return word0;
            case 1:
                return word1;
            case 2:
                return word2;
            case 3:
                return word3;
            case 4:
                return word4;
            case 5:
                return word5;
            case 6:
                return word6;
            case 7:
                return word7;
            case 8:
                return word8;
            case 9:
                return word9;
            case 10:
                return word10;
            case 11:
                return word11;
            case 12:
                return word12;
            case 13:
                return word13;
            case 14:
                return word14;
            case 15:
                return word15;
            default:
                return 0L;
        }
    }

    /**
     * Does the same one-time work as intValue, under the same flag and lock, so whichever runs
     * first fixes cached for both; the value comes back here as a full long.
     */
    public static long longValue() {
        if (!ready) {
            synchronized (lock) {
                if (!ready) {
                    try {
                        Float.parseFloat("");
                        cached = 1L;
                    } catch (Exception unused) {
                        long j = 33;
                        // Ten nextWord steps again, with j running from 33 to 42.
                        while (j < 43) {
                            cached = nextWord();
                            long j2 = 1;
                            while (j2 != 0) {
                                long j3 = j ^ j2;
                                j2 = (j & j2) << 1;
                                j = j3;
                            }
                        }
                    }
                    ready = true;
                }
            }
        }
        return cached;
    }

    private static void setWord(int i, long j) {
        switch (i) {
            case 0:
                word0 = j;
                return;
            case 1:
                word1 = j;
                return;
            case 2:
                word2 = j;
                return;
            case 3:
                word3 = j;
                return;
            case 4:
                word4 = j;
                return;
            case 5:
                word5 = j;
                return;
            case 6:
                word6 = j;
                return;
            case 7:
                word7 = j;
                return;
            case 8:
                word8 = j;
                return;
            case 9:
                word9 = j;
                return;
            case 10:
                word10 = j;
                return;
            case 11:
                word11 = j;
                return;
            case 12:
                word12 = j;
                return;
            case 13:
                word13 = j;
                return;
            case 14:
                word14 = j;
                return;
            case 15:
                word15 = j;
                return;
            default:
                return;
        }
    }

    /**
     * Each of these aliases returns intValue(), except pick, which returns longValue().
     */
    public static int next() { return intValue(); }
    public static int nextInt() { return intValue(); }
    public static int nextValue() { return intValue(); }
    public static int seed() { return intValue(); }
    public static int value() { return intValue(); }
    public static int lookup() { return intValue(); }
    public static long pick() { return longValue(); }
}
