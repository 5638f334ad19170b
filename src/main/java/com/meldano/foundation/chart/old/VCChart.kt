/*
 * Draws a horizontally scrolling chart from a VCLineChartState: a fixed-size Box holds a LazyRow
 * of per-index blocks, with fixed overlay shapes drawn on top. Side effects keep the state in
 * sync. Visible item indices are written to selectedIndexList, scrolling clears the selection
 * unless an animated scroll is running, and a new selected point vibrates. A pinch turns scrolling
 * off, records the item under the pinch start and changes scale; each scale change made while
 * scrolling is off scrolls back to that item. Taps and long presses on items go through
 * onTouchEvent, which resets the selection flags and records the touched index.
 */
package com.meldano.foundation.chart.old

import androidx.compose.animation.core.Ease
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import com.meldano.foundation.chart.common.LongPressState
import com.meldano.foundation.chart.common.detectZoom
import com.meldano.foundation.chart.common.maxScrollFlingBehavior
import com.meldano.foundation.chart.old.shape.VCShape

@Composable
fun VCChart(
  state: VCLineChartState
) {
  if (state.isEnableScroll.value) {
    // Keyed on isScrollInProgress, so this reruns at every scroll start and stop. While an
    // animated scroll is flagged, the flag is only cleared when it stops, so the selection
    // survives it; any other scroll start clears the selection.
    LaunchedEffect(state.scrollState.isScrollInProgress) {
      // anmiateScrollToItem 이벤트는 clearSelect 가 동작 되면 안됨
      if (state.isAnimatedScrollEventActive) {
        if (!state.scrollState.isScrollInProgress) {
          state.isAnimatedScrollEventActive = false
        }
      } else {
        if (state.scrollState.isScrollInProgress) {
          state.clearSelection()
        }
      }
    }
  }

  // The derivedStateOf wrappers limit recomposition to changes of the first visible index or the
  // visible count, which are the keys of the effect below.
  val firstVisibleItemIndex =
    remember { derivedStateOf { state.scrollState.firstVisibleItemIndex } }
  val visibleItemsInfoSize =
    remember { derivedStateOf { state.scrollState.layoutInfo.visibleItemsInfo.size } }
  val feedback = LocalHapticFeedback.current

  LaunchedEffect(firstVisibleItemIndex.value, visibleItemsInfoSize.value) {
    // scrollState 가 변경됨에 따라 화면에 존재하는 Index 정보 업데이트
    val visibleItemsIndexList = state.scrollState.layoutInfo.visibleItemsInfo.map {
      it.index
    }
    // The first and last entries of this list bound which items draw their blocks.
    state.selectedIndexList.value = visibleItemsIndexList
  }

  // An empty list falls back to 0, so only index 0 can draw blocks.
  val selectedFirstIndex = state.selectedIndexList.value.firstOrNull() ?: 0
  val selectedLastIndex = state.selectedIndexList.value.lastOrNull() ?: 0

  // These hold the item index and the negated item offset found at pinch start, and are reused as
  // the scroll target after every scale change.
  var startIndex by remember { mutableIntStateOf(0) }
  var startOffset by remember { mutableIntStateOf(0) }

  // Reruns on every scale change, but only scrolls back to the anchor during a pinch, while
  // scrolling is disabled.
  LaunchedEffect(state.scale.value) {
    // zoom 시 scrollToItem
    if (!state.isEnableScroll.value) {
      state.scrollState.scrollToItem(startIndex, startOffset)
    }
  }

  val animatedHeight by animateDpAsState(
    targetValue = state.height.value,
    animationSpec = tween(300, easing = Ease),
    label = ""
  )

  // The default height is shown during initial loading; after that, height changes animate over
  // 300 ms. Without useDefaultHeight, the height applies at once.
  val heightWithDefault = if (state.useDefaultHeight) {
    if (state.isInitLoading.value) {
      state.defaultHeight
    } else {
      animatedHeight
    }
  } else state.height.value

  // The LazyRow is shifted down by extraTopHeight, and the overlays can use the extra space above
  // and below it.
  val boxHeight = heightWithDefault + state.extraTopHeight + state.extraBottomHeight

  // 선택된 point 가 있으면 haptic feedback 동작
  LaunchedEffect(state.selectedPoint.value) {
    // Only a non-null point vibrates, so clearing the selection to null is silent.
    state.selectedPoint.value?.let {
      feedback.performHapticFeedback(HapticFeedbackType.LongPress)
    }
  }

  Box(
    modifier = Modifier
      .width(state.width)
      .height(boxHeight),
    contentAlignment = Alignment.TopStart
  ) {
    LazyRow(
      modifier = Modifier
        .width(state.width - state.leftMargin - state.rightMargin)
        .height(boxHeight)
        .offset(state.leftMargin, state.extraTopHeight)
        .then(
          if (state.isEnableZoom) {
            Modifier.pointerInput(Unit) {
              // 2 이상의 손가락의 핀치인지 판독한다
              detectZoom(onZoomStart = {
                if (state.isEnableScroll.value) {
                  // 1. 시작 포인트 기록
                  state.isEnableScroll.value = false
                  state.centroid.value = it
                  // 2. 시작 포인트 아래에 있는 아이템의 index 와 offset 기록
                  state.scrollState.layoutInfo.visibleItemsInfo.forEach { item ->
                    if ((item.offset <= it) && (it <= (item.offset + item.size))) {
                      startIndex = item.index
                      startOffset = -item.offset
                    }
                  }
                }
              }, onZoomEnd = {
                if (!state.isEnableScroll.value) {
                  state.isEnableScroll.value = true
                }
              }) { newScale ->
                // 1 에 아주 가까운 변화는 무시한다
                if (newScale > 1f && newScale < 1.003f) {
                  return@detectZoom
                }
                if (newScale < 1f && newScale > 0.997f) {
                  return@detectZoom
                }
                // Multiplying by 2 minus newScale inverts the gesture: with scale 2 and newScale
                // 1.1, this gives 2 × 0.9 = 1.8. The result is then clamped to
                // zoomFactorMin..zoomFactorMax.
                val newFactor = (state.scale.value * (1 - newScale + 1))
                  .coerceAtLeast(state.zoomFactorMin)
                  .coerceAtMost(state.zoomFactorMax)
                // At a clamp bound the value is unchanged, so neither the scale nor the selection
                // is touched.
                if (state.scale.value != newFactor) {
                  state.scale.value = newFactor
                  state.clearSelection()
                }
              }
            }
          } else {
            Modifier
          }
        ),
      state = state.scrollState,
      flingBehavior = maxScrollFlingBehavior(),
      userScrollEnabled = state.isEnableScroll.value,
    ) {
      items(
        items = state.indexList.value,
      ) { index ->
        val localIndex = index - selectedFirstIndex

        Box(
          modifier = Modifier
            .background(state.lineChartColors.backgroundColor)
            .pointerInput(Unit) {
              detectTapGestures(
                onLongPress = {
                  onTouchEvent(state, false, it, index)
                }, onTap = {
                  onTouchEvent(state, true, it, index)
                }
              )
            }
            .pointerInput(Unit) {
              // 롱프레스 후 드래그 상태를 업데이트하고 드래그 양을 누적한다
              detectDragGesturesAfterLongPress(
                onDragStart = {
                  state.longPressState.value = LongPressState.START
                },
                onDragEnd = {
                  state.longPressState.value = LongPressState.END
                },
              ) { _, dragAmount ->
                state.longPressState.value = LongPressState.IN_PROGRESS
                // Drag is only accumulated in long-press mode; onTouchEvent resets the total to 0
                // on each new press.
                if (state.isLongPressActive.value) state.accDragAmount.value += dragAmount.x
              }
            }
        ) {

          state.rectBlock?.Shape()

          // 리스트 렌더링 스펙을 줄이기 위해서 화면에 보이는 범위의 블럭만 그린다
          if ((selectedFirstIndex <= index) && (index <= selectedLastIndex)) {
            BlockList(state.lineBlockList, localIndex)
            BlockList(state.timeBlockList, localIndex)
            BlockList(state.eventBlockList, localIndex)
          }
        }
      }
    }

    // These are drawn after the LazyRow, so they sit on top in this order and do not scroll.
    FixedList(list = state.axisFixedList)
    FixedList(list = state.guideFixedList)
    FixedList(list = state.averageGlucoseFixedList)
    FixedList(list = state.tooltipFixedList)
    FixedList(list = state.landingTooltipFixedList)
    FixedList(list = state.eventFixedList)
    FixedList(list = state.timeFixedList)
  }
}

/**
 * Makes tap and long-press mode mutually exclusive, turns landing off, blanks selectedShapeKey,
 * stores the offset in the field for the active mode, resets the drag total and records the
 * touched index.
 */
private fun onTouchEvent(
  state: VCLineChartState,
  isTabActive: Boolean,
  offset: Offset,
  index: Int
) {
  state.isTabActive.value = isTabActive
  state.isLongPressActive.value = !isTabActive
  state.isLandingActive.value = false
  state.selectedShapeKey.value = ""
  if (isTabActive) {
    state.tabOffset.value = offset
  } else {
    state.longPressOffset.value = offset
  }
  state.accDragAmount.value = 0f

  state.selectedIndex.value = index
}

@Composable
private fun FixedList(
  list: List<VCShape>
) {
  list.forEach {
    it.Shape()
  }
}

@Composable
private fun BlockList(
  blockList: List<List<VCShape>>,
  index: Int
) {
  // getOrNull makes an out-of-range index draw nothing, which covers negative localIndex and lists
  // shorter than the visible range.
  blockList.getOrNull(index)?.forEach {
    it.Shape()
  }
}
