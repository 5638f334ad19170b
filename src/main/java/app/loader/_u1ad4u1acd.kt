package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class _u1ad4u1acd() {
    fun `_᫄_4`(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    fun `_᫜᫄`(vararg v: Int): Int = if (v.isEmpty()) 0 else v[0]
    companion object {
        @JvmStatic fun `_᫄`(vararg a: Any?): _u1ad4u1acd = _u1ad4u1acd()
    }
}
