/*
 * Overlays a floating column on a content area and keeps the content clear of that column. The
 * column's measured height is kept in composition state and fed back as padding on the content
 * box. The first frame is laid out with zero padding, and the recomposition after the first size
 * change applies the measured value. The content lambda gets the gradient height, so it can add
 * its own margin for the part of the gradient that overlaps it.
 */
package com.meldano.common_ui.design_system.widget.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.GradientColor
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.common_ui.util.DayNightPreview
import com.meldano.common_ui.util.composable.conditional

/**
 * The content is drawn under the floating column, which is aligned to the bottom center. When
 * gradientFromTop is true, the content is padded at the bottom; when it is false, it is padded at
 * the top.
 */
@Composable
fun FloatingTransparentGradientBackgroundLayout(
    modifier: Modifier = Modifier,
    backgroundColor: Color = VCTheme.colors.surface,
    gradientColor: GradientColor? = VCTheme.colors.onSurfaceGradation,
    gradientHeight: Dp = 24.dp,
    gradientFromTop: Boolean = true,
    floatingInnerPadding: Dp = 16.dp,
    shouldGradient: Boolean = true,
    floatingContent: @Composable ColumnScope.() -> Unit,
    content: @Composable (bottomMarginHeight: Dp) -> Unit,
) {
    val density = LocalDensity.current
    // This stays at 0.dp while shouldGradient is false, because the size listener is only attached
    // in that branch, so the floating column then overlaps the content with no padding.
    var floatingAreaHeight by remember { mutableStateOf(0.dp) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // content area
        Box(
            modifier = Modifier
                .padding(top = if (!gradientFromTop) floatingAreaHeight else 0.dp)
                .padding(bottom = if (gradientFromTop) floatingAreaHeight else 0.dp)
                .fillMaxWidth()
                .background(backgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // The content receives gradientHeight, not the measured floating height, as its bottom
            // margin.
            content(gradientHeight)
        }

        // floating content and background
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .conditional(shouldGradient) {
                    onSizeChanged {
                        val heightDp = with(density) { it.height.toDp() }
                        // The gradient band is left out so that it overlaps the content. For
                        // example, a 140 dp column with a 24 dp gradient gives 116 dp of padding.
                        floatingAreaHeight = heightDp - gradientHeight
                    }
                        .drawTransparentGradientBackground(
                            backgroundColor = backgroundColor,
                            gradientColor = gradientColor ?: GradientColor(0, 0),
                            gradientHeight = gradientHeight,
                            innerPadding = floatingInnerPadding,
                        )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            floatingContent()
        }
    }
}

/**
 * The preview shows a 100 dp floating box over a padded content box with the default 24 dp
 * gradient.
 */
@DayNightPreview
@Composable
fun FloatingTransparentGradientBackgroundLayoutPreview() {
    VirtualCareTheme(true) {
        FloatingTransparentGradientBackgroundLayout(
            floatingContent = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .background(VCTheme.colors.error)
                )
            }
        ) {

            // Here it is the gradientHeight passed in by the layout, so the bottom padding equals
            // that band.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp, bottom = it)
                    .background(VCTheme.colors.graphHigh90)
            ) {
                Text(
                    text = "content area",
                    color = VCTheme.colors.onSurface0,
                )
            }

        }
    }
}
