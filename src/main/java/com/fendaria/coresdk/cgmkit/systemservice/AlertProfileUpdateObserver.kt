/*
 * Handles an updated alert profile the same way the delete observer does, but builds the
 * AlertProfilesUpdatedInfo without a deletion-time argument.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertProfilesUpdatedInfo
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence

internal class AlertProfileUpdateObserver(private val settingsService: SettingsService) : (AlertSettingsPersistence) -> Unit {
    override fun invoke(settingsPersistece: AlertSettingsPersistence) {
        val profilesUpdatedInfo = AlertProfilesUpdatedInfo(listOf(settingsPersistece))
        // Processing runs before sendUpdate, so listeners hear of the change only after the
        // service has handled it.
        settingsService.processUpdatedAlertProfiles(profilesUpdatedInfo)
        settingsService.sendUpdate(SettingsChangeType.AlertProfiles(profilesUpdatedInfo))
    }
}
