/*
 * Every String-returning function in the companion hands back its first argument when that
 * argument is a String and "" otherwise, while intsToBytes returns an empty byte array. No state
 * is kept between calls, so they can be called in any order.
 */
package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class SensorDataUtils() {
    companion object {
        /**
         * The vararg lets any argument list compile, but only the first element counts:
         * build("ab", 3) returns "ab", build(3, "ab") returns "" because 3 is not a String, and
         * build() returns "" because firstOrNull gives null on an empty array.
         */
        @JvmStatic fun build(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun convert(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeChars(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeFromKey(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeHex(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeName(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeShifted(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeShortArg(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSql3(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeText(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeValue(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWith(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decryptField(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun defaultAlert(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        /**
         * A new zero-length array comes back on each call, whatever ints are passed.
         */
        @JvmStatic fun intsToBytes(vararg a: Any?): ByteArray = ByteArray(0)
        @JvmStatic fun readText(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun selectStatusKey(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun selectText(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun transform(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
    }
}
