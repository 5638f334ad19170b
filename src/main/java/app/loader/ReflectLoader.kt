package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class ReflectLoader() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeLabel(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeName(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodePair(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeRange(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSingle(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeString(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun loadKey(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun loadString(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun nextInt(vararg a: Any?): Int = 0
        @JvmStatic fun readName(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun swapBytes(vararg a: Any?): ByteArray = ByteArray(0)
    }
}
