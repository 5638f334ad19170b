/*
 * Turns a StyledTextDto into a StyledString by cutting the text at each Style's inclusive
 * startIndex..endIndex range. It adds an unstyled piece for each gap before, between and after the
 * styled ranges. fromJson is the Moshi hook for this conversion, and toJson returns the
 * StyledString's toString text.
 */
package com.meldano.foundation.retrofit2.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/*
 * TODO
 * Style 검증 추가
 * */
class StyledTextAdapter {

    private fun parseStyledTexts(
        styledText: StyledTextDto
    ): List<StyledText> {
        val startIdx = 0

        val result: MutableList<StyledText> = mutableListOf()
        val textLength: Int = styledText.text.length

        // Spaces become non-breaking spaces, which keeps the length the same, so the style indices
        // still line up with the original text.
        val newStyledText = styledText.text.replace(" ", "\u00A0")

        if (styledText.styles.isNullOrEmpty()) {
            result.add(StyledText(newStyledText))
        } else {
            // Styles must be sorted by startIndex, must not overlap and must lie within the text,
            // or slice throws. For example, "ab cd" with one Style(1..2) gives "a", then a styled
            // "b" plus the non-breaking space, then "cd".
            styledText.styles.forEachIndexed { index, style ->
                if (index == 0) {
                    // StyledText Set Start!
                    if (style.startIndex == 0 && style.endIndex == textLength.dec()) {
                        result.add(
                            element = StyledText(
                                text = newStyledText.slice(0..style.endIndex),
                                style = style
                            )
                        )
                        // Text ALL Style
                        return@forEachIndexed
                    } else {
                        // When the first range starts at 0, this adds an empty unstyled piece.
                        result.add(
                            element = StyledText(
                                text = newStyledText.slice(startIdx until style.startIndex),
                            )
                        )

                        result.add(
                            element = StyledText(
                                text = newStyledText.slice(style.startIndex..style.endIndex),
                                style = style
                            )
                        )
                    }
                } else {

                    // The gap runs from just after the previous range to just before this one, so
                    // adjacent ranges produce an empty piece.
                    result.add(
                        element = StyledText(
                            text = newStyledText.slice(
                                styledText.styles[index.dec()].endIndex.inc() until style.startIndex
                            )
                        )
                    )

                    result.add(
                        element = StyledText(
                            text = newStyledText.slice(style.startIndex..style.endIndex),
                            style = style
                        )
                    )
                }

                // The rest of the text is added unstyled only after the last style, and only if
                // that style ends before the final character.
                if (index == styledText.styles.lastIndex && style.endIndex != textLength.dec()) {
                    result.add(
                        element = StyledText(
                            text = newStyledText.slice(style.endIndex.inc()..textLength.dec()),
                        )
                    )
                }
            }
        }
        return result.toList()
    }

    /**
     * Json String 이 DTO로 변환 될때 StyledString 도메인으로 변환
     *  @return StyledString
     **/
    @FromJson
    internal fun fromJson(
        styledTextDto: StyledTextDto,
    ): StyledString {
        return StyledString(parseStyledTexts(styledText = styledTextDto))
    }

    /**
     * 도메인 StyledString을 DTO인 String 텍스트로 변환
     *  @return String
     **/
    @ToJson
    fun toJson(styledString: StyledString): String {
        return styledString.toString()
    }
}
