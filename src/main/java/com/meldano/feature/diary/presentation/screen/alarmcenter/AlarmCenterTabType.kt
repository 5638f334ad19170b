/*
 * Defines the two alarm center tabs, each tied to the string resource used as its label.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import androidx.annotation.StringRes
import com.meldano.common_ui.R

enum class AlarmCenterTabType(
    @StringRes
    val tabName: Int,
) {
    NORMAL(tabName = R.string.normal),
    HOSPITAL_GROUP(tabName = R.string.hospital_group),
}
