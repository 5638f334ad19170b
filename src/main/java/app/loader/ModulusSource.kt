package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; its seed is
// app.loader.SeedProvider's: its callers use it as they use SeedProvider (the dispatch modulus against 0x5748c38c).
class ModulusSource() {
    companion object {
        @JvmStatic fun next(vararg a: Any?): Int = app.loader.SeedProvider.randomInt()
    }
}
