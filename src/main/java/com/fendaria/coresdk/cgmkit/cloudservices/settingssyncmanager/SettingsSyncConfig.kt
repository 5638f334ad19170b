package com.fendaria.coresdk.cgmkit.cloudservices.settingssyncmanager

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSetting
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertTypes

/**
 * POJO to setup default values for settings synchronization feature.
 * The `SettingsSyncConfig` default constructor sets up an empty config.
 */
data class SettingsSyncConfig(
    val appSettingsSync: String? = null,

    val g6AppSettingsSync: String? = null,

    /**
     * The default values for alert preferences.
     */
    val alertSettingsDefault: Map<AlertTypes, AlertSetting> = mapOf()

)
