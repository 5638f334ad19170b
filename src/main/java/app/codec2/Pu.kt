package app.codec2

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class Pu() {
    companion object {
        @JvmStatic fun uu(vararg a: Any?): Int = 0
    }
}
