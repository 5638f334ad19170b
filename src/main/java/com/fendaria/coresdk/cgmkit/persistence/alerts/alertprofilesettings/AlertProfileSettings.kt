package com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An instance that represent the database table joined mapping which contains
 * [AlertProfileRecord], [AlertSettingsRecord] and [AlertScheduleRecord]
 */
data class AlertProfileSettings(
    @Embedded
    val alertProfileRecord: AlertProfileRecord,

    @Relation(
        entity = AlertSettingsRecord::class,
        parentColumn = "column_settings_profile_id",
        entityColumn = "column_alert_profile_type_id"
    )
    val alertSettingsList: MutableList<AlertSettingsRecord>,

    @Relation(
        entity = AlertScheduleRecord::class,
        parentColumn = "column_settings_profile_id",
        entityColumn = "column_alert_profile_type_id"
    )
    val alertScheduleRecord: AlertScheduleRecord?
)
