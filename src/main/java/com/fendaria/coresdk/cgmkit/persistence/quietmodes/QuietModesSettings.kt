package com.fendaria.coresdk.cgmkit.persistence.quietmodes

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.fendaria.coresdk.cgmkit.persistence.RoomTypeConverter

@Entity(
    tableName = "quiet_modes_settings",
    indices = [Index(value = ["column_quiet_modes_settings_id"], unique = true)]
)
@TypeConverters(RoomTypeConverter::class)
class QuietModesSettings {
    /**
     * With autoGenerate, an id of 0 lets Room assign a fresh id, so a new instance inserts as a
     * new row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "column_quiet_modes_settings_id")
    var quietModeSettingsId = 0L

    @ColumnInfo(name = "column_info_modal_shown")
    var isInfoModalShown = false

    /**
     * Column names become prefix plus field name, e.g. vibrate_quiet_modesquietModeTimer, which
     * keeps the two groups apart.
     */
    @Embedded(prefix = "vibrate_quiet_modes")
    var vibrateQuietModesSettings = getDefaultVibrateQuietModesSettings()

    @Embedded(prefix = "silence_quiet_modes")
    var silenceAllModeQuietModeSettings = getDefaultSilenceAllQuietModesSettings()

    /**
     * The unnamed third argument fills toolTipViewed. This default is identical to the vibrate one
     * below.
     */
    private fun getDefaultSilenceAllQuietModesSettings(): QuietModesSetting =
        QuietModesSetting(
            quietModeTimer = 0,
            quietModeActivatedTime = 0,
            false,
            isFirstTime = false,
            showFirstTimeAcknowledge = false
        )

    private fun getDefaultVibrateQuietModesSettings(): QuietModesSetting =
        QuietModesSetting(
            quietModeTimer = 0,
            quietModeActivatedTime = 0,
            false,
            isFirstTime = false,
            showFirstTimeAcknowledge = false
        )
}
