package app.loader

// Hidden-string helper that the first commit calls but does not hold: only the members its callers use.
// It decodes nothing and holds no text: a decode call hands back the input as it is; keys and seeds are 0.
class CodePointReader(private val text: String = "") {
    private var position = 0
    fun hasNext(): Boolean = position < text.length
    fun next(): Int = text[position++].code
}

// OAuthParams reads its code units through this reader under the name CodeUnitReader.
typealias CodeUnitReader = CodePointReader
