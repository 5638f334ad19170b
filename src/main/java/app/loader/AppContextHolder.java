package app.loader;

import android.content.Context;

/**
 * Keeps one Android Context in a static field that any class can set or read; it stays null until
 * setContext is called.
 */
public class AppContextHolder {

    public static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
