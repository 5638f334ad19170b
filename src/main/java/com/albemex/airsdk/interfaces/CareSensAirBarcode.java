/*
 * Holds the fields read from a sensor barcode, all starting as empty strings, plus a result code
 * that starts at pass.
 */
package com.albemex.airsdk.interfaces;

public class CareSensAirBarcode {
    public enum ResultCode {
        RESULT_PASS(0),
        RESULT_SENSOR_EXPIRED(1),
        RESULT_DEVICE_NOT_SUPPORTED(2);

        private int type;
        ResultCode(int type) { this.type = type; }
        public int getType() { return type; }
    }
    public String expiry = "";
    public String serial = "";
    public String pinCode = "";
    public String deviceName = "";
    public String sensorCode = "";
    public String gtin = "";
    /**
     * Stores the enum's int code rather than the enum itself, e.g. 1 for RESULT_SENSOR_EXPIRED.
     */
    public int resultCode = ResultCode.RESULT_PASS.getType();
}
