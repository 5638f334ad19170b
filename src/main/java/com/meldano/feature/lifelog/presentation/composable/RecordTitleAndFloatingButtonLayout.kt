/*
 * Builds a full-screen record screen in which a floating button sits over a transparent gradient,
 * above a lazy column with an animated toolbar holding a close button, the title and optional
 * trailing actions. The gradient layout measures its own height and passes it in. The column hands
 * that height to the caller's content and adds it to a bottom spacer, so the last items can scroll
 * above the button. When requested, a nested-scroll connection on the content column soaks up
 * leftover scroll.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.composable.conditional

/**
 * A null trailing becomes an empty slot. A null listState gets a freshly remembered state, while
 * the default state is remembered at the caller's site.
 */
@Composable
fun RecordTitleAndFloatingButtonLayout(
    title: String,
    onNavigationClick:() -> Unit,
    trailing: (@Composable RowScope.() -> Unit)? = {},
    button: @Composable ColumnScope.() -> Unit,
    listState: LazyListState? = rememberLazyListState(),
    preventNestedScroll: Boolean = false,
    contentHorizontalPadding: Dp = 16.dp,
    content: @Composable (ColumnScope.(gradientHeight: Dp) -> Unit)
) {
    // The button becomes the floating content, and the lambda receives the gradient height
    // measured by this layout.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = button
    ) { gradientHeight ->
        AnimatedToolbarLazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(VCTheme.colors.surface),
            listState = listState ?: rememberLazyListState(),
            navigationButton = NavigationButton.Close,
            onNavigationClick = onNavigationClick,
            title = title,
            trailing = trailing ?: {},
            content = {
                item { }
                item {
                    // The nested-scroll modifier comes before the padding, so it covers the whole
                    // padded column, and it is added only when preventNestedScroll is true.
                    Column(
                        modifier = Modifier
                            .conditional(preventNestedScroll) {
                                // Hands all leftover scroll back so the parent never receives it
                                this.nestedScroll(
                                    connection = remember {
                                        // Remember keeps one connection instance across
                                        // recompositions instead of building a new one each time.
                                        object : NestedScrollConnection {
                                            /**
                                             * Only the post-scroll phase is overridden, so the
                                             * default pre-scroll consumes nothing and the child
                                             * still scrolls first.
                                             */
                                            override fun onPostScroll(
                                                consumed: Offset,
                                                available: Offset,
                                                source: NestedScrollSource
                                            ): Offset {
                                                // Reporting everything available as consumed leaves
                                                // nothing to go on up the nested-scroll chain.
                                                return available
                                            }
                                        }
                                    }
                                )
                            }
                            .padding(horizontal = contentHorizontalPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The content gets the gradient height so it can size or offset its own
                        // elements against the floating area.
                        content(gradientHeight)
                    }
                }
                item {
                    // With a gradient height of 80dp, this leaves 128dp of empty space at the end
                    // of the list.
                    Spacer(Modifier.height(height = 48.dp + gradientHeight))
                }
            }
        )
    }
}
