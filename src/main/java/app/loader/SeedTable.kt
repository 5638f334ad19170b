package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class SeedTable() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun get(vararg a: Any?): Int = 0
        @JvmStatic fun getSeed(vararg a: Any?): Int = 0
        @JvmStatic fun keySlot19(vararg a: Any?): Int = 0
        @JvmStatic fun next(vararg a: Any?): Int = 0
        @JvmStatic fun nextInt(vararg a: Any?): Int = 0
        @JvmStatic fun nextSlot(vararg a: Any?): Int = 0
        @JvmStatic fun nextValue(vararg a: Any?): Int = 0
        @JvmStatic fun seed(vararg a: Any?): Int = 0
        @JvmStatic fun seedValue(vararg a: Any?): Int = 0
        @JvmStatic fun value(vararg a: Any?): Int = 0
        @JvmField val VALUES: ShortArray = shortArrayOf(0)
        @JvmField val table: ShortArray = shortArrayOf(0)
        @JvmField val values: ShortArray = shortArrayOf(0)
    }
}
