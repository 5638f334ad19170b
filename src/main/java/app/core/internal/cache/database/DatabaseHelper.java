package app.core.internal.cache.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.albemex.airsdk.data.db.AppDatabase;

import java.util.List;

import app.cache.entity.ArgumentEntity;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.SensorDeviceEntity;
import app.cgm.dao.ArgumentDao;
import app.cgm.dao.CalibrationDao;
import app.cgm.dao.CgmDao;
import app.cgm.dao.CsLogDao;
import app.cgm.dao.DebugDataDao;
import app.cgm.dao.DeviceDao;

/**
 * The SDK's one way into its database (AppDatabase, csair_sdk.db): the DAOs by what they hold and
 * the operations that span several tables. InitSDK creates it with the app's database folder;
 * getInstance creates it in the default location if InitSDK has not run.
 */
public class DatabaseHelper {
    public static DatabaseHelper instance;

    private final Context context;
    public final DeviceDao sensorDao;
    public final CgmDao cgmDao;
    public final CalibrationDao calibrationDao;
    public final ArgumentDao argumentDao;
    public final CsLogDao csLogDao;
    public final DebugDataDao debugDataDao;

    public DatabaseHelper(Context context, String databasePath) {
        this.context = context.getApplicationContext();
        AppDatabase db = AppDatabase.getInstance(this.context, databasePath == null ? "" : databasePath);
        sensorDao = db.deviceDao();
        cgmDao = db.cgmDao();
        calibrationDao = db.calibrationDao();
        argumentDao = db.argumentDao();
        csLogDao = db.csLogDao();
        debugDataDao = db.debugDataDao();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, "");
        }
        return instance;
    }

    public void deleteCsLogsBefore(Long time) {
        csLogDao.deleteBefore(time);
    }

    public void insertCalibrations(List<CalibrationEntity> calibrations) {
        calibrationDao.insertAll(calibrations);
    }

    /** The calibration-available flag of the connected sensor's latest reading (0 without one). */
    public int getCalibrationAvailable() {
        SensorDeviceEntity sensor = sensorDao.getConnectedDevice();
        if (sensor == null) {
            return 0;
        }
        List<CgmEntity> latest = cgmDao.getRecentCgm(sensor.serial, 1);
        return latest.isEmpty() || latest.get(0).flagCalAvailable == null ? 0 : latest.get(0).flagCalAvailable;
    }

    public void saveSensor(SensorDeviceEntity sensor) {
        sensorDao.insertDevice(sensor);
    }

    public void saveCgms(List<CgmEntity> cgms) {
        cgmDao.insertCgm(cgms);
    }

    public void saveArgument(ArgumentEntity argument) {
        argumentDao.saveArgument(argument);
    }

    /** Removes every sensor and everything recorded for them. */
    public void clearData() {
        sensorDao.deleteAllDevices();
        cgmDao.deleteAllCgm();
        calibrationDao.deleteAll();
        argumentDao.deleteAll();
        debugDataDao.deleteAllDebugData();
    }

    /** Removes one sensor and everything recorded for it. */
    public void clearData(String sensorSerial) {
        sensorDao.deleteDeviceBySerial(sensorSerial);
        cgmDao.deleteCgmBySerial(sensorSerial);
        calibrationDao.deleteBySerial(sensorSerial);
        argumentDao.deleteBySerial(sensorSerial);
        debugDataDao.deleteDebugDataBySerial(sensorSerial);
    }

    /** A flag from the app's default preferences. */
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }
}
