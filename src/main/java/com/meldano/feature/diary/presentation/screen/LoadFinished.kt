/*
 * Suspend action ending a diary load: it marks the line chart as loaded, then notifies at most one
 * optional callback.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.CoroutineScope

internal class LoadFinished(
    private val model: DiaryViewModel,
    private val finishedPaging: ((Boolean) -> Unit)?,
    private val canPagingBackward: Boolean,
    private val loadingState: DiaryLoadingState,
    private val finishedJump: (() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model._lineChartLoaded.value = true
        // Paging is tested first, so a JUMP load that runs while paging calls only finishedPaging;
        // a null callback for the chosen branch does nothing.
        when {
            model._isPaging.value -> {
                finishedPaging?.invoke(canPagingBackward)
            }

            loadingState == DiaryLoadingState.JUMP -> {
                finishedJump?.invoke()
            }

            else -> {}
        }
    }
}
