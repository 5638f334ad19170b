package com.albemex.airsdk.interfaces;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * Sensor record shared by Room column names and Gson JSON keys. The two name sets are independent:
 * renaming a Java field leaves both alone, while changing an annotation name changes the stored
 * column or the JSON key. pinCode has no ColumnInfo, so to Room its column is named after the
 * field. A defaultValue applies to rows inserted without that column, and the field initializer
 * applies to objects created in code, so keep both equal when changing one. Intervals default to
 * 300 and advertising duration to 10. sensorStableInterval starts at 7200 with no column default.
 * Glucose limits default to 40 and 500, times to 0, and sensorStatus to -1 until set.
 */
public class CareSensAirSensor {
	/**
	 * Sensor Serial Number.
	 * <p>
	 * Sensor Serial Number.
	 */
	@ColumnInfo(name = "serial") @SerializedName("sensor_serial") public String sensorSerial = "";
	/**
	 * Sensor의 PIN Code.
	 * <p>
	 * Sensor PIN Code.
	 */
	@SerializedName("pin_code") public String pinCode = "";
	/**
	 * Sensor의 Hardware 버전.
	 * <p>
	 * Hardware version of sensor.
	 */
	@ColumnInfo(name = "hw_revision") @SerializedName("hw_revision") public String hwRevision = "";
	/**
	 * Sensor의 Firmware 버전.
	 * <p>
	 * Firmware version of sensor.
	 */
	@ColumnInfo(name = "fw_revision") @SerializedName("fw_revision") public String fwRevision = "";
	/**
	 * Sensor의 Software 버전.
	 * <p>
	 * Software version of sensor.
	 */
	@ColumnInfo(name = "sw_revision") @SerializedName("sw_revision") public String swRevision = "";
	/**
	 * Sensor의 모델명.
	 * <p>
	 * Sensor's model name.
	 */
	@ColumnInfo(name = "model_number") @SerializedName("model_number") public String modelNumber = "";
	/**
	 * Sensor의 제조사 명.
	 * <p>
	 * Manufacturer name of the sensor.
	 */
	@ColumnInfo(name = "manufacturer") @SerializedName("manufacturer") public String manufacturer = "";
	/**
	 * Sensor의 Expiration Date.
	 * <p>
	 * Sensor's Expiration Date.
	 */
	@ColumnInfo(name = "expiration_date") @SerializedName("expiration_date") public String expirationDate;
	/**
	 * Sensor의 Lot Number
	 * <p>
	 * Sensor's Lot Number
	 */
	@ColumnInfo(name = "sensor_lot") @SerializedName("sensor_lot") public String sensorLot;
	/**
	 * Sensor의 Age
	 * <p>
	 * Sensor's Age
	 */
	@ColumnInfo(name = "age") @SerializedName("age") public Integer age;
	/**
	 * Sensor의 Stabilization(안정화) 시간
	 * <p>
	 * Sensor's Stabilization time
	 */
	@ColumnInfo(name = "sensor_stable_time") @SerializedName("sensor_stable_time") public Integer sensorStableTime;
	/**
	 * Sensor의 CGM(연속 혈당 측정) 주기
	 * <p>
	 * Sensor's Continuous Glucose Monitoring interval
	 */
	@ColumnInfo(name = "cgm_interval", defaultValue = "300") @SerializedName("cgm_interval") public Integer cgmInterval = 300;
	/**
	 * Sensor의 BLE Advertizing 주기
	 * <p>
	 * Sensor's BLE Advertizing interval
	 */
	@ColumnInfo(name = "advertize_interval", defaultValue = "300") @SerializedName("advertize_interval") public Integer advertizeInterval = 300;
	/**
	 * Sensor의 BLE advertizing 수행하는 시간
	 * <p>
	 * Sensor's BLE Advertizing duration
	 */
	@ColumnInfo(name = "advertize_duration", defaultValue = "10") @SerializedName("advertize_duration") public Integer advertizeDuration = 10;
	/**
	 * Sensor의 안정화 시간
	 * <p>
	 * Sensor stable interval
	 */
	@ColumnInfo(name = "sensor_stable_Interval") @SerializedName("sensor_stable_interv") public Integer sensorStableInterval = 7200;
	/**
	 * Sensor Glucose 최소 값
	 * <p>
	 * Sensor min value of Glucose
	 */
	@ColumnInfo(name = "minimum_value", defaultValue = "40") @SerializedName("minimum_value") public Double minimumValue = 40.0;
	/**
	 * Sensor Glucose 최대 값
	 * <p>
	 * Sensor max value of Glucose
	 */
	@ColumnInfo(name = "maximum_value", defaultValue = "500") @SerializedName("maximum_value") public Double maximumValue = 500.0;
	/**
	 * Sensor 시작한 시간
	 * <p>
	 * Sensor start time
	 */
	@ColumnInfo(name = "sensor_start_time") @SerializedName("sensor_start_time") public Integer sensorStartTime = 0;
	/**
	 * Sensor 마지막으로 접속한 시간
	 * <p>
	 * Sensor last connection time
	 */
	@ColumnInfo(name = "last_connection_time") @SerializedName("last_connection_time") public Integer lastConnectionTime = 0;
	/**
	 * Sensor가 만료된 시간
	 * <p>
	 * Sensor expiry time
	 */
	@ColumnInfo(name = "sensor_expire_time") @SerializedName("sensor_expire_time") public Integer sensorExpireTime = 0;
	/**
	 * Sensor 상태
	 * <p>
	 * Sensor status
	 *
	 * @see CareSensAirConst.SensorStatus
	 */
	@ColumnInfo(name = "sensor_status", defaultValue = "-1") @SerializedName("sensor_status") public Integer sensorStatus = -1;
	/**
	 * Sensor info string
	 * <p>
	 * Sensor info string
	 */
	@ColumnInfo(name = "sensor_info_string") @SerializedName("sensor_info_string") public String sensorInfoString;
	/**
	 * Algorithm Version
	 */
	@ColumnInfo(name = "algorithm_version", defaultValue = "sv:1,cv:1,pv:1") @SerializedName("algorithm_version") public String algorithmVersion = "sv:1,cv:1,pv:1";
	/**
	 * Sensor ID
	 * <p>
	 * Sensor's Id
	 */
	@ColumnInfo(name = "sensor_id") @SerializedName("sensor_id") public String sensorId;
}
