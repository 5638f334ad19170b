package com.meldano.feature.diary.presentation.screen

import androidx.compose.ui.input.pointer.PointerInputChange
import kotlin.jvm.internal.Ref

// Compose 이벤트 핸들러: 드래그 중 Y좌표를 추적하여 끝 위치 업데이트
class DragOffsetYUpdater(
    private val endDragOffsetY: Ref.FloatRef,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        // Stores the absolute pointer Y, overwritten on every event; dragAmount is never
        // accumulated.
        endDragOffsetY.element = change.position.y
    }
}
