/*
 * Adds a vertical gradient strip of a given height above or below a composable's content, with
 * padding reserving the space so the strip is drawn there and not over the content. The strip is
 * as wide as the screen width read from the configuration, and the background variant places a
 * solid colour and inner padding inside that strip.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.GradientColor
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.DayNightPreview

@DayNightPreview
@Composable
fun TransparentGradientBackgroundPreview() {
    VirtualCareTheme(true)
    {
        VCText(text = "ABCD ABCD")
    }
}

/**
 * This needs composed because it reads LocalConfiguration. The drawing step sits between the two
 * padding calls, so its size includes the top strip when gradientFromTop is true and stops at the
 * content edge otherwise.
 */
fun Modifier.drawTransparentGradient(
    height: Dp,
    gradientColor: GradientColor,
    gradientFromTop: Boolean = true
) = composed {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    padding(
        bottom = if (gradientFromTop) 0.dp
        else height
    ).drawWithCache {
        // With either direction, the edge that touches the content gets gradientColor.start and
        // the outer edge gets end.
        val (topColor, bottomColor) = gradientColor.let {
            if (gradientFromTop) it.start to it.end
            else it.end to it.start
        }
        // For a bottom strip the range begins at the content edge. For example, content 100px tall
        // with a 24.dp strip at density 2 gives 100f to 148f.
        val (startY, endY) =
            if (gradientFromTop) 0f to height.toPx()
            else size.height to size.height + height.toPx()

        val topLeft =
            if (gradientFromTop) Offset.Zero
            else Offset(0f, size.height)

        Brush.verticalGradient(
            0f to bottomColor,
            1f to topColor,
            startY = startY,
            endY = endY
        ).let { brush ->
            onDrawBehind {
                // This uses the screen width, not size.width, so the strip can extend past a
                // narrower component.
                drawRect(
                    brush = brush,
                    topLeft = topLeft,
                    size = Size(
                        screenWidth.toPx(),
                        height.toPx(),
                    )
                )
            }
        }
    }
        .padding(
            top = if (gradientFromTop)
                height
            else 0.dp
        )
}

/**
 * column의 surface에 transparent gradient 를 추가 : gradientHeight를 변경하여 원하는 만큼 configuration 가능
 */
fun Modifier.drawTransparentGradientBackground(
    backgroundColor: Color,
    gradientColor: GradientColor,
    gradientFromTop: Boolean = true,
    innerPadding: Dp = 16.dp,
    gradientHeight: Dp = 24.dp
) =
    drawTransparentGradient(gradientHeight, gradientColor, gradientFromTop)
        .background(backgroundColor).padding(
            top = if (gradientFromTop) 0.dp else innerPadding,
            bottom = if (gradientFromTop) innerPadding else 0.dp
        ).padding(horizontal = innerPadding)
