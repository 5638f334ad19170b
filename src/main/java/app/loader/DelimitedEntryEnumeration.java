/*
 * Collects distinct string entries, from text split on a decoded separator or from a file read
 * line by line, and hands them out as an Enumeration. Both loaders replace the entries set, pass
 * each piece to addEntry, and only then take a fresh iterator. addEntry must therefore not run
 * once enumeration has started, since the HashSet iterator fails fast on a modified set.
 * Duplicates collapse, and the order is the set's, not the input's.
 */
package app.loader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;

public class DelimitedEntryEnumeration implements Enumeration<String> {

  public Iterator<String> iterator;
  public HashSet<String> entries;

  public DelimitedEntryEnumeration(String text) {
    loadEntries(text);
  }

  public boolean hasMoreElements() {

    return iterator.hasNext();
  }

  /**
   * Rejects a null file; if a read fails part way, entries holds the lines read so far while
   * iterator still walks the earlier set or stays null.
   */
  public void loadFile(File file) throws IOException {

    if (file == null) {
      throw new FileNotFoundException();
    }

    entries = new HashSet<String>();

    try (Reader fileReader = new FileReader(file);
        BufferedReader bufreader = new BufferedReader(fileReader)) {
      String currentLine;
      while ((currentLine = bufreader.readLine()) != null) {
        addEntry(currentLine);
      }

    }

    iterator = entries.iterator();
  }

  /**
   * Reads entries from a file whose path comes from SensorDataUtils.selectText, given two 16-bit
   * values derived from the seed sources.
   */
  public DelimitedEntryEnumeration() throws IOException {
    int mixed = SeedProvider.next();
    mixed = ~mixed & 0xa8b770c0 | 0x57488f3f & mixed;
    int seed = SeedRandom.next();
    int other = SeedRandom.next();
    loadFile(
        new File(
            SensorDataUtils.selectText(
                "",
                (short) ((~mixed | ~seed) & (seed | mixed)),
                (short) (~other & ~0x1cb6 | 0x1cb6 & other))));
  }

  public String nextElement() {
    return iterator.next();
  }

  /**
   * Splits one record, builds a name from its pieces and stores it, possibly trimmed; records with
   * fewer than minLength pieces are dropped. Requires entries to be non-null, which both loaders
   * ensure.
   */
  public void addEntry(String entry) {

    String[] elements = entry.split(
        CipherHelper.decodeName("", (short) (SeedProvider.next() ^ 0xffffc6aa)));

    int lengthSeed = RandomSource2.next();
    int minLength = (~lengthSeed | 0xf757770a) & (lengthSeed | 0x8a888f5);
    if (elements.length < minLength) {
      return;
    }

    int indexSeed = LongTable.next();
    String name = elements[(~indexSeed | 0x83398aa1) & (0x7cc6755e | indexSeed)];

    // Pieces from a derived start index onward are appended, each preceded by a separator of at
    // most one code point, the capacity of separatorChars.
    if (elements.length > minLength) {
      for (int i = RandomSource2.next() ^ 0x8a888f5; i < elements.length; i++) {
        int mixed = RandomSource.next();
        mixed = (~mixed | 0x5b59d415) & (0xa4a62bea | mixed);
        int other = MersenneRandom.next();
        short shift = (short) (mixed & ~other | ~mixed & other);
        int[] separatorChars = new int[1];
        CodePointIterator charIterator = new CodePointIterator("");
        int length = 0;
        while (charIterator.hasNext()) {
          int codePoint = charIterator.next();
          CharCodec codec = CharCodec.forChar(codePoint);
          separatorChars[length] = codec.fromCode(codec.toCode(codePoint) - (shift + length));
          length++;
        }

        name = name + new String(separatorChars, 0, length);

        name = name + elements[i];
      }
    }

    int prefixSeed = SeedProvider.next();
    // A name starting with neither this prefix nor the one built below is stored whole; one
    // starting with either goes on to the trimming step.
    if (!name.startsWith(StringDecoder.decode("", (short) (~prefixSeed & ~0x4bf2 | 0x4bf2 & prefixSeed)))) {

      int mixSeed = OffsetSource.next();
      int shiftSeed = OffsetSource.next();
      short shift = (short) (~shiftSeed & 0x2789 | ~0x2789 & shiftSeed);
      short step = (short) ((~mixSeed | 0xb2ce9fca) & (0x4d316035 | mixSeed) ^ OffsetSource.next());
      int[] prefixChars = new int[11];
      CodePointIterator charIterator = new CodePointIterator("");
      int length = 0;
      while (charIterator.hasNext()) {
        int codePoint = charIterator.next();
        CharCodec codec = CharCodec.forChar(codePoint);
        int code = codec.toCode(codePoint);
        short key = StringDecoder.keys[length % StringDecoder.keys.length];
        prefixChars[length] = codec.fromCode((key ^ (shift + shift + length * step)) + code);
        length++;
      }

      if (!name.startsWith(new String(prefixChars, 0, length))) {

        entries.add(name);
        return;
      }
    }

    // String.indexOf treats a negative fromIndex as 0 and returns -1 past the end; on a match,
    // everything up to and including the character at pos is dropped.
    int fromIndex = IndexSeed.next() ^ 0x5a8f2fa3;
    int separatorSeed = RandomSource.next();
    int pos = name.indexOf(
        ReflectLoader.decode("",
            (short) ((~separatorSeed & 0xa4a650cf | 0x5b59af30 & separatorSeed) ^ RandomSource.next())),
        fromIndex);

    if (pos != -1) {
      entries.add(name.substring(pos + 1));
    } else {
      entries.add(name);
    }
  }

  /**
   * The parameter shadows the field, hence this.entries; String.split drops trailing empty pieces,
   * and null text throws NullPointerException.
   */
  public void loadEntries(String entries) {

    this.entries = new HashSet<String>();

    int mixed = MersenneRandom.next();
    mixed = (~mixed | 0x427cd4b7) & (0xbd832b48 | mixed);
    int seed = LongTable.next();
    String[] elements = entries.split(
        PackageInfoReader.decode("", (short) ((~mixed | ~seed) & (seed | mixed))));

    for (String element : elements) {
      addEntry(element);
    }

    iterator = this.entries.iterator();
  }

}
