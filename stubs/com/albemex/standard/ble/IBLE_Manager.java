// Stand-in for the albeMex BGM (glucose meter) BLE SDK, which is not available here. The meter is
// a device and is not rebuilt: the stand-in starts, reports its version, never finds or connects
// a meter and so never delivers records.
package com.albemex.standard.ble;

import android.content.Context;

public class IBLE_Manager {
    public static final int SDK_VERSION = 1;

    private static IBLE_Manager instance;
    private IBLE_Callback callback;

    public static synchronized IBLE_Manager getInstance() {
        if (instance == null) {
            instance = new IBLE_Manager();
        }
        return instance;
    }

    public void SetCallback(IBLE_Callback callback) {
        this.callback = callback;
    }

    public void InitSDK(Context context) {
        if (callback != null) {
            callback.CallbackInitSDK(SDK_VERSION);
        }
    }

    /** No meter can be reached here, so a connection attempt fails at once. */
    public void ConnectDevice(String address) {
        if (callback != null) {
            callback.CallbackError(IBLE_Error.ERROR_BLUETOOTH_DEVICE_NULL);
        }
    }

    public void UnPairDevice(String address) {
    }

    public void DisconnectDevice() {
    }

    public void DestroySDK() {
        callback = null;
    }

    public void RequestAllRecords() {
        if (callback != null) {
            callback.CallbackError(IBLE_Error.ERROR_GATT_NULL);
        }
    }

    public void RequestRecordAfterSequence(int sequence) {
        RequestAllRecords();
    }
}
