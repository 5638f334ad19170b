package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class SingleKeyDecoder() {
    companion object {
        @JvmStatic fun decode(vararg a: Any?): String = a.firstOrNull() as? String ?: ""
    }
}

// OAuthParams calls this one-key decoder under the name ShortKeyCipher.
typealias ShortKeyCipher = SingleKeyDecoder
