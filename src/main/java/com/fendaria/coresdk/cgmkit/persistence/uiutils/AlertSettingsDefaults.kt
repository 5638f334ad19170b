/*
 * Supplies fallback alert settings via companion getters; the display profile name is the PRIMARY
 * constant's name.
 */
package com.fendaria.coresdk.cgmkit.persistence.uiutils

import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSchedule

class AlertSettingsDefaults {
    companion object {
        /**
         * Each read builds a new schedule with seven false flags and two zero Longs.
         */
        val defaultAlertSchedule: AlertSchedule
            get() = AlertSchedule(false, false, false, false, false, false, false, 0L, 0L)

        val defaultDisplayProfileName: String
            get() = AlertProfileType.PRIMARY.name

        val defaultProfile: AlertProfileType
            get() = AlertProfileType.PRIMARY

    }
}
