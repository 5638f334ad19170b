package app.loader;

// Hidden-string helper that the first commit names but does not hold: the type the reflective loaders return.
public class CachedInstance {
}
