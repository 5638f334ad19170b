/*
 * Builds an event log entry that sets the SDK's calculated time beside the phone's clock time,
 * both formatted as text by one shared formatter, with whether the calculated time is certain. The
 * data map is built inside the call to the EventLog constructor, so its contents are fixed once
 * the event exists.
 */
package com.fendaria.coresdk.cgmkit.timeintegration

import android.annotation.SuppressLint
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import java.text.SimpleDateFormat
import java.util.Date

class TimeCertaintyEvent(
    fendariaTime: CalculatedTime,
    phoneTime: Long
) : EventLog(
    TIME_CHANGE_EVENT_TYPE,
    TIME_CHANGE_EVENT_SUB_TYPE,
    // Create data object
    hashMapOf(
        FENDARIA_TIME_FIELD to DATE_FORMAT.format(Date(fendariaTime.epochTime)),
        LOCAL_TIME_FIELD to DATE_FORMAT.format(Date(phoneTime)),
        CERTAINTY_FIELD to fendariaTime.isCertain
    )
) {

    companion object {
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT = SimpleDateFormat("")

        const val TIME_CHANGE_EVENT_TYPE = ""
        const val TIME_CHANGE_EVENT_SUB_TYPE = ""
        const val PHONE_TIME_FIELD = ""
        /**
         * Kept private, unlike the other key names, so only this class uses the local time key.
         */
        private const val LOCAL_TIME_FIELD = ""
        const val FENDARIA_TIME_FIELD = ""
        const val CERTAINTY_FIELD = ""
    }
}
