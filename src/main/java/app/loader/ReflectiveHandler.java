package app.loader;

// Missing from the first commit: only named as a type by ReflectiveFactory.
public interface ReflectiveHandler {
}
