/*
 * Wraps BluetoothGatt.writeCharacteristic with a byte array and write type. m passes a fixed
 * selector and the arguments to the dispatcher, which unpacks them by position (gatt,
 * characteristic, bytes, boxed write type) and returns the platform's int status.
 */
package com.fendaria.coresdk.blecommunication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.loader.SeedProvider;

public final class Characteristic$$ExternalSyntheticApiModelOutline0 {
    public static int m(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bArr, int i) {
        return (Integer) writeCharacteristicDispatch(511385, bluetoothGatt, bluetoothGattCharacteristic, bArr, i);
    }

    // Performs the write only when the selector matches the runtime seed; otherwise returns null.
    public static Object writeCharacteristicDispatch(int selector, Object... args) {
        // The divisor is the seed XOR a fixed mask; a divisor of 2 gives 511385 % 2 = 1 and the
        // write runs, while 5 gives 0.
        if (selector % (SeedProvider.seed() ^ 0x5748c38c) != 1) {
            return null;
        }
        return ((BluetoothGatt) args[0])
                .writeCharacteristic((BluetoothGattCharacteristic) args[1], (byte[]) args[2], ((Integer) args[3]).intValue());
    }
}
