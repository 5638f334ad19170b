/*
 * Gives composable content a manager whose submitted handlers pass through a shared flow debounced
 * by 300 ms, so a rapid burst runs only its last handler.
 */
@file:JvmName("MultipleEventsCutterManagerKt")

package com.meldano.foundation.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

/**
 * 버튼 클릭 고속 중복 클릭 방지
 * 이벤트 처리가 필요한 부분에 컬렉터를 생성
 */
@Composable
fun <T> multipleEventsCutter(
    content: @Composable (MultipleEventsCutterManager) -> T
): T {
    val debounceState = remember {
        // One extra slot with DROP_OLDEST means tryEmit never fails or suspends; a newer handler
        // replaces one still pending.
        MutableSharedFlow<() -> Unit>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST // drop oldest item when buffer exceeded
        )
    }

    val eventManager = object : MultipleEventsCutterManager {
        override fun processEvent(event: () -> Unit) {
            debounceState.tryEmit(event)
        }
    }

    val returnValue = content(eventManager)

    // A constant key starts the collector once, and it runs until the composable leaves
    // composition.
    LaunchedEffect(true) {
        debounceState
            .debounce(300)
            .collect { it() }
    }

    return returnValue
}
