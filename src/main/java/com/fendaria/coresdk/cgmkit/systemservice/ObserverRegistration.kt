/*
 * Registers the persistence observers that keep SettingsService in step: alert-profile updates and
 * deletes from userAlertsRepository, and key/value updates and deletes from
 * syncableKeyValueRepository.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import kotlinx.coroutines.CoroutineScope

internal class ObserverRegistration(val settingsService: SettingsService) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Inside with, this is settingsService, which every observer receives.
        with(settingsService) {
            // Observe userAlertsDatabase
            persistence.userAlertsRepository.addRepositoryUpdateObserver(AlertProfileUpdateObserver(this))
            persistence.userAlertsRepository.addRepositoryDeleteObserver(AlertProfileDeleteObserver(this))

            // Observe key/values
            persistence.syncableKeyValueRepository.addRepositoryUpdateObserver(KeyValueUpdateObserver(this))
            persistence.syncableKeyValueRepository.addRepositoryDeleteObserver(KeyValueDeleteObserver(this))
        }
    }
}
