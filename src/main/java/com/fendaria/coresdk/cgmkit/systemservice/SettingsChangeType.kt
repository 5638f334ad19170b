package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertProfilesUpdatedInfo
import com.fendaria.coresdk.cgmkit.persistence.entities.KeyValue
import com.fendaria.coresdk.cgmkit.persistence.quietmodes.QuietModesSettings

// Missing from the first commit: the kinds its callers send, each with what changed.
/** What a settings change was about. */
sealed class SettingsChangeType {
    data class KeyValues(val keyValue: KeyValue) : SettingsChangeType()

    data class SyncableKeyValues(val keyValue: KeyValue) : SettingsChangeType()

    data class QuietModes(val quietModesSettings: QuietModesSettings) : SettingsChangeType()

    data class AlertProfiles(val alertProfilesUpdatedInfo: AlertProfilesUpdatedInfo) : SettingsChangeType()
}
