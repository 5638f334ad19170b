/*
 * Concrete SmartCap for the Mallya type: it passes every device field to the sealed base with
 * SmartCapType.Mallya fixed, and adds deviceInstanceId, which the base lacks.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

data class MallyaCap(
    val deviceInstanceId: Long,
    override val id: String,
    override val deviceStatus: SmartCapStatus,
    override val mountingInfo: MountingInfo,
    override val manufacturer: Manufacturer,
    override val isConnected: Boolean,
    override val deviceVersionInfo: DeviceVersionInfo
) : SmartCap(SmartCapType.Mallya, id, deviceStatus, mountingInfo, manufacturer, isConnected, deviceVersionInfo) {
    companion object {
        const val PREFIX = "MF"
    }
}
