/*
 * Suspends while collecting the quiet-modes flow from persistence, drops null emissions and hands
 * each remaining value to a QuietModesSettingsCollector built on SettingsService.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import app.loader.QuietModesSettingsCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

internal class QuietModesWatcher(val settingsService: SettingsService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        settingsService.persistence.quietModesRepository.getQuietModesWithExceptionHandling().filterNotNull().collect(QuietModesSettingsCollector(settingsService))
    }
}
