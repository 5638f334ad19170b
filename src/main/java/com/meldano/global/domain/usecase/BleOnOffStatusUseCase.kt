/*
 * Exposes the Bluetooth on/off state as a StateFlow by forwarding to a BluetoothLeControllerImpl
 * built from the application context. Being a singleton, the whole app shares one delegate and one
 * state stream.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import com.meldano.foundation.ble.BluetoothLeControllerImpl
import com.meldano.foundation.ble.BluetoothOnOffState
import com.meldano.foundation.ble.BluetoothOnOffStateListener
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class BleOnOffStatusUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
): BluetoothOnOffStateListener {
    private val delegate = BluetoothLeControllerImpl(context)
    override val bluetoothOnOffState: StateFlow<BluetoothOnOffState>
        get() = delegate.bluetoothOnOffState
}
