/*
 * Paints a speech-recording header onto a Compose canvas. A composable gathers theme colors and
 * image painters, and a DrawScope extension uses them to paint layers in a fixed order: two
 * gradient backgrounds, two bubbles, the centered avatar, a filled upward curve, then two gradient
 * strokes along that curve. Basic and failure layers crossfade, with the failure set taking one
 * minus the basic stroke alpha. The resources must be built inside composition and handed to the
 * drawing code, which reads no theme state itself.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.presentation.R

/**
 * Must run during composition because it reads VCTheme colors and calls painterResource; each
 * stroke stop pairs a position from 0 to 1 along the horizontal gradient with a color.
 */
@Composable
fun createSpeechHeaderResources() = SpeechHeaderResources(
    basicColors = SpeechHeaderResources.Colors(
        backgroundColors = listOf(
            Color.Transparent,
            VCTheme.colors.primary.copy(alpha = 0.3F),
        ),
        strokeColorStops = listOf(
            0.00F to VCTheme.colors.primary.copy(alpha = 0.10F),
            0.34F to VCTheme.colors.primary.copy(alpha = 0.8F),
            1.00F to VCTheme.colors.primary.copy(alpha = 0.2F)
        ),
    ),
    failureColors = SpeechHeaderResources.Colors(
        backgroundColors = listOf(
            Color.Transparent,
            VCTheme.colors.surface90.copy(alpha = 0.96F),
        ),
        strokeColorStops = listOf(
            0.11F to VCTheme.colors.surface90,
            0.33F to Color(0xFF4B5B7E),
            0.64F to Color(0xFF2D3A56),
            1.00F to VCTheme.colors.surface99,
        ),
    ),
    fillColor = VCTheme.colors.surface,
    bubbleLeftPainter = painterResource(id = R.drawable.img_bubble_left),
    bubbleRightPainter = painterResource(id = R.drawable.img_bubble_right),
    ryanPainter = painterResource(id = R.drawable.img_96_drryan),
)

fun DrawScope.drawRecordSpeechHeader(
    height: Float,
    curveHeight: Float,
    padding: Float,
    resources: SpeechHeaderResources,
    basicBackgroundAndStrokeAlpha: Pair<Float, Float>,
    bubbleAlpha: Float,
    ryanAlpha: Float,
    ryanTranslate: Int,
) {
    // Both failure layers fade in as the basic stroke fades out, so basic stroke alpha 0.25 gives
    // failure alpha 0.75; the basic background alpha plays no part here.
    val failureAlpha = 1F - basicBackgroundAndStrokeAlpha.second
    // The backgrounds start at padding and span height, so with height 200 and padding 16 the
    // bottom edge is at 216.
    val endY = height + padding

    // Basic background
    drawBackground(
        from = padding,
        to = endY,
        height = height,
        colors = resources.basicColors.backgroundColors,
        alpha = basicBackgroundAndStrokeAlpha.first,
    )

    // Failure background
    drawBackground(
        from = padding,
        to = endY,
        height = height,
        colors = resources.failureColors.backgroundColors,
        alpha = failureAlpha,
    )

    // Bubble left
    with(resources.bubbleLeftPainter) {
        val size = Size(
            width = 160.dp.toPx(),
            height = 90.dp.toPx(),
        )
        // Aligns the bubble's bottom with y = height rather than endY; at density 2 the 90 dp
        // bubble is 180 px tall, so with height 200 its top is 20.
        translate(top = height - size.height) {
            draw(
                size = size,
                alpha = bubbleAlpha,
            )
        }
    }

    // Bubble right
    with(resources.bubbleRightPainter) {
        // Named bubbleSize so that size below still means the canvas size, which places this
        // bubble flush against the right edge.
        val bubbleSize = Size(
            width = 160.dp.toPx(),
            height = 90.dp.toPx(),
        )
        translate(
            left = size.width - bubbleSize.width,
            top = height - bubbleSize.height,
        ) {
            draw(
                size = bubbleSize,
                alpha = bubbleAlpha,
            )
        }
    }

    // Ryan
    with(resources.ryanPainter) {
        val size = 96.dp.toPx()
        val ryanSize = Size(
            width = size,
            height = size,
        )

        // The label is needed because the local size shadows the canvas size; the top offset adds
        // 3 dp, so ryanTranslate 10 places the avatar 13 dp down.
        translate(
            left = (this@drawRecordSpeechHeader.size.width - ryanSize.width) / 2F,
            top = (ryanTranslate + 3).dp.toPx(),
        ) {
            draw(
                size = ryanSize,
                alpha = ryanAlpha,
            )
        }
    }

    // Fill
    val wavePath = Path().apply {
        // The control point sits twice curveHeight above endY, so the curve's peak at mid-width is
        // exactly curveHeight above endY; the open path is closed along endY when filled.
        moveTo(0F, endY)
        quadraticBezierTo(
            x1 = size.width / 2F,
            y1 = endY - (curveHeight * 2F),
            x2 = size.width,
            y2 = endY,
        )
    }
    // Drawn after the bubbles and avatar, so it hides any part of them below the curve.
    drawPath(
        path = wavePath,
        color = resources.fillColor,
        style = Fill,
    )

    // Basic stroke
    drawStroke(
        stroke = wavePath,
        colorStops = resources.basicColors.strokeColorStops,
        alpha = basicBackgroundAndStrokeAlpha.second,
    )

    // Failure stroke
    drawStroke(
        stroke = wavePath,
        colorStops = resources.failureColors.strokeColorStops,
        alpha = failureAlpha,
    )
}

/**
 * The gradient runs from from to to, while the rectangle starts at from and is height tall, so the
 * two line up only when to equals from plus height.
 */
private fun DrawScope.drawBackground(
    from: Float,
    to: Float,
    height: Float,
    colors: List<Color>,
    alpha: Float,
) {
    drawRect(
        brush = Brush.verticalGradient(
            colors = colors,
            startY = from,
            endY = to,
        ),
        topLeft = Offset(
            x = 0F,
            y = from,
        ),
        size = size.copy(
            height = height,
        ),
        alpha = alpha,
    )
}

/**
 * The gradient runs left to right across the full canvas width, whatever the path's own bounds.
 */
private fun DrawScope.drawStroke(
    stroke: Path,
    colorStops: List<Pair<Float, Color>>,
    alpha: Float,
) {
    drawPath(
        path = stroke,
        brush = Brush.linearGradient(
            colorStops = colorStops.toTypedArray(),
            start = Offset.Zero,
            end = Offset(
                x = size.width,
                y = 0F,
            ),
        ),
        alpha = alpha,
        style = Stroke(
            width = 1.dp.toPx(),
        )
    )
}
