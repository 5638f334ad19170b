/*
 * Holds one event's type, subtype and optional extras; its time is assigned within the module.
 */
package com.fendaria.coresdk.cgmkit.eventlogger

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime

open class EventLog(
    val type: String,
    val sub_type: String,
    val more_info: Map<String, Any>?
) {
    /**
     * Only this module can set it, and reading it before it is set throws.
     */
    lateinit var time: CalculatedTime
        internal set
}
