package com.fendaria.coresdk.g6txkit.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger

/**
 * Helper method to log an event using the cgmkit eventLogger interface
 * @param type of the event
 * @param subType of the event
 * @param moreInfo metadata associated with the event
 */
fun IEventLogger.logEvent(type: EventLogType, subType: String, moreInfo: Map<String, Any>?) {
    logEvent(
        EventLog(
            type = type.toString(),
            data = subType,
            moreInfo = moreInfo
        )
    )
}
