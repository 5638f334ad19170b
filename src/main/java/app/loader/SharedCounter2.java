package app.loader;

// Missing from the first commit: a shared value its callers set and read.
public class SharedCounter2 {
    public static int value = 0;
}
