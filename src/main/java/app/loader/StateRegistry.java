package app.loader;

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It keeps the handler TxStateRestorer registers until it is reset.
final class StateRegistry {
    static StateHandler handler;

    private StateRegistry() {
    }

    static void register(StateHandler stateHandler) {
        handler = stateHandler;
    }

    static void reset() {
        handler = null;
    }
}
