/*
 * Suspend action that ignores its scope and calls the view model's getFeeds with the fixed date
 * range, exactly as LoadFeeds does.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.CoroutineScope

internal class LoadFeedTabFeeds(
    private val model: DiaryViewModel,
    private val startDateString: String,
    private val endDateString: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getFeeds(startDateString, endDateString)
    }
}
