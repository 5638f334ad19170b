/*
 * Implements Android's ZygotePreload hook, where the only preload step is calling
 * FlagState.init().
 */
package app.loader;

import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

public class ZygotePreloader implements ZygotePreload {
    @Override
    public void doPreload(ApplicationInfo appInfo) {
        FlagState.init();
    }
}
