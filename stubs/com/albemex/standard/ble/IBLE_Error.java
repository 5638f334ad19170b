// Stand-in for the albeMex BGM BLE SDK (not available here): the errors the SDK reports.
package com.albemex.standard.ble;

public enum IBLE_Error {
    ERROR_INVALID_SOFTWARE_VERSION,
    ERROR_DISCOVERY_SERVICE,
    ERROR_AUTH_ERROR_WHILE_BONDED,
    ERROR_GATT_NULL,
    ERROR_CONNECT_FAIL,
    ERROR_BLUETOOTH_DEVICE_NULL,
    ERROR_OPERATE_NOT_SUPPORTED
}
