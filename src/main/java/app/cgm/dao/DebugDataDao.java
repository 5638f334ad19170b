/*
 * Clears rows from the debug_data table, either all of them or only those for one device serial.
 */
package app.cgm.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface DebugDataDao {

    @Query("DELETE FROM debug_data")
    void deleteAllDebugData();

    @Query("DELETE FROM debug_data WHERE device_serial = :serial")
    void deleteDebugDataBySerial(String serial);

}
