/*
 * Reads and writes sensor device rows in the Device table through Room queries. The connected
 * sensor is a row with is_current_connected_sensor = 1, and insertDevice replaces any conflicting
 * row. The last two queries project a fixed column list onto the sensor interface type instead of
 * onto the entity.
 */
package app.cgm.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.entity.SensorDeviceEntity;

import com.albemex.airsdk.interfaces.CareSensAirSensor;

import java.util.List;

@Dao
public interface DeviceDao {
    @Query("DELETE FROM Device WHERE serial = :serial")
    void deleteDeviceBySerial(String serial);

    @Query("SELECT * FROM Device WHERE serial = :serial")
    SensorDeviceEntity getDeviceBySerial(String serial);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDevice(SensorDeviceEntity device);

    /**
     * If several rows carry the connected flag, the one with the largest idx wins. If no row is
     * flagged, Room returns null.
     */
    @Query("SELECT * FROM Device WHERE is_current_connected_sensor = 1 ORDER BY idx DESC LIMIT 1")
    SensorDeviceEntity getConnectedDevice();

    /**
     * Only rows flagged as connected are counted, so a nonzero result means a connected row with
     * this address exists.
     */
    @Query("SELECT count(*) as count FROM Device WHERE bluetooth_address = :address AND is_current_connected_sensor = 1")
    int countByAddress(String address);

    @Query("SELECT count(*) as count FROM Device WHERE serial = :serial")
    int countBySerial(String serial);

    /**
     * This is the same query as getConnectedDevice, but Room re-runs it and notifies observers
     * whenever the Device table changes.
     */
    @Query("SELECT * FROM Device WHERE is_current_connected_sensor = 1 ORDER BY idx DESC LIMIT 1")
    LiveData<SensorDeviceEntity> getConnectedDeviceLive();

    @Query("DELETE FROM Device")
    void deleteAllDevices();

    /**
     * This query has no ORDER BY or LIMIT, so if several rows are flagged as connected, which one
     * is mapped is not fixed, unlike getConnectedDevice.
     */
    @Query("SELECT serial, pinCode, hw_revision, fw_revision,sw_revision, model_number, manufacturer, sensor_lot, sensor_id,age, cgm_interval, advertize_interval, advertize_duration, sensor_stable_Interval, expiration_date, minimum_value, maximum_value, sensor_info_string, sensor_start_time, last_connection_time,  sensor_stable_time, sensor_expire_time, sensor_status, algorithm_version FROM Device WHERE is_current_connected_sensor = 1")
    CareSensAirSensor getConnectedSensor();

    @Query("SELECT serial, pinCode, hw_revision, fw_revision,sw_revision, model_number, manufacturer, sensor_lot, sensor_id,age, cgm_interval, advertize_interval, advertize_duration, sensor_stable_Interval, expiration_date, minimum_value, maximum_value, sensor_info_string, sensor_start_time, last_connection_time,  sensor_stable_time, sensor_expire_time, sensor_status, algorithm_version FROM Device")
    List<CareSensAirSensor> getSensorList();
}
