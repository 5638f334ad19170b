package app.loader;

// Missing from the first commit: a shared value its callers set and read.
public class ReflectiveLoader2 {
    public static Object instance;
}
