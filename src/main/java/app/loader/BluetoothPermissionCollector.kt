package app.loader

import com.fendaria.coresdk.cgmkit.eventlogger.IEventLogger
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothAllowedEvent
import com.fendaria.coresdk.cgmkit.eventlogger.eventloggerhelper.logBluetoothDeniedEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * This class is a collector that listens on the changes of the Bluetooth permission.
 *
 * @param logger The logger to log the events on.
 * @constructor Creates a BluetoothPermissionCollector for the given logger.
 */
class BluetoothPermissionCollector<T>(private val logger: IEventLogger) : FlowCollector<T> {

    /**
     * This function logs an event associated with the change in permission,
     * allowed if it has been accepted, or denied otherwise.
     */
    override suspend fun emit(value: T) {
        emit((value as Boolean))
    }

    suspend fun emit(value: Boolean) {
        if (value) logger.logBluetoothAllowedEvent() else logger.logBluetoothDeniedEvent()
    }
}
