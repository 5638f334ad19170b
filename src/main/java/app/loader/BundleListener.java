package app.loader;

import android.os.Bundle;

// Hidden-string helper type that the first commit names but does not hold: only the members its callers use
// (BindingHandler hands a message's bundle on to it; TxStateRestorer is one).
public interface BundleListener {
    void onBundle(Bundle bundle);
}
