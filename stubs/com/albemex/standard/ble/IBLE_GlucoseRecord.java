// Stand-in for the albeMex BGM BLE SDK (not available here): one glucose record read from a meter
// (time in seconds since the epoch, glucose in mg/dL).
package com.albemex.standard.ble;

public class IBLE_GlucoseRecord {
    public int sequenceNumber;
    public long time;
    public double glucoseData;
}
