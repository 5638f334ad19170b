/*
 * Groups feed events by calendar day and, when an event key is chosen, moves a line chart and a
 * feed list to that event. getEventListMap builds the day-keyed map that scrollEvent later reads
 * to fill the current day's list. scrollEvent runs in the given coroutine scope: it marks the
 * matching item selected, sets the chart's current date and replaces the current list. It then
 * launches a horizontal chart scroll and, in portrait only, a vertical feed scroll. The vertical
 * index is looked up in currentEventList, so that state must be updated first.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.util.toPx
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.common.extension.toMidnightInstant
import com.meldano.foundation.chart.linechart.LineChartState
import com.meldano.foundation.chart.linechart.scrollToTargetDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object PghdDataUtil {
    /**
     * Keys are the epoch seconds of each item's midnight instant, and days keep the order in which
     * they first appear in eventList; an empty input gives an empty map.
     */
    fun getEventListMap(eventList: List<FeedItemData>): LinkedHashMap<Long, List<FeedItemData>> {
        val eventListMap = LinkedHashMap<Long, List<FeedItemData>>()

        eventList.forEach { item ->
            val date = item.date.toMidnightInstant().epochSecond
            if (eventListMap[date] == null) eventListMap[date] = mutableListOf()

            (eventListMap[date] as? MutableList)?.add(item)
        }
        return eventListMap
    }

    internal fun scrollEvent(
        state: LineChartState,
        interaction: Interaction,
        feedScrollState: LazyListState,
        eventList: List<FeedItemData>,
        eventListMap: LinkedHashMap<Long, List<FeedItemData>>?,
        currentEventList: MutableState<List<FeedItemData>>,
        isFriendDiary: Boolean,
        isPortrait: Boolean,
        isAnimate: Boolean,
        coroutineScope: CoroutineScope,
        key: String,
        centerWidth: Float
    ) {
        coroutineScope.launch {
            // 이벤트 선택처리
            var selectedItem: FeedItemData? = null
            eventList.forEach { item ->
                item.isSelected.value = item.key == key
                if (item.isSelected.value) selectedItem = item
            }
            // If no item matches key, every item has already been deselected and nothing else is
            // updated.
            val selectedEvent = selectedItem ?: return@launch
            val selectedItemDate = selectedEvent.date.toMidnightInstant()

            interaction.currentDate.value = selectedItemDate
            // A null map or a day with no entry leaves the feed with an empty list.
            currentEventList.value = eventListMap?.get(selectedItemDate.epochSecond) ?: emptyList()

            // x축 scroll
            coroutineScope.launch {
                state.scrollToTargetDate(interaction, selectedEvent.date, additionalScrollOffset = centerWidth)
            }

            // y축 scroll
            if (isPortrait) {
                var sIndex = -1
                var sOffset = 0
                val topItemIndex = if (isFriendDiary) 1 else 2

                currentEventList.value.forEachIndexed { index, item ->
                    if (item.key == key) {
                        sIndex = index
                    }
                }

                if (sIndex == -1) return@launch

                sIndex += topItemIndex

                // Example: not a friend diary, event at index 0 gives sIndex 2, which equals
                // topItemIndex, so the target becomes item 1 with a -1dp offset; index 3 gives
                // item 5 with a -40dp offset.
                if (sIndex == topItemIndex) {
                    sIndex = topItemIndex - 1
                    sOffset -= 1.dp.toPx().toInt()
                } else sOffset -= 40.dp.toPx().toInt()

                coroutineScope.launch {
                    sIndex.takeIf { sIndex >= 0 }?.run {
                        if (isAnimate) {
                            feedScrollState.animateScrollToItem(sIndex, sOffset)
                        } else {
                            feedScrollState.scrollToItem(sIndex, sOffset)
                        }
                    }
                }
            }
        }
    }
}
