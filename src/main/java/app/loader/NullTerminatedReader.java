package app.loader;

import java.io.IOException;
import java.util.Arrays;

public class NullTerminatedReader {

  private byte[] bytes;

  public NullTerminatedReader(byte[] bytes) {
    this.bytes = bytes;
  }

  public String readAt(int pos) throws IOException {

    if (pos < bytes.length) {

      int end = bytes.length;

      // the string ends at the first zero byte from pos on, so a zero at pos gives an empty string
      _loop: for (int i = pos; i < bytes.length; i++) {
        if (bytes[i] == 0) {
          end = i;
          break _loop;
        }
      }

      byte[] selection = Arrays.copyOfRange(bytes, pos, end);
      return new String(selection);
    }

    return null;
  }
}
