/*
 * Supplies integer code-unit transforms for subclasses to override: the open members default to
 * identity, to accepting or to 0, while the many vararg members are final and return their first
 * argument. The companion factories ignore their arguments and build a plain base instance, so any
 * scheme they return keeps these defaults; an override takes effect only on a subclass instance
 * constructed directly.
 */
package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
open class CodeUnitScheme() {
    // CharCodec and BitMaskCodec extend this and override these.
    open fun maxCode(): Int = 0
    /**
     * decodeUnit, encodeUnit, toCodeUnit and mixValue all return v, so a round trip such as
     * encodeUnit(65) then decodeUnit gives 65 back.
     */
    open fun decodeUnit(v: Int): Int = v
    /**
     * Accepts every int, negatives and values above maxCode() included, since neither validity
     * check compares its argument against anything.
     */
    open fun isValidCode(code: Int): Boolean = true
    open fun toCodeUnit(v: Int): Int = v
    open fun encodeUnit(v: Int): Int = v
    open fun mixValue(v: Int): Int = v
    open fun maskBits(): Int = 0
    open fun isValidUnit(cp: Int): Boolean = true
    /**
     * These members are final and cannot be overridden; each returns its first argument, or 0 when
     * called with none, and ignores the rest, e.g. charOf(7, 3) is 7 and charOf() is 0.
     */
    fun charOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun codeOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun codeToValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun complement(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun decode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun encode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun fromCode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun fromOffset(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun fromValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun indexOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun map(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun offset(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun offsetOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun rawValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun read(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun shiftOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toChar(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toCode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toOffset(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toUnit(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun unitAt(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun valueAt(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun valueToCode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun write(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        /**
         * Each factory constructs a new instance per call, so no two calls return the same object,
         * though the base holds no state to share.
         */
        @JvmStatic fun forChar(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun forCode(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun forCodePoint(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun forCodeUnit(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun forUnit(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun lookup(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun of(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun schemeFor(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
        @JvmStatic fun select(vararg a: Any?): CodeUnitScheme = CodeUnitScheme()
    }
}
