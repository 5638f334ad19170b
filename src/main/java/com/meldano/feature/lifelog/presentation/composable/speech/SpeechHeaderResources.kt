/*
 * Groups what a speech header draws with: a basic and a failure color set, three painters and one
 * fill color.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class SpeechHeaderResources(
    val basicColors: Colors,
    val failureColors: Colors,

    val bubbleLeftPainter: Painter,
    val bubbleRightPainter: Painter,
    val ryanPainter: Painter,

    val fillColor: Color,
) {

    /**
     * Each stroke stop pairs a Float with its Color.
     */
    data class Colors(
        val backgroundColors: List<Color>,
        val strokeColorStops: List<Pair<Float, Color>>,
    )

}
