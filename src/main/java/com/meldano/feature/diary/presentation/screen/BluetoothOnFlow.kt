/*
 * Turns a flow of nullable Bluetooth states into a Boolean flow: each collect collects the
 * upstream again, wrapping the downstream collector in BluetoothOnCollector.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.ble.BluetoothOnOffState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothOnFlow(
    private val flow: Flow<BluetoothOnOffState?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BluetoothOnCollector(collector))
    }
}
