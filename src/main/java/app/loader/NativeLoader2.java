package app.loader;

/**
 * Loads native libraries through the runtime.
 */
public final class NativeLoader2 {

    // private constructor for utility class
    private NativeLoader2() {
        super();
    }

    /**
     * Loads the specified shared library.
     * 
     * @param libName name of the library to be loaded
     */
    public static void load(String libName) {
        // The runtime maps the name to a platform library file and throws UnsatisfiedLinkError if
        // none is found.
        Runtime.getRuntime().loadLibrary(libName);
    }

}
