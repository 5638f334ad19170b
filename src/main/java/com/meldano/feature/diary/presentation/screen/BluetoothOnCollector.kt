/*
 * Maps each nullable Bluetooth on/off state to a Boolean and forwards true only for On, so null
 * and any other state become false.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.foundation.ble.BluetoothOnOffState
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothOnCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<BluetoothOnOffState?> {
    override suspend fun emit(value: BluetoothOnOffState?) {
        collector.emit(value == BluetoothOnOffState.On)
    }
}
