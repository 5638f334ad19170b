package app.friends.ui

/** Characters trimmed from both ends of a name before it is sorted or grouped. */
object NameFormat {
    @JvmField
    val TRIM_CHARS: CharArray = charArrayOf(' ', '\t', '\n', '\u00A0', '\u200B', '\u3000', '\uFEFF')
}
