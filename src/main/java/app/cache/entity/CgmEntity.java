/*
 * Room entity for the cgm table, holding one sensor reading per row with its timing, raw data and
 * algorithm fields, and converting rows into the SDK's CareSensAirCgm objects. No index constrains
 * deviceSerial or the sequence columns, so duplicate readings are kept as separate rows. Several
 * fields are stored under column names that differ from the field name, which matters when writing
 * raw queries against this table.
 */
package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.albemex.airsdk.interfaces.CareSensAirCgm;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "cgm")
public class CgmEntity {

    // --- Primary Key ---
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    // --- Sensor Identification & Connection ---
    @ColumnInfo(name = "device_serial")
    public String deviceSerial = "";

    /**
     * Field bleIndex is stored in the seq_number column; the converter passes it on as bleIndex,
     * separately from seqNumberFinal.
     */
    @NonNull
    @ColumnInfo(name = "seq_number")
    public Integer bleIndex = 0;

    @ColumnInfo(name = "debug_info")
    public String debugInfo = "";

    @ColumnInfo(name = "voltage_raw", defaultValue = "0.0")
    public Integer voltageRaw = 0;

    @ColumnInfo(name = "voltage", defaultValue = "0.0")
    public Double voltage = 0.0;

    // --- Glucose Reading Data ---
    public Double temperature = 0.0;

    /**
     * Stored in the workout_raw column despite the field name.
     */
    @ColumnInfo(name = "workout_raw")
    public String rawData = "";

    @ColumnInfo(name = "initial_value")
    public Double initialValue = 0.0;

    /**
     * Field trend maps to the rapid_change_type column.
     */
    @ColumnInfo(name = "rapid_change_type", defaultValue = "0")
    public Integer trend = 0;

    // --- Timing & Validity Data ---
    @NonNull
    @ColumnInfo(name = "measurement_time_sec")
    public Integer measurementTimeSec = 0;

    /**
     * NonNull with an empty default, so a row always carries a string even when no formatted time
     * was set.
     */
    @NonNull
    @ColumnInfo(name = "measurement_time_str")
    public String measurementTimeStr = "";

    @ColumnInfo(name = "timezone_min")
    public Integer timezoneMin = 0;

    @NonNull
    @ColumnInfo(name = "create_time_sec")
    public Integer createTimeSec = 0;

    @NonNull
    @ColumnInfo(name = "create_time_str")
    public String createTimeStr = "";

    @NonNull
    @ColumnInfo(name = "connect_time_sec")
    public Integer connectTimeSec = 0;

    @NonNull
    @ColumnInfo(name = "connect_time_str")
    public String connectTimeStr = "";

    @ColumnInfo(name = "adc_count")
    public Integer adcCount = 0;

    @ColumnInfo(name = "reset_count")
    public Integer resetCount = 0;

    // --- Algorithm-Specific Fields ---
    @NonNull
    @ColumnInfo(name = "trend_rate", defaultValue = "100")
    public Double trendRate = 0.0;

    @NonNull
    @ColumnInfo(name = "stage", defaultValue = "0")
    public Integer stage = 0;

    @ColumnInfo(name = "value")
    public Double value = 0.0;

    @ColumnInfo(name = "error_code", defaultValue = "0")
    public Integer errorCode = 0;

    @ColumnInfo(name = "flag_cal_available", defaultValue = "0")
    public Integer flagCalAvailable = 0;

    @ColumnInfo(name = "flag_min_max", defaultValue = "0")
    public Integer minMaxFlag = 0;

    @ColumnInfo(name = "seq_number_final")
    public Integer seqNumberFinal = 0;

    @ColumnInfo(name = "data_type")
    public Integer dataType = 0;

    /**
     * An empty list gives an empty list, and a null list throws. floatValue() narrows each Double
     * and throws if that field was set to null, except voltage, where null gives 0. Create/connect
     * times, timezone, ADC/reset counts, voltageRaw and flagCalAvailable are not carried over.
     */
    public static ArrayList<CareSensAirCgm> toCareSensAirCgmList(List<CgmEntity> list) {
        // The output keeps the input order, with one element per row.
        ArrayList<CareSensAirCgm> response = new ArrayList<>();
        for (CgmEntity it : list) {
            CareSensAirCgm cgm = new CareSensAirCgm();
            cgm.sensorSerial = it.deviceSerial;
            // The SDK sequence number comes from seqNumberFinal, not from bleIndex, which is the
            // field stored in the seq_number column.
            cgm.sequenceNumber = it.seqNumberFinal;
            cgm.initialValue = it.initialValue.floatValue();
            cgm.trendRate = it.trendRate.floatValue();
            cgm.trend = it.trend;
            cgm.value = it.value.floatValue();
            cgm.stage = it.stage;
            cgm.measurementTime = it.measurementTimeSec;
            cgm.rawData = it.rawData;
            cgm.errorCode = it.errorCode;
            cgm.debugInfo = it.debugInfo;
            cgm.temperature = it.temperature.floatValue();
            cgm.voltage = (it.voltage != null) ? it.voltage.floatValue() : 0f;
            cgm.minMaxFlag = it.minMaxFlag;
            cgm.dataType = it.dataType;
            cgm.bleIndex = it.bleIndex;
            response.add(cgm);
        }
        return response;
    }

}
