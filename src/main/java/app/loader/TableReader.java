/*
 * Scans a structured binary file for any of several byte sequences. After a 4-byte header check,
 * it reads two flag bytes that choose 8-byte or 4-byte offsets and the byte order. Then it walks a
 * fixed header layout to find the entry table offset, the entry count and one excluded index.
 * Entries of type 3 other than the excluded one are collected and searched in ascending offset
 * order with PatternSearch. The first hit is returned, and -1 is returned for a bad header, no hit
 * or any error.
 */
package app.loader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public class TableReader {

    public static final int VERSION = 3;
    private boolean swapped;
    private boolean wideLongs;
    private RandomAccessFile raf;

    private boolean checkMagic() throws IOException {
        byte[] head = new byte[4];
        int n = raf.read(head);
        if (n != 4) return false;
        int m1 = SeedGenerator.nextSeed();
        if (head[0] != (~m1 & 0x5a8f2fd6 | 0xa570d029 & m1)) return false;
        if (head[1] != (SeedGenerator.nextSeed() ^ 0x5a8f2fec)) return false;
        int m2 = RandomSource.nextValue();
        if (head[2] != (~m2 & 0xa4a6174f | 0x5b59e8b0 & m2)) return false;
        int m3 = RandomSource.nextValue();
        // Each header byte is compared with a value derived from SeedGenerator or RandomSource.
        // Any mismatch or a short read rejects the file.
        return head[3] == ((~m3 | 0x5b59e8ba) & (0xa4a61745 | m3));
    }

    private short readShortField() throws IOException {
        short val = raf.readShort();
        // RandomAccessFile reads big-endian. The value is kept as read only when the swap flag was
        // set and is byte-reversed otherwise.
        return swapped ? val : swapShort(val);
    }

    private long readLongField() throws IOException {
        long val = raf.readLong();
        return swapped ? val : swapLong(val);
    }

    private int readIntField() throws IOException {
        int val = raf.readInt();
        return swapped ? val : swapInt(val);
    }

    private long readLongValue() throws IOException {
        // Offsets and sizes are 8 bytes wide when the wide flag was set, or else a sign-extended
        // int.
        return wideLongs ? readLongField() : (long) readIntField();
    }

    private byte[] readBytes(int length) throws IOException {
        byte[] buf = new byte[length];
        // The read's count is ignored, so after a short read the tail of buf stays zero.
        raf.read(buf);
        return buf;
    }

    private int swapInt(int val) {
        int a = swapShort((short) val) << 16;
        short b = swapShort((short) (val >>> 16));
        int c = MersenneRandom.nextInt();
        int d = (~c | 0x427c25a3) & (0xbd83da5c | c);
        // Equals a | (b & d), with d a mask from MersenneRandom.
        return -1 - (-1 - a & -1 - (b + d - (b | d)));
    }

    private short swapShort(short val) {
        int a = (val >>> 8) & 255;
        return (short) (-1 - (-1 - a & -1 - (val << 8)));
    }

    private long swapLong(long val) {
        long a = swapInt((int) val);
        int b = LongTable.lookup();
        int shift = b ^ 0x7cc6757b;
        long c = swapInt((int) (val >>> shift));
        // Equals c | (a << shift), with the shift derived from LongTable.lookup.
        return -1L - (-1L - c & -1L - (a << shift));
    }

    public int locate(File file, ByteSequence[] needles) {
        try (BufferedRandomFile f = new BufferedRandomFile(file)) {
            // Helper reads go through the shared raf field, so it must be set before checkMagic
            // runs.
            raf = f;
            if (!checkMagic()) return -1;
            boolean wide = raf.read() == 2;
            wideLongs = wide;
            boolean swap = raf.read() == 2;
            swapped = swap;
            int version = raf.read();
            if (version != 1) return -1;
            // Skips one byte. The reads that follow keep only the entry-table offset and the three
            // last short fields, discarding the rest.
            raf.read();
            readBytes(8);
            readShortField();
            readShortField();
            readBytes(4);
            readLongValue();
            readLongValue();
            long offsetBase = readLongValue();
            readIntField();
            readShortField();
            readShortField();
            readShortField();
            readShortField();
            short count = readShortField();
            short current = readShortField();
            raf.seek(offsetBase);
            Map<Long, Long> candidates = new TreeMap<>();
            // count is a short. If it is zero or negative, nothing is collected.
            for (int i = 0; i < count; i++) {
                readIntField();
                int type = readIntField();
                readLongValue();
                readLongValue();
                long offset = readLongValue();
                long size = readLongValue();
                readIntField();
                readIntField();
                readLongValue();
                readLongValue();
                // TreeMap orders candidates by offset. An entry with a duplicate offset replaces
                // the earlier size.
                if (type == 3 && i != current) {
                    candidates.put(offset, size);
                }
            }
            int[][] patterns = PatternSearch.buildIndex(needles);
            for (Map.Entry<Long, Long> entry : candidates.entrySet()) {
                long start = raf.getFilePointer();
                raf.seek(entry.getKey());
                // Searches at most the entry's size bytes from its offset and stops at the first
                // non-negative result.
                int result = PatternSearch.searchAt(raf, needles, patterns, entry.getValue());
                if (result != -1) return result;
                raf.seek(start);
            }
            return -1;
        } catch (Throwable t) {
            return -1;
        } finally {
            // try-with-resources closes the file, and clearing raf stops later helper calls from
            // using it.
            raf = null;
        }
    }
}
