/*
 * Projects the times an alert will sound: a first entry with count 0, then numbered re-alerts
 * spaced by the re-alert interval plus padding. A notifying alert starts now. An inactive alert
 * starts at its activation marker plus any for-more-than delay, never earlier than now.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertTime
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate
import java.util.Date

/**
 * Subtracts count from a fixed re-alert total and leaves infinite as it is. For example, Fixed(3)
 * with count 1 gives Fixed(2).
 */
private fun reduceReAlerts(times: ReAlertTimes, count: Int): ReAlertTimes = when (times) {
    is ReAlertTimes.Fixed -> ReAlertTimes.Fixed(times.numberOfReAlerts - count)
    is ReAlertTimes.Infinite -> ReAlertTimes.Infinite
}

// Missing class written from its callers: the default projection of an alert's sounding times.
/**
 * A notifying alert sounds now, then re-alerts every interval (plus padding); an inactive alert with an
 * [activationMarker] in the future is projected from that marker (after its "for more than" duration).
 */
internal open class SimpleProjectionHelper : IProjectionHelper {
    override fun projectAlert(
        currentStatus: AlertStatus,
        alertAttributes: AlertAttributes,
        reAlertPaddingInSeconds: Int,
        currentTimestamp: Date,
        timestampDelegate: TimestampDelegate,
        systemState: CgmSystemState,
    ): List<AlertEntry> {
        // A disabled alert projects nothing, whatever its status.
        if (!alertAttributes.isUserEnabled) return emptyList()
        // Any Active status other than Notifying also projects nothing.
        val start: Date = when (currentStatus) {
            is AlertStatus.Active.Notifying -> currentTimestamp
            is AlertStatus.Active -> return emptyList()
            else -> {
                val marker = activationMarker(systemState, timestampDelegate) ?: return emptyList()
                val fmt = alertAttributes.forMoreThanType
                val fmtMillis = if (fmt is ForMoreThanType.ForMoreThan) fmt.fmtDurationSecs * 1000L else 0L
                // Example: a marker of 10:15 with a 900 s delay gives 10:30. If it is already
                // 10:40, the start becomes 10:40.
                Date(maxOf(marker.time + fmtMillis, currentTimestamp.time))
            }
        }
        val reAlertType = alertAttributes.reAlertType
        val reAlerts = if (reAlertType is ReAlertType.Interval) {
            // An infinite count is replaced by a fixed constant, so the list stays finite.
            when (val times = reAlertType.numberOfReAlerts) {
                is ReAlertTimes.Fixed -> times.numberOfReAlerts
                is ReAlertTimes.Infinite -> IProjectionHelper.INFINITE_RE_ALERT_COUNT
            }
        } else {
            0
        }
        // Example: a 300 s interval with 30 s padding gives 330000 ms. Non-interval types project
        // no re-alerts, so their step is never used.
        val stepMillis = ((reAlertType as? ReAlertType.Interval)?.reAlertIntervalSeconds ?: 0) * 1000L +
            reAlertPaddingInSeconds * 1000L
        val first = if (start.time <= currentTimestamp.time) AlertTime.Now else AlertTime.Future(start)
        // Re-alert n sounds at start + n * step. With 2 re-alerts and a 330 s step: Now, +330 s,
        // +660 s. A count of 0 or less leaves only the first entry.
        return listOf(AlertEntry(first, 0)) + (1..reAlerts).map { count ->
            AlertEntry(AlertTime.Future(Date(start.time + count * stepMillis)), count)
        }
    }
}
