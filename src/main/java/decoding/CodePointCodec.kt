package decoding

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class CodePointCodec() {
    fun decode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun encode(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun fromValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun toValue(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        @JvmStatic fun forCodePoint(vararg a: Any?): CodePointCodec = CodePointCodec()
        @JvmStatic fun of(vararg a: Any?): CodePointCodec = CodePointCodec()
    }
}
