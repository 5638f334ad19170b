/*
 * Draws a selection overlay on top of a chart. It draws the chart content first, then a label at
 * the top and a vertical marker through the centre of the selected block. Last come the standard
 * and personal point series, each drawn with the selected index. Positions come from
 * halfBlockWidth in dp, so block i is centred at (2i+1) half-widths; for example, with a 10dp
 * half-width, index 2 sits at 50dp.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.recommend

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.DesignSystemColor
import com.meldano.feature.lifelog.presentation.model.GlucoseState

internal class ChartBoxDrawLambda(
  private val halfBlockWidth: Float,
  private val state: GlucoseState,
  private val textSize: IntSize,
  private val textMeasurer: TextMeasurer,
  private val selectedChartText: AnnotatedString,
  private val chartHeight: Float,
  private val defaultOffset: DpOffset,
  private val standardPoints: List<Offset>?,
  private val myPoints: List<Offset>?
) : (ContentDrawScope) -> Unit {

  override fun invoke(drawScope: ContentDrawScope) {
    with(drawScope) {
      // Drawing the content first keeps the label, marker and series above the chart rather than
      // hidden under it.
      drawContent()

      // x of the centre of the selected block
      val lineXOffset =
        halfBlockWidth.dp.toPx() * (state.selectedChartIndex * 2 + 1)

      // The label is centred on the marker and clamped to the canvas, so a 60px label at x 20px
      // starts at 0, not -10. The clamp needs the canvas to be at least as wide as the label.
      drawText(
        textMeasurer = textMeasurer,
        text = selectedChartText,
        topLeft = Offset(
          x = (lineXOffset - textSize.width / 2).coerceIn(
            0f, size.width - textSize.width
          ),
          y = 0f
        ),
        style = TextStyle(
          textAlign = TextAlign.Center
        )
      )

      // The marker runs from the bottom of the label down through the chart height, plus the
      // vertical default offset added twice.
      drawLine(
        color = DesignSystemColor.onSurface0.color(),
        start = Offset(
          x = lineXOffset,
          y = textSize.height.toFloat()
        ),
        end = Offset(
          x = lineXOffset,
          y = textSize.height + chartHeight.dp.toPx() + defaultOffset.y.toPx() * 2
        ),
        strokeWidth = 1.dp.toPx()
      )
      // The standard series is drawn before the personal one, so the personal line lands on top
      // where they overlap. A null list skips that series.
      standardPoints?.let {
        with(drawScope) {
          lineChartWithPoint(
            it,
            state.selectedChartIndex,
            DesignSystemColor.onSurface40.color()
          )
        }
      }
      myPoints?.let {
        with(drawScope) {
          lineChartWithPoint(
            it,
            state.selectedChartIndex,
            state.myChart.color
          )
        }
      }

    }
  }
}
