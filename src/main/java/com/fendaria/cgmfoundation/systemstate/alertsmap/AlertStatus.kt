package com.fendaria.cgmfoundation.systemstate.alertsmap

import java.util.Date

// Missing from the first commit: written from its callers (members they use only).
/** An alert is active (notifying, acknowledged by the user or suspended by itself) or inactive. */
sealed class AlertStatus {
    sealed class Active : AlertStatus() {
        data class Notifying(val timestamp: Date) : Active()
        data class Acknowledged(val lastAcknowledgedTimestamp: Date) : Active()
        data class SelfSuspended(val startTimestamp: Date) : Active()
    }

    sealed class Inactive : AlertStatus() {
        object DefaultInactive : Inactive()
    }
}
