/*
 * Converts between the SmartBgm model, its database entity and a request DTO, and maps BLE library
 * errors onto the smaller SmartBgmError set. Each mapper is a pure function and shares no state.
 */
package com.meldano.feature.smartbgm.data.model

import com.albemex.standard.ble.IBLE_Error
import com.meldano.feature.smartbgm.data.dto.SmartBgmRequest
import com.meldano.foundation.database.entity.SmartBgmEntity

/**
 * Copies every field both types share, so the entity's lastSyncedSequence is dropped.
 */
fun SmartBgmEntity.toSmartBgm(): SmartBgm =
    SmartBgm(
        serialNumber = serialNumber,
        model = model,
        pairedAt = pairedAt,
        bleAddress = bleAddress,
    )

/**
 * SmartBgm holds no lastSyncedSequence, so a converted entity always starts at 0.
 */
fun SmartBgm.toSmartBgmEntity(): SmartBgmEntity =
    SmartBgmEntity(
        serialNumber = serialNumber,
        model = model,
        pairedAt = pairedAt,
        lastSyncedSequence = 0,
        bleAddress = bleAddress,
    )

/**
 * Maps the invalid software version and six listed BLE errors; any other BLE error returns null.
 */
fun IBLE_Error.toSmartBgmError(): SmartBgmError? =
    when (this) {
        IBLE_Error.ERROR_INVALID_SOFTWARE_VERSION -> SmartBgmError.UNSUPPORTED_SOFTWARE_VERSION
        IBLE_Error.ERROR_DISCOVERY_SERVICE,
        IBLE_Error.ERROR_AUTH_ERROR_WHILE_BONDED,
        IBLE_Error.ERROR_GATT_NULL,
        IBLE_Error.ERROR_CONNECT_FAIL,
        IBLE_Error.ERROR_BLUETOOTH_DEVICE_NULL,
        IBLE_Error.ERROR_OPERATE_NOT_SUPPORTED,
        -> SmartBgmError.PAIRING_ERROR
        else -> null
    }

/**
 * Sends only the serial number, with 0 as the second argument.
 */
fun SmartBgm.toSmartBgmRequest(): SmartBgmRequest =
    SmartBgmRequest(
        serialNumber,
        0,
    )
