/*
 * One calibration entry, annotated with both its Gson JSON name and its Room column name. The two
 * names differ for the serial and the time fields.
 */
package com.albemex.airsdk.interfaces;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

public class CareSensAirCalibration {
    @SerializedName("sensor_serial")
    @ColumnInfo(name = "device_serial")
    public String sensorSerial = "";

    @SerializedName("glucose_value")
    @ColumnInfo(name = "glucose_value")
    public Float value = 0f;

    /**
     * Defaults to the mg/dL code 0 from CareSensAirConst.
     */
    @SerializedName("unit")
    @ColumnInfo(name = "unit")
    public Integer unit = CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL;

    /**
     * JSON uses measurement_time while the database column is measurement_time_sec, so both
     * mappings must stay in step with their own source.
     */
    @SerializedName("measurement_time")
    @ColumnInfo(name = "measurement_time_sec")
    public Integer measurementTime = 0;
}
