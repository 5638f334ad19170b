/*
 * Snapshot of a device's state, category and battery details, with two preset instances for no
 * data and for disconnection.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class SmartCapStatus(
    val state: SmartCapState,
    val stateCategory: SmartCapStateCategory,
    val battery: Int,
    val isLowBattery: Boolean,
    val isCharging: Boolean,
) {
    companion object {
        /**
         * Both presets set battery to -1 and clear the low-battery and charging flags, differing
         * only in state and category.
         */
        val None = SmartCapStatus(
            state = SmartCapState.NONE,
            stateCategory = SmartCapStateCategory.NONE,
            battery = -1,
            isLowBattery = false,
            isCharging = false,
        )

        val Disconnected = SmartCapStatus(
            state = SmartCapState.DEVICE_DISCONNECTED,
            stateCategory = SmartCapStateCategory.DISCONNECTED,
            battery = -1,
            isLowBattery = false,
            isCharging = false,
        )
    }
}
