package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class _u1ad6u1ac0() {
    companion object {
        @JvmStatic fun `_ᫀ`(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun `_᫄`(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmStatic fun `_ᫍ`(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
        @JvmField val `_᫄`: ShortArray = shortArrayOf(0)
    }
}
