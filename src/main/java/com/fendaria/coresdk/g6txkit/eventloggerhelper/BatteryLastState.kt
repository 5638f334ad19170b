package com.fendaria.coresdk.g6txkit.eventloggerhelper

import androidx.annotation.VisibleForTesting

/**
 * Depending on if you're logging transmitter battery levels please add one or more variables here
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
class BatteryLastState {
    companion object {
        /**
         * Is the battery low state logged. For example a "TransmitterBatteryLow" event
         */
        var isLowLogged: Boolean? = null
    }
}
