package app.air.sdk.data.ble;

import java.util.UUID;

/**
 * GATT services, characteristics and descriptors the sensor connection uses. The Device Information
 * service and its characteristics and the Client Characteristic Configuration descriptor are the
 * Bluetooth SIG's assigned numbers. The sensor's own services (custom data, unsecured application
 * access) are vendor-defined and their real UUIDs are not known here: the values below are
 * placeholders in the same 128-bit form, so no real sensor is matched by them.
 */
public final class BluetoothGattConstants {
    private BluetoothGattConstants() {
    }

    private static UUID sig(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }

    public static final UUID UUID_CLIENT_CHARACTERISTIC_CONFIG = sig(0x2902);

    public static final UUID BLE_SERVICE_DEVICE_INFO = sig(0x180A);
    public static final UUID BLE_CHAR_SYSTEM_ID = sig(0x2A23);
    public static final UUID BLE_CHAR_MODEL_NUMBER_STRING = sig(0x2A24);
    public static final UUID BLE_CHAR_SERIAL_NUMBER_STRING = sig(0x2A25);
    public static final UUID BLE_CHAR_FIRMWARE_REVISION_STRING = sig(0x2A26);
    public static final UUID BLE_CHAR_HARDWARE_REVISION_STRING = sig(0x2A27);
    public static final UUID BLE_CHAR_SOFTWARE_REVISION_STRING = sig(0x2A28);
    public static final UUID BLE_CHAR_MANUFACTURER_NAME_STRING = sig(0x2A29);
    public static final UUID BLE_CHAR_REGULATORY_CERTIFICATION_DATA_LIST = sig(0x2A2A);
    public static final UUID BLE_CHAR_PNP_ID = sig(0x2A50);

    // vendor-defined (placeholders, see above)
    public static final UUID BLE_SERVICE_CUSTOM = UUID.fromString("00000001-0000-1000-8000-000000000000");
    public static final UUID BLE_CHAR_DATA_BUFFER = UUID.fromString("00000002-0000-1000-8000-000000000000");
    public static final UUID BLE_SERVICE_UNSECURED = UUID.fromString("00000003-0000-1000-8000-000000000000");
    public static final UUID BLE_CHAR_UNSECURED_APPLICATION_INFO = UUID.fromString("00000004-0000-1000-8000-000000000000");
    public static final UUID BLE_CHAR_UNSECURED_GET_SET_CGM = UUID.fromString("00000005-0000-1000-8000-000000000000");
}
