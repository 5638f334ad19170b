package app.cgm.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.albemex.airsdk.interfaces.CareSensAirCSData;

import java.util.List;

import app.cache.entity.CsLogEntity;

/**
 * The SDK's own log (table csLog): SensorLogger writes it, getCSData reads a time range of it and
 * InitSDK drops entries older than 30 days. Times are seconds since the epoch.
 */
@Dao
public interface CsLogDao {
    @Insert
    void insert(CsLogEntity log);

    @Query("SELECT log_type, event_at, title, body FROM csLog WHERE event_at >= :start AND event_at <= :end ORDER BY event_at ASC")
    List<CareSensAirCSData.CSLog> getLogs(Long start, Long end);

    @Query("DELETE FROM csLog WHERE event_at < :time")
    void deleteBefore(Long time);

    @Query("DELETE FROM csLog")
    void deleteAll();
}
