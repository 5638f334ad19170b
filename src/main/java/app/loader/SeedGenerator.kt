package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class SeedGenerator() {
    companion object {
        @JvmStatic fun current(vararg a: Any?): Int = 0
        @JvmStatic fun generate(vararg a: Any?): Int = 0
        @JvmStatic fun next(vararg a: Any?): Int = 0
        @JvmStatic fun nextInt(vararg a: Any?): Int = 0
        @JvmStatic fun nextLong(vararg a: Any?): Long = 0L
        @JvmStatic fun nextSeed(vararg a: Any?): Int = 0
        @JvmStatic fun nextState(vararg a: Any?): Int = 0
        @JvmStatic fun nextValue(vararg a: Any?): Int = 0
        @JvmStatic fun seed(vararg a: Any?): Int = 0
        @JvmStatic fun value(vararg a: Any?): Int = 0
    }
}
