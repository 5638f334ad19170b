package app.cgm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.entity.ArgumentEntity;

/**
 * The algorithm's saved state per sensor (table arguments, one row per device_serial), which the
 * next calculation for that sensor starts from.
 */
@Dao
public interface ArgumentDao {
    @Query("SELECT * FROM arguments WHERE device_serial = :serial LIMIT 1")
    ArgumentEntity getArgument(String serial);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveArgument(ArgumentEntity argument);

    @Query("DELETE FROM arguments WHERE device_serial = :serial")
    void deleteBySerial(String serial);

    @Query("DELETE FROM arguments")
    void deleteAll();
}
