/*
 * Builds StyledString previews by passing text and a Style list through StyledTextAdapter's
 * splitting, with either the given styles or evenly spaced random ones.
 */
package com.meldano.foundation.retrofit2.adapter

import kotlin.random.Random

class StyledStringMaker {
    private val styledTextAdapter = StyledTextAdapter()
    fun preview(text: String, styles: List<Style>): StyledString {
        return styledTextAdapter.fromJson(
            StyledTextDto(
                text = text,
                styles = styles
            )
        )
    }

    private fun randomStyle(
        size: Int,
        colors: List<String>,
        typos: List<String>
    ): List<Style> {
        // The generator is seeded from the current time, so repeated calls usually give different
        // layouts.
        val random = Random(System.currentTimeMillis())

        //0~size 까지의 랜덤한 아이템 갯수 타입을 생성한다.
        val maxSize: Int = size
        val randomCnt: Int = random.nextInt(1, maxSize + 1) // size 이하의 랜덤한 갯수
        // For example, size 10 and randomCnt 3 give a gap of 3 and the ranges 0..2, 3..5 and 6..8,
        // leaving index 9 unstyled. size must be at least 1, and colors and typos must not be
        // empty, or nextInt rejects its bounds.
        val gap: Int = maxSize.div(randomCnt)
        var startIndex = 0


        return (0 until randomCnt).map {
            startIndex = gap * it
            Style(
                startIndex = startIndex,
                endIndex = startIndex + gap - 1,
                color = colors[random.nextInt(colors.size)],
                typography = typos[random.nextInt(typos.size)]
            )
        }
    }

    fun previewRandomStyle(
        text: String,
        colors: List<String>,
        typos: List<String>
    ): StyledString {
        return preview(
            text = text,
            styles = randomStyle(
                size = text.length,
                colors = colors,
                typos = typos
            )
        )
    }
}
