package app.loader;

public @interface Marked {
  // Annotation marker
}
