// Stand-in for the albeMex BGM BLE SDK (not available here): the events the SDK reports to the app.
package com.albemex.standard.ble;

import android.util.SparseArray;

public interface IBLE_Callback {
    void CallbackInitSDK(int version);

    void CallbackConnectedDevice();

    void CallbackDisconnectedDevice();

    void CallbackReadDeviceInfo(IBLE_Device device);

    void CallbackRequestRecordsComplete(SparseArray<IBLE_GlucoseRecord> records);

    void CallbackRequestTimeSync();

    void CallbackError(IBLE_Error error);
}
