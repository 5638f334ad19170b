package app.loader;

import java.util.Arrays;

public class ByteSequence implements Comparable {
  public final byte[] bytes;

  public ByteSequence(byte[] bytes) {
    this.bytes = bytes;
  }

  @Override
  public int compareTo(Object other) {
    ByteSequence that = (ByteSequence) other;
    return compareBytes(that);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ByteSequence)) {
      return false;
    }
    ByteSequence that = (ByteSequence) other;
    return Arrays.equals(this.bytes, that.bytes);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(bytes);
  }

  @Override
  public String toString() {
      StringBuilder sb = new StringBuilder(bytes.length * 2);
      for (byte b : bytes) {
        Object[] formatArgs = {b};
        short mask = (short) (KeyMaterial.intKey() ^ 0xffff9cf1);
        int key = KeyMaterial.intKey();
        short step = (short) (~key & ~0x5352 | 0x5352 & key);
        int[] codewords = new int[4];
        CodePointCursor cursor = new CodePointCursor("Om+\u0005");
        int count = 0;
        // decode the format pattern applied to each byte
        while (cursor.hasNext()) {
          int codePoint = cursor.next();
          final CodeUnitScheme scheme = CodeUnitScheme.forCodePoint(codePoint);
          codewords[count] = scheme.encode(scheme.decode(codePoint) - (count * step ^ mask));
          count++;
        }
 
        sb.append(String.format(new String(codewords, 0, count), formatArgs));
      }
      return sb.toString();
  }

  public int compareBytes(ByteSequence that) {
    int lengthDiff = this.bytes.length - that.bytes.length;
    if (lengthDiff != 0) {
      return lengthDiff;
    } else {
      for (int i = 0; i < bytes.length; i = (i | 1) + (i & 1)) {
        int diff = this.bytes[i] - that.bytes[i];
        if (diff != 0) {
          return diff;
        }
      }
      return 0;
    }
  }
}
