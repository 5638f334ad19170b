package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class KeyTable() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unmask(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unscramble(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val keys: ShortArray = shortArrayOf(0)
        @JvmField val table: ShortArray = shortArrayOf(0)
        @JvmField val values: ShortArray = shortArrayOf(0)
        @JvmStatic fun value(vararg a: Any?): Int = app.loader.SeedProvider.randomInt()
    }
}
