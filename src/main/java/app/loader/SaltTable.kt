package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text; its seed is SeedProvider's, as ConstantProvider's.
class SaltTable() {
    companion object {
        @JvmStatic fun value(vararg a: Any?): Int = app.loader.SeedProvider.randomInt()
    }
}
