package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class CodeSeed() {
    companion object {
        @JvmStatic fun get(vararg a: Any?): Int = 0
        @JvmStatic fun value(vararg a: Any?): Int = 0
    }
}

// OAuthParams takes its seeds from this seed under the names TokenSeed and RefreshTokenSeed.
typealias TokenSeed = CodeSeed
typealias RefreshTokenSeed = CodeSeed
