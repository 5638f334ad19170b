/*
 * Each companion function returns its first argument if that argument is a String and ""
 * otherwise. Each table field is a one-element ShortArray. Nothing is stored between calls, so
 * results depend only on the arguments.
 */
package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class StringDecoder() {
    companion object {
        /**
         * Only the first argument matters: decode("x", 7) returns "x", while decode(7, "x") and
         * decode() both return "".
         */
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeAlias(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeAlt(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeAlternate(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeClassName(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeFirst(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeHead(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeSecond(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeShort(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeTail(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeText(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeThird(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithKey(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithStep(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun decodeWithTwoKeys(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unmask(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun unscramble(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        /**
         * Each of these five fields is a separate array of size 1, so index 0 is the only valid
         * slot and reading index 1 throws ArrayIndexOutOfBoundsException. Because val fixes only
         * the reference, writing MASK[0] changes it for every reader of MASK but leaves the other
         * arrays untouched.
         */
        @JvmField val MASK: ShortArray = shortArrayOf(0)
        @JvmField val TABLE: ShortArray = shortArrayOf(0)
        @JvmField val keyTable: ShortArray = shortArrayOf(0)
        @JvmField val keys: ShortArray = shortArrayOf(0)
        @JvmField val table: ShortArray = shortArrayOf(0)
    }
}
