package guard

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class Glyph() {
    fun charOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun codeOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        @JvmStatic fun of(vararg a: Any?): Glyph = Glyph()
    }
}
