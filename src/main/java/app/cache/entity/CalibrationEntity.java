package app.cache.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "calibration")
public class CalibrationEntity {

    /**
     * A null id tells Room to assign the next row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    @ColumnInfo(name = "device_serial")
    public String deviceSerial;

    @ColumnInfo(name = "glucose_value")
    public Double glucoseValue = 0.0;

    @ColumnInfo(name = "glucose_value_mmol")
    public Double glucoseValueMmol = 0.0;

    @ColumnInfo(name = "time_offset")
    public Integer timeOffset = 0;

    @NonNull
    @ColumnInfo(name = "measurement_time_sec")
    public Integer measurementTimeSec = 0;

    @ColumnInfo(name = "flag_applied")
    public Integer flagApplied = 0;

    @ColumnInfo(name = "unit")
    public Integer unit = 0;
}
