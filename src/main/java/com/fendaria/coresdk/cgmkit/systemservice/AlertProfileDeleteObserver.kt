/*
 * Handles a deleted alert profile by wrapping it alone in an AlertProfilesUpdatedInfo, passing
 * that to SettingsService for processing and then broadcasting it as an AlertProfiles change.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertProfilesUpdatedInfo
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType

internal class AlertProfileDeleteObserver(private val settingsService: SettingsService) : (AlertSettingsPersistence) -> Unit {
    override fun invoke(settingsPersistece: AlertSettingsPersistence) {
        // Only SECONDARY profiles get the current time as a deletion time; every other type passes
        // null.
        val serviceDeletionTime = if (settingsPersistece.alertProfileType == AlertProfileType.SECONDARY) {
            settingsService.timeProvider.getCurrentTime()
        } else {
            null
        }
        val profilesUpdatedInfo = AlertProfilesUpdatedInfo(listOf(settingsPersistece), serviceDeletionTime)
        settingsService.processUpdatedAlertProfiles(profilesUpdatedInfo)
        settingsService.sendUpdate(SettingsChangeType.AlertProfiles(profilesUpdatedInfo))
    }
}
