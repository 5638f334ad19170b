package com.albemex.airsdk.interfaces;

import com.google.gson.annotations.SerializedName;

/**
 * One CGM reading as the SDK hands it to the app (CareSensAirCallback.onCgmReceived, getCgmList):
 * the glucose value in mg/dL with its trend and calibration stage, and the raw sensor data it was
 * computed from. measurementTime is in seconds since the epoch.
 */
public class CareSensAirCgm {
    @SerializedName("sensor_serial") public String sensorSerial = "";
    @SerializedName("sequence_number") public Integer sequenceNumber = 0;
    @SerializedName("ble_index") public Integer bleIndex = 0;
    @SerializedName("measurement_time") public Integer measurementTime = 0;
    @SerializedName("value") public Float value = 0f;
    @SerializedName("initial_value") public Float initialValue = 0f;
    @SerializedName("trend") public Integer trend = 0;
    @SerializedName("trend_rate") public Float trendRate = 0f;
    @SerializedName("stage") public Integer stage = 0;
    @SerializedName("error_code") public Integer errorCode = 0;
    @SerializedName("min_max_flag") public Integer minMaxFlag = 0;
    @SerializedName("data_type") public Integer dataType = 0;
    @SerializedName("temperature") public Float temperature = 0f;
    @SerializedName("voltage") public Float voltage = 0f;
    @SerializedName("raw_data") public String rawData = "";
    @SerializedName("debug_info") public String debugInfo = "";
}
