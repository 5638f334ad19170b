/*
 * Builds a modifier that listens for vertical drags and sends them to three handlers that share
 * two float references. The start handler gets the start reference. The vertical drag handler
 * writes the pointer's y position into the end reference on every move. The end handler gets both
 * references along with the chart interaction, the line chart state and the feed scroll state.
 */
package com.meldano.feature.diary.presentation.screen

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.meldano.foundation.chart.common.Interaction
import com.meldano.foundation.chart.linechart.LineChartState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Compose 이벤트 핸들러: 세로 드래그 제스처 처리
class DragGestureModifier(
    private val startDragOffsetY: Ref.FloatRef,
    private val endDragOffsetY: Ref.FloatRef,
    private val interaction: Interaction,
    private val coroutineScope: CoroutineScope,
    private val lineChartState: State<LineChartState>,
    private val feedScrollState: LazyListState,
) : (Modifier, Composer, Int) -> Modifier {
    override fun invoke(
        acc: Modifier,
        it: Composer,
        unit: Int,
    ): Modifier {
        // This replaceable group must be closed by endReplaceableGroup before returning, or the
        // composer's groups become unbalanced.
        it.startReplaceableGroup(68427062)

        // Because pointerInput is keyed on Unit, the gesture coroutine survives recompositions, so
        // the handlers keep the objects they captured when it first started.
        val acc =
            acc.pointerInput(Unit) {
                detectVerticalDragGestures(
                    onDragStart = DragOffsetRecorder(startDragOffsetY),
                    onDragEnd =
                        ExpandShrinkDragHandler(
                            endDragOffsetY,
                            startDragOffsetY,
                            interaction,
                            coroutineScope,
                            lineChartState,
                            feedScrollState,
                        ),
                    onVerticalDrag = DragOffsetYUpdater(endDragOffsetY),
                )
            }

        it.endReplaceableGroup()
        return acc
    }
}
