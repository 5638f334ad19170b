package app.loader;

// Hidden-string helper type that the first commit names but does not hold: FieldBinder keeps the registry it is given
// and calls no member of it.
public class FieldRegistry {
}
