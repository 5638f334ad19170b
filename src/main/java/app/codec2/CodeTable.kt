package app.codec2

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class CodeTable() {
    fun mapIndex(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun offsetOf(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        @JvmStatic fun forCode(vararg a: Any?): CodeTable = CodeTable()
    }
}
