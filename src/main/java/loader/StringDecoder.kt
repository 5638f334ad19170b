package loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class StringDecoder() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeAlt(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeStatus(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeTwoKeys(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unmask(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unscramble(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val TABLE: ShortArray = shortArrayOf(0)
        @JvmField val keys: ShortArray = shortArrayOf(0)
        @JvmField val shifts: ShortArray = shortArrayOf(0)
    }
}
