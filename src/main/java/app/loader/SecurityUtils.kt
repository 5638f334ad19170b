package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class SecurityUtils() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeMethodName(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodePair(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeRange(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSeq(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeShifted(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeString(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithOffset(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun selectBits(vararg a: Any?): Int = 0
    }
}
