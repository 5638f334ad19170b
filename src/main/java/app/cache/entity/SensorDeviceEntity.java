/*
 * Room entity for the device table, storing one row per sensor with identification, connection
 * timing, configuration intervals, calibration statistics and a raw sensorInfo byte blob.
 * toCareSensAirSensor copies a subset of these fields into the SDK's CareSensAirSensor. Uniqueness
 * is enforced on the serial column, not on sensorSerial, so the two can diverge.
 */
package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.albemex.airsdk.interfaces.CareSensAirSensor;

/**
 * SQLite treats NULLs as distinct in a unique index, so several rows may leave serial null, but
 * two equal non-null serials conflict on insert.
 */
@Entity(
        tableName = "device",
        indices = {@Index(value = {"serial"}, unique = true)}
)
public class SensorDeviceEntity {

    // Because the id is boxed, a null value tells Room to generate the key on insert.
    @PrimaryKey(autoGenerate = true)
    public Integer idx;

    // Non-null with an empty default; this field, not serial, is what the converter sends as the
    // SDK sensor serial.
    @NonNull
    public String sensorSerial = "";
    public String serial;
    public String name;
    public String pinCode;
    @ColumnInfo(name = "bluetooth_address")
    public String bluetoothAddress;
    @ColumnInfo(name = "model_number")
    public String modelNumber;
    public String manufacturer;
    @ColumnInfo(name = "hw_revision")
    public String hwRevision;
    @ColumnInfo(name = "fw_revision")
    public String fwRevision;
    @ColumnInfo(name = "sw_revision")
    public String swRevision;
    @ColumnInfo(name = "age")
    public Integer age;
    @ColumnInfo(name = "sensor_id")
    public String sensorId;
    @ColumnInfo(name = "sensor_lot")
    public String sensorLot;
    @ColumnInfo(name = "sensor_info_string")
    public String sensorInfoString;

    @ColumnInfo(name = "sensor_start_time")
    public Integer sensorStartTime = 0;

    @ColumnInfo(name = "sensor_expire_time")
    public Integer sensorExpireTime = 0;

    @ColumnInfo(name = "is_received_all", defaultValue = "0")
    public Integer isReceivedAll = 0;

    @NonNull
    @ColumnInfo(name = "is_sensor_stabilized", defaultValue = "0")
    public Integer isSensorStabilized = 0;

    @NonNull
    @ColumnInfo(name = "is_initial_calibration_complete", defaultValue = "0")
    public Integer isInitialCalibrationComplete = 0;

    @ColumnInfo(name = "adc_interval")
    public Integer adcInterval = 0;

    @ColumnInfo(name = "data_count_per_set")
    public Integer dataCountPerSet = 0;

    // Without ColumnInfo, these two columns are named eapp and vref.
    public Double eapp = 0.0;
    public Double vref = 0.0;

    @ColumnInfo(name = "is_current_connected_sensor")
    public Integer isCurrentConnectedSensor = 0;

    @ColumnInfo(name = "connected_start_time")
    @NonNull
    public Integer connectedStartTime = 0;

    @ColumnInfo(name = "elapsed_time_sec")
    public Integer elapsedTimeSec = 0;

    @ColumnInfo(name = "last_connection_time")
    public Integer lastConnectionTime = 0;

    @ColumnInfo(name = "mean_dc_5days", defaultValue = "0")
    @NonNull
    public Double meanDc5days = 0.0;

    @ColumnInfo(name = "y_cept", defaultValue = "0")
    public Double yCept = 0.0;

    @ColumnInfo(name = "slope100", defaultValue = "0")
    public Double slope100 = 0.0;

    @ColumnInfo(name = "slope", defaultValue = "0")
    public Double slope = 0.0;

    @ColumnInfo(name = "r2", defaultValue = "0")
    public Double r2 = 0.0;

    @ColumnInfo(name = "t90", defaultValue = "0")
    public Double t90 = 0.0;

    @ColumnInfo(name = "slope_ratio", defaultValue = "0")
    public Double slopeRatio = 0.0;

