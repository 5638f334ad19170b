/*
 * Turns each Bluetooth LE state received from a flow into event-logger calls, emitting one or two
 * events per state and none for states without a branch. The collector keeps no state of its own,
 * so each value is logged independently of the ones before it.
 */
package app.loader

import android.os.Build
import com.fendaria.cgmfoundation.systemstate.BleUnavailableReason
import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothLocationServicesEvent
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothOffEvent
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothOnEvent
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothUnauthorizedEvent
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.models.BleState
import kotlinx.coroutines.flow.FlowCollector

class BleStateLogger<T>(private val logger: IEventLogger) : FlowCollector<BleState> {
    override suspend fun emit(value: BleState) {
        when (value) {
            // Branches match by equality against a newly built Unavailable value, so only these
            // exact reasons reach a branch and anything else falls to the empty else.
            BleState.Unavailable(BleUnavailableReason.LocationServicesOff) -> logger.logBluetoothLocationServicesEvent(false)

            BleState.Unavailable(BleUnavailableReason.BluetoothAdapterOff) -> logger.logBluetoothOffEvent()

            // Both radios off logs two events, Bluetooth off first and then location off.
            BleState.Unavailable(BleUnavailableReason.LocationAndBluetoothOff) -> {
                logger.logBluetoothOffEvent()
                logger.logBluetoothLocationServicesEvent(false)
            }

            // Both permission reasons share one unauthorized event, so the log does not show which
            // permission was denied.
            BleState.Unavailable(BleUnavailableReason.UnauthorizedCoarseLocationDenied),
            BleState.Unavailable(BleUnavailableReason.UnauthorizedBluetoothPermissionsDenied) -> logger.logBluetoothUnauthorizedEvent()

            BleState.Available -> {
                logger.logBluetoothOnEvent()
                // Location services only matter for BLE scanning before Android 12
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    logger.logBluetoothLocationServicesEvent(true)
                }
            }
            else -> {}
        }
    }
}
