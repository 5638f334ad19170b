/*
 * Works out whether BLE can be used from the BLE permission, the Bluetooth adapter and location
 * services, and publishes it as a StateFlow that starts at Init. A coroutine collects the injected
 * permission monitor. A denial publishes Unavailable with the permission reason; a grant registers
 * two broadcast receivers once, then republishes from the two flags their callbacks update. The
 * adapter and location callbacks share bluetoothOn, locationOn and subscribed with that coroutine.
 * publishState drops repeats, so subscribers see only changes.
 */
package com.fendaria.coresdk.cgmkit.osservices.blemonitor

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.BleUnavailableReason
import com.fendaria.coresdk.cgmkit.cgmorchestrator.models.FeatureStatus
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.models.BleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Missing from the first commit: written from its callers (G6Core/G7Core build it with context, scope and the
// developer logger and register it as IBleStateMonitor; the event loggers collect bleStatePublisher; G7Core's bulk data
// delegate reads localBleFeatureStatus; app/loader BleStateCollector: subscribe to the receivers once the BLE
// permission is granted, else publish Unavailable(unauthorized)).
/** Publishes whether BLE can be used: permission, Bluetooth adapter and location services. */
class BleStateMonitor(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val developerLogger: IDeveloperLogger
) : IBleStateMonitor, BleStateChangeDelegate, LocationServiceDelegate {

    /**
     * Init stays until the permission flow emits its first value.
     */
    private val bleStateFlow = MutableStateFlow<BleState>(BleState.Init)
    private val unauthorizedReason = BleUnavailableReason.UnauthorizedBluetoothPermissionsDenied
    /**
     * Both flags start false. If no callback has set them before the first publish after a grant,
     * that state is LocationAndBluetoothOff.
     */
    private var bluetoothOn = false
    private var locationOn = false
    /**
     * Set once the receivers are registered; it keeps a later grant from registering them again,
     * and it gates publishing from the location callbacks.
     */
    private var subscribed = false

    override val bleState: BleState get() = bleStateFlow.value
    override val bleStatePublisher: Flow<BleState> = bleStateFlow.asStateFlow()

    init {
        coroutineScope.launch {
            InjectedValues.get(BlePermissionMonitor::class).permissionGranted.collect { granted ->
                if (granted) subscribeToPublishers() else publishState(BleState.Unavailable(unauthorizedReason))
            }
        }
    }

    /**
     * Only Available maps to Enabled; Init and every Unavailable reason give Disabled.
     */
    fun localBleFeatureStatus(): FeatureStatus =
        if (bleState == BleState.Available) FeatureStatus.Enabled else FeatureStatus.Disabled

    private fun subscribeToPublishers() {
        // A repeated grant, such as one after a denial, only republishes from the current flags
        // because the receivers are already registered.
        if (subscribed) {
            publishCurrentState()
            return
        }
        context.registerReceiver(
            BluetoothStateChangeReceiver(context, this),
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        context.registerReceiver(
            LocationServiceChangeReceiver(context, this, developerLogger),
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
        subscribed = true
        publishCurrentState()
    }

    private fun publishCurrentState() {
        publishState(
            when {
                bluetoothOn && locationOn -> BleState.Available
                !bluetoothOn && !locationOn -> BleState.Unavailable(BleUnavailableReason.LocationAndBluetoothOff)
                !bluetoothOn -> BleState.Unavailable(BleUnavailableReason.BluetoothAdapterOff)
                else -> BleState.Unavailable(BleUnavailableReason.LocationServicesOff)
            }
        )
    }

    private fun publishState(state: BleState) {
        // Equal states are skipped, so nothing is logged and the flow value stays untouched.
        if (bleStateFlow.value != state) {
            developerLogger.i(TAG, state.toString())
            bleStateFlow.value = state
        }
    }

    override fun bleAdapterTurnedOn(notify: Boolean) {
        bluetoothOn = true
        // With notify false only the flag changes, and the next publishCurrentState picks it up.
        if (notify) publishCurrentState()
    }

    override fun bleAdapterTurnedOff(notify: Boolean) {
        bluetoothOn = false
        if (notify) publishCurrentState()
    }

    override fun locationServiceTurnedOn() {
        locationOn = true
        // Before subscription the flag is only recorded, so a published permission denial is not
        // replaced by a state built from the flags.
        if (subscribed) publishCurrentState()
    }

    override fun locationServiceTurnedOff() {
        locationOn = false
        if (subscribed) publishCurrentState()
    }

    companion object {
        private const val TAG = ""
    }
}
