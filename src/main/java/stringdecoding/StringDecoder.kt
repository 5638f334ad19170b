package stringdecoding

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class StringDecoder() {
    companion object {
        @JvmStatic fun decodeKeyed(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeMasked(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val keyTable: ShortArray = shortArrayOf(0)
    }
}
