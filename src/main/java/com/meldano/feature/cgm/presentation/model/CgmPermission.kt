package com.meldano.feature.cgm.presentation.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.feature.cgm.presentation.R

/** The four rows of the permission check screen, in the order they are asked for. */
enum class CgmPermission(@DrawableRes val imageRes: Int, @StringRes val title: Int, @StringRes val content: Int) {
    ALARM(R.drawable.ic_24_alarm_profile, R.string.alarm, R.string.alarm_permission_description),
    CAMERA(R.drawable.ic_24_camera, R.string.camera, R.string.camera_permission_description),
    BLUETOOTH(R.drawable.ic_24_bluetooth, R.string.bluetooth, R.string.bluetooth_permission_description),
    BATTERY(R.drawable.ic_24_battery, R.string.battery, R.string.ignore_battery_optimization_description),
}
