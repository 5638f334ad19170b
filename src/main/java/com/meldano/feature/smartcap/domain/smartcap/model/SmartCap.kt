/*
 * Sealed base for smart caps whose subclasses supply the device fields. Call
 * initializeNameAndModel to fill name and model, which stay empty until then. The sync time that
 * setLastSyncTimeMillis stores feeds displayLastSyncTime.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import com.meldano.global.data.extension.toMillis
import com.meldano.global.domain.usecase.AccessResourceUseCase

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

sealed class SmartCap(
    open val type: SmartCapType,
    open val id: String,
    open val deviceStatus: SmartCapStatus,
    open val mountingInfo: MountingInfo,
    open val manufacturer: Manufacturer,
    open val isConnected : Boolean,
    open val deviceVersionInfo : DeviceVersionInfo
) {
    var name : String = ""
        private set
    var model : String = ""
        private set
    var defaultDrug : SmartCapDrug = SmartCapDrug()
    fun initializeNameAndModel(
        resource: AccessResourceUseCase,
        order: String
    ){
        // For example, a localized type name "Cap" with order "2" gives "Cap 2".
        name = resource.string(type.multilingualName) + " " + order
        model = resource.string(type.multilingualModel)
    }

    /**
     * Starts at creation time, so the display shows a time even before any sync time is set.
     */
    private var lastSyncTime: LocalDateTime = LocalDateTime.now()
    // 스마트캡 동기화
    fun setLastSyncTimeMillis(lastSyncTimeMillis: Long) {
        lastSyncTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(lastSyncTimeMillis),
            ZoneId.systemDefault()
        )
    }

    val displayLastSyncTime: String
        get() {
            // Shows "-" only when toMillis returns 0; otherwise it uses a yy.MM.dd pattern with an
            // AM/PM marker and a 12-hour clock.
            return if (lastSyncTime.toMillis() == 0L) {
                "-"
            } else {
                lastSyncTime.format(DateTimeFormatter.ofPattern("yy.MM.dd a h:mm"))
            }
        }

    /**
     * Placeholder instance with empty strings, mounting id 0, the OTHER maker and not connected.
     */
    data object None : SmartCap(
        SmartCapType.None,
        "",
        SmartCapStatus.None,
        MountingInfo(0, null, false),
        Manufacturer.OTHER,
        false,
        DeviceVersionInfo("","","","","")
    )
}
