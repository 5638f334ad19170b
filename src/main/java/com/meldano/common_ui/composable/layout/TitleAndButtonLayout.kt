/*
 * Builds a full-screen, surface-colored screen with a fixed title bar above a vertically
 * scrolling, horizontally padded content column. When a button slot is given, a bottom-anchored
 * button panel is drawn over that content. A transparent-to-surface gradient strip blends the two.
 * Callers may pass their own ScrollState to observe or drive the scrolling.
 */
package com.meldano.common_ui.composable.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

/**
 * The deprecation has the default warning level, so call sites still compile but show this
 * message.
 */
@Deprecated("애니메이션 X / 더 이상 사용 자제 부탁드립니다.")
@Composable
fun TitleAndButtonLayout(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    titleBar: @Composable () -> Unit = {},
    contentHorizontalAlignment: Alignment.Horizontal = Alignment.Start,
    button: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
    ) {
        // The title bar sits outside the scrolling column, so it stays in place while the content
        // scrolls.
        Column(modifier = Modifier) {
            titleBar.invoke()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .padding(horizontal = 16.dp),
                horizontalAlignment = contentHorizontalAlignment,
            ) {
                // The content runs in the inner Column's scope, so it can use ColumnScope
                // modifiers such as weight.
                content.invoke(this)
            }
        }

        // Bottom button area, faded into the scrolling content by a gradient strip
        button?.let {
            // This Box child is declared after the Column, so it draws on top of the content. The
            // content column reserves no space for it. With a null button the whole panel is
            // skipped.
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // This 24dp strip fades from transparent at its top to the surface color at its
                // bottom, so content scrolling beneath it blends into the solid panel.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    VCTheme.colors.surface,
                                ),
                            )
                        ),
                )
                // The solid background hides content behind the button. There is no top padding
                // because the gradient strip already sits above.
                Column(
                    modifier = Modifier
                        .background(VCTheme.colors.surface)
                        .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                ) {
                    button.invoke(this)
                }
            }
        }
    }
}


