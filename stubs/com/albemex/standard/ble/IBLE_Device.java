// Stand-in for the albeMex BGM BLE SDK (not available here): a connected meter's information.
package com.albemex.standard.ble;

public class IBLE_Device {
    public String mSerialNum;
    public String mAddress;
}
