/*
 * The listener the SDK reports events to: SDK init, sensor info and end, Bluetooth pairing and
 * connection, CGM batches, calibration availability, status changes, errors and restore results.
 * It has no default methods, so an implementer must supply every one of them.
 */
package com.albemex.airsdk.interfaces;

import java.util.ArrayList;

public interface CareSensAirCallback {
    void onInitCompleteSDK(String serial);

    void onSensorInfoReceived(CareSensAirSensor sensor);
    void onSensorEnded(CareSensAirSensor sensor);

    void onBluetoothPaired(String serial);
    void onBluetoothUnpaired(String serial);
    void onBluetoothConnected();
    void onBluetoothDisconnected(int connectionError);

    void onCgmReceived(ArrayList<CareSensAirCgm> cgms);

    /**
     * Passes an int, not a boolean.
     */
    void onCalibrationAvailableChanged(int bCalibration);

    void onSensorStatusChanged(CareSensAirConst.SensorStatus status);

    void onSensorError(CareSensAirError error);
    void onError(CareSensAirError error);

    void onRestoreComplete(String serial);
    void onRestoreFail(String serial);
}
