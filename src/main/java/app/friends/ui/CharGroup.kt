package app.friends.ui

import java.lang.Character.UnicodeScript

/**
 * Script group of a name's first character, as LocaleNameComparator ranks them: 1 Hangul,
 * 2 Japanese kana, 3 Latin, 4 Cyrillic, 5 Thai, 6 Arabic, 7 Han, 8 digits, 9 anything else.
 */
object CharGroup {
    @JvmStatic
    fun groupOf(c: Char): Int = groupOfCodePoint(c.code)

    @JvmStatic
    fun groupOfCodePoint(codePoint: Int): Int {
        if (Character.isDigit(codePoint)) return 8
        return when (UnicodeScript.of(codePoint)) {
            UnicodeScript.HANGUL -> 1
            UnicodeScript.HIRAGANA, UnicodeScript.KATAKANA -> 2
            UnicodeScript.LATIN -> 3
            UnicodeScript.CYRILLIC -> 4
            UnicodeScript.THAI -> 5
            UnicodeScript.ARABIC -> 6
            UnicodeScript.HAN -> 7
            else -> 9
        }
    }

    /**
     * The character a name is grouped by: its first one, with full-width Latin letters and digits
     * folded to their plain forms so they group with Latin.
     */
    @JvmStatic
    fun romajiInitial(name: String): Char {
        val c = name.first()
        return if (c in '\uFF01'..'\uFF5E') (c - 0xFEE0) else c
    }

}
