/*
 * Declares how an alert is projected into a list of alert entries from its current status,
 * attributes, re-alert padding, the current time, a timestamp delegate and the system state.
 * Implementers may also supply an activation marker date; by default there is none.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import java.util.Date

interface IProjectionHelper {
    companion object {
        val INFINITE_RE_ALERT_COUNT: Int = 9
    }
    fun projectAlert(
        currentStatus: AlertStatus,
        alertAttributes: AlertAttributes,
        reAlertPaddingInSeconds: Int,
        currentTimestamp: Date,
        timestampDelegate: TimestampDelegate,
        systemState: CgmSystemState,
    ): List<AlertEntry>

    /**
     * Default implementation provides no activation marker.
     */
    fun activationMarker(
        systemState: CgmSystemState,
        timestampDelegate: TimestampDelegate
    ): Date? = null
}
