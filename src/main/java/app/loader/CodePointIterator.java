package app.loader;

// Hidden-string helper that the first commit calls under this name: it is CharCursor (reads the text's char codes
// one by one as they are; it decodes nothing).
public final class CodePointIterator extends CharCursor {
    public CodePointIterator(String text) {
        super(text);
    }
}
