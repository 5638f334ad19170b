/*
 * Describes each connectable health data source by its name string, its icon from the setting
 * module's own resources, and flags for whether disconnect and sync options apply to it.
 */
package com.meldano.feature.setting.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.meldano.common_ui.R
import com.meldano.feature.setting.presentation.R as SettingR

enum class HealthDataType(
    @StringRes val nameRes: Int,
    @DrawableRes val imageRes: Int,
    val hasDisconnectOption: Boolean,
    val hasSyncOption: Boolean
) {
    /**
     * Offers neither disconnect nor sync, unlike INBODY, which offers both.
     */
    HEALTH_CONNECT(
        nameRes = R.string.connect_health_connect,
        imageRes = SettingR.drawable.img_56_healthconnect,
        hasDisconnectOption = false,
        hasSyncOption = false,
    ),
    INBODY(
        nameRes = R.string.connect_inbody,
        imageRes = SettingR.drawable.img_56_inbody,
        hasDisconnectOption = true,
        hasSyncOption = true,
    )
}
