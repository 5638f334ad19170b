/*
 * Supplies one shared CalculatedTime whose system time, display time and display zone offset are
 * all null.
 */
package com.fendaria.coresdk.g7txkit.txservice.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.TimeZoneOffsetInMinutes
import com.fendaria.cgmfoundation.timeprovider.Timestamp

class TxServiceRecordBuilder {
    companion object {
        /**
         * A single instance held in the companion object, so every caller gets the same object.
         */
        val emptyTime = object : CalculatedTime {
            override val systemTime: Timestamp?
                get() = null
            override val displayTime: Timestamp?
                get() = null
            override val displayTimeZoneOffsetMinutes: TimeZoneOffsetInMinutes?
                get() = null
        }
    }
}
