/*
 * Walks a string one UTF-16 char at a time. next, nextChar and nextCodePoint all return the same
 * unsigned char value and advance by one, so a surrogate pair comes back as two values.
 */
package app.loader;

public class CharCursor {
    private int position = 0;
    public final String text;
    public final int length;

    public CharCursor(String txt) {
        text = txt;
        length = txt.length();
    }

    public int next() {
        return nextChar();
    }

    public int nextChar() {
        char c = text.charAt(position);
        position++;
        return c & 0xFFFF;
    }

    public boolean hasNext() {
        return position < length;
    }

    public int nextCodePoint() {
        return nextChar();
    }
}
