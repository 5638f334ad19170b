package app.loader;

// Hidden-string helper type that the first commit names but does not hold: only the members its callers use
// (TxStateRestorer hands it a message and registers it with StateRegistry).
public interface StateHandler {
    void handle(String message);
}
