/*
 * Suspend action that ignores its scope and asks the view model to load CGM data for the date
 * range fixed at construction.
 */
package com.meldano.feature.diary.presentation.screen

import kotlinx.coroutines.CoroutineScope

internal class LoadCgm(
    private val model: DiaryViewModel,
    private val startDateString: String,
    private val endDateString: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.getCgm(startDateString, endDateString)
    }
}
