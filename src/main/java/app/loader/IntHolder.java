package app.loader;

// Missing from the first commit: a shared value its callers set and read.
public class IntHolder {
    public static int value = 0;
}
