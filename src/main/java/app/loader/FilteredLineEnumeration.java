package app.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class FilteredLineEnumeration implements Enumeration {
    public HashSet<String> names;
    public Iterator<String> iterator;

    /**
     * Resets names, then reads the file line by line and keeps the eighth field of each line that
     * passes the prefix test. Any exception ends reading, and the iterator is still built
     * afterward.
     */
    public void load(String fileName) {
        this.names = new HashSet<>();
        try (Reader fileReader = new FileReader(new File(fileName));
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // The field separator is stored encoded and decoded at run time.
                int seed = SeedRandom.value();
                // The expression is the complement of seed XOR 0x463c, narrowed to 16 bits.
                short key = (short) (~seed & ~0x463c | 0x463c & seed);
                int[] codes = new int[3];
                CharCursor chars = new CharCursor("");
                int length = 0;
                while (chars.hasNext()) {
                    int codePoint = chars.nextCodePoint();
                    CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
                    int raw = scheme.rawValue(codePoint);
                    int addend = key;
                    int doubled = addend;
                    // The loop adds addend into doubled using XOR for the sum bits and a shifted
                    // AND for the carry, repeating until no carry is left, so doubled ends as key
                    // + key.
                    while (addend != 0) {
                        int partial = doubled ^ addend;
                        addend = (addend & doubled) << 1;
                        doubled = partial;
                    }
                    // (a & b) + (a | b) equals a + b, so tripled is 3*key and sum adds the
                    // position. Each code unit therefore becomes raw + 3*key + position; for
                    // example, key 2, position 1 and raw 0x41 give 0x41 + 7 = 0x48.
                    int tripled = (doubled & key) + (doubled | key);
                    int sum = (tripled & length) + (tripled | length);
                    while (raw != 0) {
                        int partial = sum ^ raw;
                        raw = (raw & sum) << 1;
                        sum = partial;
                    }
                    // codes has room for three code units, so the separator can be at most three
                    // long.
                    codes[length] = scheme.toChar(sum);
                    length++;
                }
                String separator = new String(codes, 0, length);
                // String.split reads the separator as a regular expression, not literal text.
                String[] token = line.split(separator);
                // The length check keeps index 7 in range; shorter lines are skipped without an
                // error.
                if (token.length >= 8 && token[7].startsWith(PairKeyDecoder.decode("",
                        (short) (SeedRandom.value() ^ 0xffffff6c), (short) (SeedRandom.value() ^ 0xffffa1ec)))) {
                    // substring(1) drops exactly one leading character, whatever the prefix
                    // length. The HashSet collapses fields that repeat across lines into a single
                    // entry.
                    this.names.add(token[7].substring(1));
                }
            }
        } catch (Throwable ignored) {
            // A file that cannot be read leaves only the names collected so far.
        }
        // This runs even after a caught exception, so the enumeration covers whatever was added
        // before the failure. It follows HashSet order, not file order.
        this.iterator = this.names.iterator();
    }

    /**
     * Reads the named file at once, so the enumeration is ready as soon as it is built.
     */
    public FilteredLineEnumeration(String fileName) {
        load(fileName);
    }

    public FilteredLineEnumeration() {
        int seed = SeedProvider.value();
        // 0x5748a616 and 0xa8b759e9 are bitwise complements, so mixed is seed XOR 0xa8b759e9. The
        // next expression makes key equal to mixed XOR keySeed.
        int mixed = ~seed & 0x5748a616 | 0xa8b759e9 & seed;
        int keySeed = LongTable.value();
        short key = (short) (mixed & ~keySeed | ~mixed & keySeed);
        int offsetSeed = LongTable.value();
        // In the low 16 bits, 0xffff898c is the complement of 0x7673, so offset is offsetSeed XOR
        // 0x7673.
        short offset = (short) ((~offsetSeed | 0xffff898c) & (offsetSeed | 0x7673));
        int[] codes = new int[13];
        CharCursor chars = new CharCursor("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.nextCodePoint();
            CodeUnitScheme scheme = CodeUnitScheme.of(codePoint);
            int raw = scheme.rawValue(codePoint);
            int sum = key;
            int addend = length;
            int carry;
            // The loop adds the position into sum. carry is reset to 1 on every pass so that the
            // loop after the store increments length by one.
            while (true) {
                carry = 1;
                if (addend == 0) {
                    break;
                }
                int partial = sum ^ addend;
                addend = (addend & sum) << 1;
                sum = partial;
            }
            // Each code unit becomes raw - (key + position) + offset; for example, raw 0x50, key
            // 3, position 2 and offset 1 give 0x50 - 5 + 1 = 0x4c.
            int value = raw - sum;
            int extra = offset;
            while (extra != 0) {
                int partial = value ^ extra;
                extra = (value & extra) << 1;
                value = partial;
            }
            codes[length] = scheme.toChar(value);
            while (carry != 0) {
                int partial = length ^ carry;
                carry = (length & carry) << 1;
                length = partial;
            }
        }
        // The decoded text, up to 13 code units, is the path that load opens.
        load(new String(codes, 0, length));
    }

    @Override
    public boolean hasMoreElements() {
        // Both constructors run load, and load always sets iterator, so this never sees a null
        // iterator.
        return this.iterator.hasNext();
    }

    @Override
    public String nextElement() {
        // Once the set is exhausted, this throws NoSuchElementException under the Iterator
        // contract.
        return this.iterator.next();
    }
}
