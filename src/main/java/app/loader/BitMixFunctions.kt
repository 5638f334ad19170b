package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class BitMixFunctions() {
    companion object {
        @JvmStatic fun constant(vararg a: Any?): Int = 0
        @JvmStatic fun mix(vararg a: Any?): Int = 0
        @JvmStatic fun rotate(vararg a: Any?): Int = 0
        @JvmField val roundKeys: ShortArray = shortArrayOf(0)
    }
}
