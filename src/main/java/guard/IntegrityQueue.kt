package guard

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class IntegrityQueue() {
    companion object {
        @JvmStatic fun digest(vararg a: Any?): Int = 0
        @JvmStatic fun prepare(vararg a: Any?): Int = 0
        @JvmField val pending: MutableList<Int> = ArrayList()
    }
}
