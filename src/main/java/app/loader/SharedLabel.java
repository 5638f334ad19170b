package app.loader;

// Missing from the first commit: a shared value its callers set and read.
public class SharedLabel {
    public static String value = "";
}
