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
            BleState.Unavailable(BleUnavailableReason.LocationServicesOff) -> logBluetoothLocationServicesEvent(logger, false)

            BleState.Unavailable(BleUnavailableReason.BluetoothAdapterOff) -> logBluetoothOffEvent(logger)

            BleState.Unavailable(BleUnavailableReason.LocationAndBluetoothOff) -> {
                logBluetoothOffEvent(logger)
                logBluetoothLocationServicesEvent(logger, false)
            }

            BleState.Unavailable(BleUnavailableReason.UnauthorizedCoarseLocationDenied),
            BleState.Unavailable(BleUnavailableReason.UnauthorizedBluetoothPermissionsDenied) -> logBluetoothUnauthorizedEvent(logger)

            BleState.Available -> {
                logBluetoothOnEvent(logger)
                // Location services only matter for BLE scanning before Android 12
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    logBluetoothLocationServicesEvent(logger, true)
                }
            }
            else -> {}
        }
    }
}
