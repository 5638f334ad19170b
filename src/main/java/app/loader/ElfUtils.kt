package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class ElfUtils() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeFieldA(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeFieldB(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeLabel(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeOne(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodePair(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeQuery(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeRecord(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSingle(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSymbol(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeTwo(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWith(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun digestKey(vararg a: Any?): ByteArray = ByteArray(0)
        @JvmStatic fun mix(vararg a: Any?): Int = 0
        @JvmStatic fun read(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun readRange(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun selectStatus(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
    }
}
