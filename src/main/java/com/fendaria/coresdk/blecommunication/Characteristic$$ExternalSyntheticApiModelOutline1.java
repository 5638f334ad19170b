/*
 * Wraps BluetoothGatt.writeDescriptor with a byte array. m hands a fixed selector plus gatt,
 * descriptor and bytes to the dispatcher, which casts them back by position and returns the int
 * status.
 */
package com.fendaria.coresdk.blecommunication;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import app.loader.SeedProvider;

public final class Characteristic$$ExternalSyntheticApiModelOutline1 {
    public static int m(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, byte[] bArr) {
        return (Integer) writeDescriptorDispatch(485025, bluetoothGatt, bluetoothGattDescriptor, bArr);
    }

    // Performs the write only when the selector matches the runtime seed; otherwise returns null.
    public static Object writeDescriptorDispatch(int selector, Object... args) {
        // 485025 % 2 = 1 lets the write run; a divisor of 5 leaves 0, so null is returned.
        if (selector % (SeedProvider.seed() ^ 0x5748c38c) != 1) {
            return null;
        }
        return ((BluetoothGatt) args[0]).writeDescriptor((BluetoothGattDescriptor) args[1], (byte[]) args[2]);
    }
}
