/*
 * Enumerates the device states and maps each one to display choices: whether a detail button or an
 * extra notice shows, which icon applies, and which title and description string resources apply.
 * Each mapping is a when expression per constant, so a new constant only changes a result if it is
 * added to that branch.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R

/**
 * Representation of the device's state.
 */
enum class SmartCapState {
    DEVICE_DISCONNECTED, // disconnected
    DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE, // not ready
    DEVICE_READY_TO_BEGIN_AN_INJECTION_SEQUENCE, // ready
    DOSES_SETTING_IN_PROGRESS, // doses setting in progress
    INJECTION_IN_PROGRESS, // injection in progress
    KNOB_WAITING_0, // knob waiting 0
    AUTOCALIBRATION, // auto calibration
    OFFSET_REQUIRE_REFRESH, // offset require refresh
    ERROR_DETECTED, // error
    MAGNETIC_FIELD_TOO_STRONG, // mallya magnetic field too strong
    EASYLOG_OR_KNOB_NOT_CORRECTLY_ASSEMBLED, // easylog or knob not correctly assembled
    DEVICE_BODY_NOT_MOUNTED, // device body not mounted or detected
    NONE,
    ;

    /**
     * Only the error and disconnected states get a detail button; every other constant, NONE
     * included, falls to false.
     */
    val showDetailBtn: Boolean
        get() = when (this) {
            ERROR_DETECTED,
            DEVICE_DISCONNECTED
            -> true
            else -> false
        }

    /**
     * Seven states need an additional notice; the ready, in-progress, calibration, offset refresh
     * and NONE states do not.
     */
    val showAdditionalNotice: Boolean
        get() = when (this) {
            ERROR_DETECTED,
            DEVICE_DISCONNECTED,
            DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE,
            KNOB_WAITING_0,
            MAGNETIC_FIELD_TOO_STRONG,
            DEVICE_BODY_NOT_MOUNTED,
            EASYLOG_OR_KNOB_NOT_CORRECTLY_ASSEMBLED
            -> true
            else -> false
        }

    /**
     * Only ERROR_DETECTED gets the warning drawable; every other state gets the error drawable,
     * including states that never show a notice.
     */
    @DrawableRes
    fun getIconRes(): Int {
        return when (this) {
            ERROR_DETECTED -> R.drawable.ic_24_warning
            else -> R.drawable.ic_24_error
        }
    }

    @StringRes
    fun getTitleRes(): Int {
        // States without a branch, such as AUTOCALIBRATION or NONE, return 0, which Android never
        // assigns as a resource id.
        return when (this) {
            ERROR_DETECTED -> R.string.mallya_error_detected
            DEVICE_DISCONNECTED -> R.string.mallya_not_connected
            DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE -> R.string.mallya_device_not_ready
            KNOB_WAITING_0 -> R.string.mallya_knob_waiting_0
            MAGNETIC_FIELD_TOO_STRONG -> R.string.mallya_magnetic_field
            DEVICE_BODY_NOT_MOUNTED -> R.string.mallya_device_body_not_mounted
            else -> 0
        }
    }

    @StringRes
    fun getDescriptionRes(): Int {
        // Mirrors the title mapping branch for branch, so a state has a description exactly when
        // it has a title.
        return when (this) {
            ERROR_DETECTED -> R.string.mallya_error_detected_desc
            DEVICE_DISCONNECTED -> R.string.mallya_not_connected_desc
            DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE -> R.string.mallya_device_not_ready_desc
            KNOB_WAITING_0 -> R.string.mallya_knob_waiting_0_desc
            MAGNETIC_FIELD_TOO_STRONG -> R.string.mallya_magnetic_field_desc
            DEVICE_BODY_NOT_MOUNTED -> R.string.mallya_device_body_not_mounted_desc
            else -> 0
        }
    }
}
