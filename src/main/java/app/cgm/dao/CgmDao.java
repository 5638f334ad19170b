/*
 * Declares the Room queries for the Cgm table. Inserts replace conflicting rows. Readings are
 * fetched by serial in ascending time, by a half-open time range across all serials, or newest
 * first with data_type 2 skipped. getLastErrorCode returns the most recent positive error_code for
 * a serial.
 */
package app.cgm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.entity.CgmEntity;

import java.util.List;

@Dao
public interface CgmDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCgm(List<CgmEntity> cgmEntityList);

    @Query("DELETE FROM Cgm")
    void deleteAllCgm();

    @Query("DELETE FROM cgm WHERE device_serial = :serial")
    void deleteCgmBySerial(String serial);

    @Query("SELECT * FROM Cgm WHERE device_serial = :serial ORDER BY measurement_time_sec ASC")
    List<CgmEntity> getCgmListBySerial(String serial);

    @Query("SELECT error_code FROM cgm WHERE device_serial = :serial AND error_code > 0 ORDER BY measurement_time_sec DESC limit 1")
    int getLastErrorCode(String serial);


    @Query("SELECT max(seq_number) as seq_number FROM Cgm WHERE device_serial = :serial")
    int getMaxSeqNumber(String serial);


    @Query("SELECT * FROM Cgm WHERE measurement_time_sec >= :startTime AND measurement_time_sec < :endTime ORDER BY measurement_time_sec DESC")
    List<CgmEntity> getCgmByTime(int startTime, int endTime);

    /**
     * limit caps the number of rows returned. Rows whose data_type is NULL are also dropped,
     * because NULL != 2 is not true.
     */
    @Query("SELECT * FROM Cgm WHERE device_serial = :serial AND data_type != 2 ORDER BY measurement_time_sec DESC LIMIT :limit")
    List<CgmEntity> getRecentCgm(String serial, int limit);
}
