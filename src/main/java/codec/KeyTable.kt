package codec

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class KeyTable() {
    companion object {
        @JvmStatic fun decodeString(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeText(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithMask(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithOffset(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val table: ShortArray = shortArrayOf(0)
        @JvmField val keys: ShortArray = shortArrayOf(0)
    }
}
