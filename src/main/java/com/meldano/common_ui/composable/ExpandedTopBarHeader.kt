/*
 * Draws the large-title header as a lazy list item: a Column holds ExpandedTopBar and passes the
 * caller content in as its bottom slot. Its measured height goes into the shared headerSizeState
 * only while the header is not collapsed.
 */
package com.meldano.common_ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

private class ExpandedTopBarHeader(
    private val title: String,
    private val isCollapsed: State<Boolean>,
    private val scrollOffset: State<Int>,
    private val headerSizeState: MutableState<Float>?,
    private val expandedTopBarContent: @Composable () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        // 큰 타이틀 영역
        Column(
            modifier = Modifier
                .onSizeChanged(
                    remember(headerSizeState) {
                        { size: IntSize ->
                            // 사이즈 변화 되면 높이 값 넘김
                            if (!isCollapsed.value) {
                                // This check is the reverse of the collapsed header's, so the two
                                // headers never write for the same state value; a 200-pixel column
                                // stores 200.0f.
                                headerSizeState?.value = size.height.toFloat()
                            }
                        }
                    },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both State values are read here, so this item recomposes whenever the collapse state
            // or the scroll offset changes.
            ExpandedTopBar(
                title = title,
                isCollapsed = isCollapsed.value,
                scrollOffset = scrollOffset.value,
                expandedTopBarBottomContent = expandedTopBarContent,
            )
        }
    }
}