    @ColumnInfo(name = "barcode_sensor_input", defaultValue = "")
    public String barcodeSensorInput = "";

    // Java initializers match the column defaults here, so rows created in Java and rows defaulted
    // by SQL agree: 300 for the cgm interval, 300 for advertizeInterval and 10 for
    // advertizeDuration.
    @ColumnInfo(name = "cgm_interval", defaultValue = "300")
    public Integer cgmInterval = 300;

    @ColumnInfo(name = "advertize_interval", defaultValue = "300")
    public Integer advertizeInterval = 300;

    @ColumnInfo(name = "advertize_duration", defaultValue = "10")
    public Integer advertizeDuration = 10;

    @ColumnInfo(name = "sensor_status", defaultValue = "-1")
    public Integer sensorStatus = -1;

    // This column has no schema default, so only objects created in Java start at 7200; a row
    // written through SQL without this column gets null.
    @ColumnInfo(name = "sensor_stable_Interval")
    public Integer sensorStableInterval = 7200;

    // There is no initializer, so this stays null until set, and the converter copies that null as
    // it is.
    @ColumnInfo(name = "sensor_stable_time")
    public Integer sensorStableTime;

    // The default range bounds, 40 and 500, are set both in Java and in the schema.
    @ColumnInfo(name = "minimum_value", defaultValue = "40")
    public Double minimumValue = 40d;
    @ColumnInfo(name = "maximum_value", defaultValue = "500")
    public Double maximumValue = 500.0d;

    @ColumnInfo(name = "c_library_version", defaultValue = "1")
    public Integer cLibraryVersion = 1;

    @ColumnInfo(name = "algorithm_version", defaultValue = "sw:1,cv:1,pv:1")
    public String algorithmVersion = "sw:1,cv:1,pv:1";

    @ColumnInfo(name = "expiration_date")
    public String expirationDate;

    @ColumnInfo(name = "error_count", defaultValue = "0")
    public Integer errorCount = 0;

    @ColumnInfo(name = "allowed_list")
    public Integer allowedList;

    // ByteUtils.toBytes returns these raw bytes unchanged when this entity is passed to the
    // calculation calls.
    @ColumnInfo(name = "sensor_info")
    public byte[] sensorInfo;


    // Copies the configuration, identity and timing fields. It does not copy name,
    // bluetoothAddress, serial, the calibration statistics such as slope, r2 and t90, the status
    // flags or sensorInfo.
    public static CareSensAirSensor toCareSensAirSensor(SensorDeviceEntity it) {
        CareSensAirSensor sensor = new CareSensAirSensor();
        // A null argument throws NullPointerException here, at the first field read.
        sensor.sensorSerial = it.sensorSerial;
        sensor.pinCode = it.pinCode;
        sensor.hwRevision = it.hwRevision;
        sensor.fwRevision = it.fwRevision;
        sensor.swRevision = it.swRevision;
        sensor.modelNumber = it.modelNumber;
        sensor.manufacturer = it.manufacturer;
        sensor.sensorLot = it.sensorLot;
        sensor.sensorId = it.sensorId;
        sensor.age = it.age;
        sensor.cgmInterval = it.cgmInterval;
        sensor.advertizeInterval = it.advertizeInterval;
        sensor.advertizeDuration = it.advertizeDuration;
        sensor.sensorStableInterval = it.sensorStableInterval;
        sensor.expirationDate = it.expirationDate;
        sensor.minimumValue = it.minimumValue;
        sensor.maximumValue = it.maximumValue;
        sensor.sensorInfoString = it.sensorInfoString;
        sensor.sensorStartTime = it.sensorStartTime;
        sensor.lastConnectionTime = it.lastConnectionTime;
        sensor.sensorStableTime = it.sensorStableTime;
        sensor.sensorExpireTime = it.sensorExpireTime;
        sensor.sensorStatus = it.sensorStatus;
        sensor.algorithmVersion = it.algorithmVersion;
        return sensor;
    }

}
