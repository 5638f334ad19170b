package app.loader;

import java.io.Serializable;

// Hidden-string helper type that the first commit casts to but does not hold: only the members its callers use
// (ReplyHandler reads the value a bundle carries; ComponentBinder keeps one).
public interface SerializableAdapter extends Serializable {
    Object getValue();
}
