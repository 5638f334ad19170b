/*
 * Uploads one alert profile as JSON and, on success, marks the stored profile of the same type as
 * synced. The server model also records whether this profile type is the current one. It is
 * serialized with gsonWithNoAdapters and written under syncName, and any non-Success result goes
 * to handleUserAlertsSyncError.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.AlertProfileServerModel
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.NamedValuesResult
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.utils.JsonHelper

private suspend fun SettingsSyncManager.syncAlertSettings(alertSettings: AlertSettingsPersistence) {
    val currentSettings = userAlertsRepository.readUserAlertSettings()

    val alertSetting = AlertProfileServerModel.fromAlertSetting(
        alertSettings,
        currentSettings.alertProfileType == alertSettings.alertProfileType
    )

    val alertSettingJson = JsonHelper.gsonWithNoAdapters.toJson(alertSetting)
    val value = updateOrCreateRecord(alertSettings.syncName, alertSettingJson)

    if (value !is NamedValuesResult.Success) {
        handleUserAlertsSyncError(alertSettings)
    } else {
        // If no stored profile has this type, find returns null and nothing is updated.
        userAlertsRepository.readAllUserAlertSettings()
            .find { it.alertProfileType == alertSettings.alertProfileType }
            ?.run {
                updateLastSyncTime(universalTimeProvider)
                userAlertsRepository.setUserAlertSettings(this, false)
            }

    }
}
