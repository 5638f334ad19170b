/*
 * Room DAO for calibration rows, filtered by serial, by time window or by applied flag.
 */
package app.cgm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.entity.CalibrationEntity;

import java.util.List;

/** Blood glucose calibrations entered for the sensors (table calibration). */
@Dao
public interface CalibrationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CalibrationEntity> entities);

    @Query("DELETE FROM calibration WHERE device_serial = :serial")
    void deleteBySerial(String serial);

    @Query("DELETE FROM calibration")
    void deleteAll();

    @Query("SELECT * FROM calibration WHERE device_serial=:serial")
    List<CalibrationEntity> getCalibrationList(String serial);

    /**
     * This is a half-open window across all serials: start is included and end is excluded.
     */
    @Query("SELECT * FROM calibration WHERE measurement_time_sec >= :start AND measurement_time_sec < :end")
    List<CalibrationEntity> getCalibrationListByTime(int start, int end);

    /**
     * Returns unapplied rows at or before timeSec, newest first, with ties broken by higher idx
     * and at most 50 rows.
     */
    @Query("SELECT * FROM calibration WHERE device_serial=:serial AND measurement_time_sec <= :timeSec AND flag_applied == 0 ORDER BY measurement_time_sec DESC, idx DESC LIMIT 50")
    List<CalibrationEntity> getRecentCalibrations(String serial, int timeSec);
}
