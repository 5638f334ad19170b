package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.util.toPx
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.data.Record
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Builds the select callback. It clears every item in eventList and then marks this one, so only
 * this item stays selected. It then scrolls the feed and syncs the chart.
 */
internal fun PghdFeedItemSelect(
    onSelect: (String, Long, Long) -> Unit,
    item: FeedItemData,
    eventList: List<FeedItemData>,
    index: Int,
    isFriendItem: Boolean,
    isFeedTab: Boolean,
    coroutineScope: CoroutineScope,
    state: LineChartState?,
    interaction: Interaction?,
    feedScrollState: LazyListState,
): () -> Unit = {
    onSelect(
        item.dataType.name,
        item.id,
        item.date.epochSecond,
    )
    eventList.forEach { it.isSelected.value = false }
    item.isSelected.value = true

    val scrollIndex = Ref.IntRef().apply {
        this.element = index
    }

    // 대체 스크롤의 index 와 offset
    val scrollOffset = Ref.IntRef()
    val itemRowLength = if (isFriendItem) 1 else 2

    // 피드 탭이 아닐 때만 스크롤 포지션 보정
    if (!isFeedTab && scrollIndex.element <= eventList.lastIndex) {
        // Shifts past itemRowLength leading rows, e.g. index 3 becomes 5 for own items and 4 for
        // friend items.
        scrollIndex.element += itemRowLength

        when (scrollIndex.element) {
            // 첫 아이템이면 index 를 한 칸 당기고 offset 패딩(dp -> px)은 1dp 만 적용
            itemRowLength -> {
                scrollIndex.element = itemRowLength - 1
                scrollOffset.element -= 1.dp.toPx().toInt()
            }

            else -> {
                // offset 패딩(dp -> px)
                scrollOffset.element -= 40.dp.toPx().toInt()
            }
        }
    }

    coroutineScope.launch {
        scrollFeedToSelectedItem(scrollIndex, feedScrollState, scrollOffset)
    }

    // === 차트와 동기화

    if (state != null && interaction != null) {
        // 이미 차트에서 선택된 레코드면 동기화하지 않음
        if (item.key != interaction.selectedRecord.value?.getKey()) {
            // Flattens every block's records so the item can be matched by key across all blocks.
            val allItems = mutableListOf<Record>()
            state.blockList.forEach { block ->
                allItems.addAll(block.recordList)
            }

            // If no record has this key, the chart selection is left as it was.
            allItems.find { item.key == it.getKey() }?.let {
                //  차트의 Interaction 객체 선택 초기화
                interaction.resetSelection()

                // 피드에서 선택된 아이템으로 차트 갱신
                interaction.selectedRecord.value = it
            }
        }
    }
}
