// Stand-in for the albeMex BGM BLE SDK (not available here): tells whether BLE advertising data
// announces a glucose meter, i.e. lists the Bluetooth Glucose service (16-bit UUID 0x1808) in an
// AD structure of 16-bit service UUIDs (types 0x02 and 0x03).
package com.albemex.standard.ble;

public final class IBLE_ScannerServiceParser {
    private static final int GLUCOSE_SERVICE = 0x1808;

    private IBLE_ScannerServiceParser() {
    }

    public static boolean decodeDeviceAdvData(byte[] data) {
        if (data == null) {
            return false;
        }
        int i = 0;
        while (i < data.length) {
            int length = data[i] & 0xFF;
            if (length == 0 || i + length >= data.length) {
                break;
            }
            int type = data[i + 1] & 0xFF;
            if (type == 0x02 || type == 0x03) {
                for (int j = i + 2; j + 1 <= i + length; j += 2) {
                    int uuid = (data[j] & 0xFF) | ((data[j + 1] & 0xFF) << 8);
                    if (uuid == GLUCOSE_SERVICE) {
                        return true;
                    }
                }
            }
            i += length + 1;
        }
        return false;
    }
}
