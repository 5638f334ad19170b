package com.meldano.feature.smartcap.model.mapper

import com.dortaria.alibidm.device.Device
import com.dortaria.alibidm.device.DeviceInformation
import com.dortaria.alibidm.device.DevicePowerManagement
import com.dortaria.alibidm.device.DeviceState
import com.dortaria.alibidm.device.DeviceStateCategory
import com.dortaria.alibidm.device.DeviceStatus
import com.dortaria.alibidm.device.Mounting
import com.dortaria.alibidm.event.DeviceError
import com.meldano.feature.smartcap.domain.smartcap.model.DeviceVersionInfo
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.Manufacturer
import com.meldano.feature.smartcap.domain.smartcap.model.MountingInfo
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapInjectionError
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapState
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStatus
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.data.extension.toUTCMillis

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Prefixes the serial with "MF" to form simpleName, the same form toDrugInjection uses for
 * deviceSerialNumber. The manufacturer must match an enum name exactly, otherwise it becomes
 * OTHER. With no status, the cap is reported disconnected even when isConnected is true.
 */
fun Device.toSmartCap(): SmartCap = MallyaCap(
    deviceInstanceId = deviceInstanceID.id,
    id = "MF" + this.deviceInformation.serialNumber,
    deviceStatus = this.status?.toConnectionState(devicePowerManagement) ?: SmartCapStatus.Disconnected,
    mountingInfo = this.currentMounting.toMountingInfo(),
    manufacturer = Manufacturer.entries.find { it.name == this.deviceInformation.manufacturerName } ?: Manufacturer.OTHER,
    isConnected = this.isConnected,
    deviceVersionInfo = DeviceVersionInfo(
        serialNo = this.deviceInformation.serialNumber,
        hardwareVersion = this.deviceInformation.hardwareRevision,
        firmwareVersion = this.deviceInformation.firmwareRevision,
        softwareVersion = this.deviceInformation.softwareRevision,
        hardwareSerialNo = this.deviceInformation.hardwareSerialNumber
    )
)

/**
 * Same mapping, except the name, manufacturer and revisions come from the given deviceInfo rather
 * than from the device. A null status gives SmartCapStatus.None for a connected device and
 * disconnected otherwise.
 */
fun Device.toSmartCap(deviceInfo: DeviceInformation) = MallyaCap(
    deviceInstanceId = this.deviceInstanceID.id,
    id = "MF" + deviceInfo.serialNumber,
    deviceStatus = this.status?.toConnectionState(devicePowerManagement) ?: if (this.isConnected) SmartCapStatus.None else SmartCapStatus.Disconnected,
    mountingInfo = this.currentMounting.toMountingInfo(),
    manufacturer = Manufacturer.entries.find { it.name == deviceInfo.manufacturerName } ?: Manufacturer.OTHER,
    isConnected = this.isConnected,
    deviceVersionInfo = DeviceVersionInfo(
        serialNo = deviceInfo.serialNumber,
        hardwareVersion = deviceInfo.hardwareRevision,
        firmwareVersion = deviceInfo.firmwareRevision,
        softwareVersion = deviceInfo.softwareRevision,
        hardwareSerialNo = deviceInfo.hardwareSerialNumber
    )
)

/**
 * Both when expressions must cover every library constant, so a constant added to DeviceState or
 * DeviceStateCategory needs a branch here. Without power management or a battery level,
 * battery is -1 and the low-battery and charging flags are false.
 */
fun DeviceStatus.toConnectionState(powerManagement: DevicePowerManagement?) = SmartCapStatus(
    state = when (this.deviceState) {
        DeviceState.DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE -> SmartCapState.DEVICE_NOT_READY_TO_BEGIN_AN_INJECTION_SEQUENCE
        DeviceState.DEVICE_READY_TO_BEGIN_AN_INJECTION_SEQUENCE -> SmartCapState.DEVICE_READY_TO_BEGIN_AN_INJECTION_SEQUENCE
        DeviceState.DOSES_SETTING_IN_PROGRESS -> SmartCapState.DOSES_SETTING_IN_PROGRESS
        DeviceState.INJECTION_IN_PROGRESS -> SmartCapState.INJECTION_IN_PROGRESS
        DeviceState.KNOB_WAITING_0 -> SmartCapState.KNOB_WAITING_0
        DeviceState.AUTOCALIBRATION -> SmartCapState.AUTOCALIBRATION
        DeviceState.OFFSET_REQUIRE_REFRESH -> SmartCapState.OFFSET_REQUIRE_REFRESH
        DeviceState.ERROR_DETECTED -> SmartCapState.ERROR_DETECTED
        DeviceState.MAGNETIC_FIELD_TOO_STRONG -> SmartCapState.MAGNETIC_FIELD_TOO_STRONG
        DeviceState.EASYLOG_OR_KNOB_NOT_CORRECTLY_ASSEMBLED -> SmartCapState.EASYLOG_OR_KNOB_NOT_CORRECTLY_ASSEMBLED
        DeviceState.DEVICE_BODY_NOT_MOUNTED -> SmartCapState.DEVICE_BODY_NOT_MOUNTED
    },
    stateCategory = when (this.deviceStateCategory) {
        DeviceStateCategory.READY -> SmartCapStateCategory.READY
        // An injection sequence in progress counts as READY, so only state tells it apart from
        // idle readiness.
        DeviceStateCategory.INJECTION_SEQUENCE_IN_PROGRESS -> SmartCapStateCategory.READY
        DeviceStateCategory.NOT_READY -> SmartCapStateCategory.NOT_READY
        DeviceStateCategory.ERROR -> SmartCapStateCategory.ERROR
    },
    battery = powerManagement?.batteryLevel?.toInt() ?: -1,
    isLowBattery = powerManagement?.isLowBattery ?: false,
    isCharging = powerManagement?.isBatteryCharging ?: false
)

/**
 * drug is null when the mounting has no drug.
 */
fun Mounting.toMountingInfo() = MountingInfo(
    mountingId = this.mountingID.value,
    drug = this.drug?.name,
    isDrugDefined = this.isDrugDefined
)

// Errors without an error code are not mapped
fun DeviceError.toSmartCapInjectionError(): SmartCapInjectionError? {
    // Returns null when there is no error code. The timestamp is taken at mapping time, not when
    // the error happened: UTC now is converted through toUTCMillis and printed as an ISO-8601
    // instant. smartcapId is read from a full toSmartCap mapping of the device.
    return this.errorCode?.let { errorCode ->
        SmartCapInjectionError(
            smartCapId = this.device.toSmartCap().id,
            smartCapType = SmartCapType.Mallya,
            errorCode = errorCode,
            deviceInstanceId = this.device.deviceInstanceID.id,
            duid = this.duid.duid,
            mountingId = this.device.currentMounting.mountingID.value,
            occurredAt = Instant.ofEpochMilli(LocalDateTime.now(ZoneOffset.UTC).toUTCMillis()).toString(),
        )
    }
}
