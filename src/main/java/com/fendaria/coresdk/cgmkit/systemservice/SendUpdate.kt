/*
 * Emits a settings change, stamped with the provider's current time, to subscribers of the
 * settings state flow.
 */
package com.fendaria.coresdk.cgmkit.systemservice

internal suspend fun SettingsService.sendUpdate(type: SettingsChangeType) {
    _settingsChangedStateFlow.emit(SettingsChangedInfo(timeProvider.currentTime, type))
}
