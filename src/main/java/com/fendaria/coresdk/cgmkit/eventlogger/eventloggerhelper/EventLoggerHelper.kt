package com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper

import com.fendaria.coresdk.cgmkit.eventlogger.EventLog
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger

/**
 * Logs an event of the given type on this logger.
 *
 * @param type The type of event, see [EventLogType]
 * @param subType String describing more info on the event
 * @param moreInfo Key/Value pairs containing more info about the event
 */
fun IEventLogger.logEvent(type: EventLogType,subType: String, moreInfo : Map<String, Any>?) {
    this.logEvent(EventLog(type.toString(), subType, moreInfo))
}
