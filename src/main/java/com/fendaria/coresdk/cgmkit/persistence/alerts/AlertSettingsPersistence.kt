package com.fendaria.coresdk.cgmkit.persistence.alerts

import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.SettingsSyncManager
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.ISyncableRecord
import com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager.models.SyncableRecord
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType

internal const val NOT_SET_YET = 0L

// Missing class written from its callers (SettingsService, the settings sync, the profile observers).
/** One stored alert profile: its type and each alert type's [AlertSetting]; synced under its profile's key. */
class AlertSettingsPersistence(
    val alertProfileType: AlertProfileType,
    private val alertSettings: Map<AlertTypes, AlertSetting>,
) : SyncableRecord(), ISyncableRecord {
    override val syncName: String
        get() = if (alertProfileType == AlertProfileType.PRIMARY) {
            SettingsSyncManager.StorageKeys.PRIMARY_ALERT_SETTINGS.key
        } else {
            SettingsSyncManager.StorageKeys.SECONDARY_ALERT_SETTINGS.key
        }

    fun getAlertSetting(type: AlertTypes): AlertSetting? = alertSettings[type]
}
