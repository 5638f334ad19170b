/*
 * Supplies the TransmitterNotFound alert's activation marker by reading the transmitter-not-found
 * timestamp from the timestamp delegate, and inherits all other behaviour from
 * SimpleProjectionHelper.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.coresdk.cgmkit.alertsservice.TimestampDelegate

import java.util.Date

// =============================================================================
// Summary
// Projection helper for the TransmitterNotFound alert
// =============================================================================
internal class TransmitterNotFoundProjectionHelper : SimpleProjectionHelper() {
    /**
     * The system state is ignored, and the marker is null whenever the delegate holds no
     * transmitter-not-found timestamp.
     */
    override fun activationMarker(systemState: CgmSystemState,
            timestampDelegate: TimestampDelegate): Date? = timestampDelegate.transmitterNotFoundTimestamp
}
