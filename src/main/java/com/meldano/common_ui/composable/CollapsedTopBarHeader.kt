/*
 * Draws the collapsed toolbar as a lazy list item: a fixed-height box holds CollapsedTopBar, with
 * caller content layered over it. Collapse state and scroll offset come in as State holders and
 * are read during composition, so the item recomposes when they change. The measured bar height
 * goes into the shared headerSizeState only while collapsed, the opposite case to the expanded
 * header, so the holder follows whichever header matches the current state.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

import com.meldano.common_ui.design_system.widget.NavigationButton

/**
 * headerSizeState is optional; when it is null, the size is still measured but nothing is
 * recorded.
 */
private class CollapsedTopBarHeader(
    private val navigationButton: NavigationButton,
    private val onNavigationClick: () -> Unit,
    private val trailing: @Composable (RowScope.() -> Unit),
    private val collapsedTitle: String?,
    private val title: String,
    private val isCollapsed: State<Boolean>,
    private val scrollOffset: State<Int>,
    private val showFadeLine: Boolean,
    private val headerSizeState: MutableState<Float>?,
    private val collapsedTopBarContent: @Composable (BoxScope.() -> Unit),
) {
    @Composable
    fun LazyItemScope.Content() {
        // Toolbar
        Box(
            modifier = Modifier.height(COLLAPSED_TOP_BAR_HEIGHT),
            contentAlignment = Alignment.TopStart,
        ) {
            // The size callback is remembered with headerSizeState as its key, so a new holder
            // gets a new lambda. isCollapsed is read inside the callback when it runs, so it sees
            // the current value without being a key.
            CollapsedTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged(
                        remember(headerSizeState) {
                            { size: IntSize ->
                                // 사이즈 변화 되면 높이 값 넘김
                                if (isCollapsed.value) {
                                    // Stores the height in pixels as a Float, e.g. a bar measured
                                    // at 56 pixels high stores 56.0f; nothing is written while the
                                    // header is expanded.
                                    headerSizeState?.value = size.height.toFloat()
                                }
                            }
                        },
                    ),
                navigationButton = navigationButton,
                onNavigationClick = onNavigationClick,
                trailing = trailing,
                title = collapsedTitle ?: title,
                isCollapsed = isCollapsed.value,
                scrollOffset = scrollOffset.value,
                showFadeLine = showFadeLine,
            )
            // Called after the bar inside the same Box, so it is drawn on top of it, aligned to
            // the top start.
            collapsedTopBarContent()
        }
    }
}
