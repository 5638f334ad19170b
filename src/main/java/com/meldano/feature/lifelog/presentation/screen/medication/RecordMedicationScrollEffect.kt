package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.feature.lifelog.presentation.screen.sleep.SelectedComponentType
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import com.meldano.common_ui.util.toPx
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * 선택된 입력 영역에 맞춰 리스트를 스크롤합니다.
 *
 * MEMO 가 선택되면 maxEndOffset 만큼 스크롤하고,
 * FIELD 가 선택된 상태에서 maxEndOffset 이 이전 값보다 커지면 잠시 후 그라데이션 높이만큼 더 스크롤합니다.
 */
internal suspend fun scrollRecordMedication(
    listState: LazyListState,
    prevScrollStateMaxValue: Ref.IntRef,
    gradientHeight: Dp,
    expandedInput: MutableState<SelectedComponentType>,
    maxEndOffset: State<Int>,
) {
    // MEMO scrolls by the full maxEndOffset, then returns below, since only FIELD continues.
    if (expandedInput.value == SelectedComponentType.MEMO) {
        val scrollValue = maxEndOffset.value.toFloat()
        listState.animateScrollBy(scrollValue)
    }

    if (expandedInput.value !== SelectedComponentType.FIELD) {
        return
    }

    // If the max did not grow, just record it, so later growth is measured from this value.
    if (prevScrollStateMaxValue.element >= maxEndOffset.value) {
        prevScrollStateMaxValue.element = maxEndOffset.value
        return
    }

    // The scroll offset is read only after this 100 ms pause.
    delay(100)

    // E.g. an offset of 30 px plus a gradient of 48 px scrolls by 78 px.
    val scrollValue = listState.firstVisibleItemScrollOffset + gradientHeight.toPx()

    listState.animateScrollBy(
        scrollValue,
    )

    prevScrollStateMaxValue.element = maxEndOffset.value
}
