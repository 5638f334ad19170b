package guard

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class KeyTable() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodePrefix(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSuffix(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val keys: ShortArray = shortArrayOf(0)
    }
}
