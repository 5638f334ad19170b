package app.loader;

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text.
final class FlagState {
    private FlagState() {
    }

    static void init() {
    }
}
