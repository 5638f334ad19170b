/*
 * Serves app calls against the sensor SDK. Connection, pairing and disconnect calls go to the
 * CareSensAirSdk singleton and its SensorGattCallback, while sensor, CGM, calibration and log
 * queries go to DAOs on the DatabaseHelper and are mapped into the public CareSensAir types.
 * decodeBarcodeString splits a GS1 string into application-identifier fields, builds a device
 * name, and judges the sensor against its stored start time or the current time. Calibrations are
 * stored in both mg/dL and mmol/L and read back in the unit they were entered in. Times computed
 * here divide System.currentTimeMillis() by 1000, so they are epoch seconds.
 */
package com.albemex.airsdk.interfaces;

import app.core.internal.cache.database.DatabaseHelper;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.SensorDeviceEntity;
import app.sensor.bluetooth.SensorGattCallback;
import app.sdk.CareSensAirSdk;
import sensor.ApplicationIdentifier;
import sensor.NamedValue;
import sensor.SensorLogger;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Facade behind CareSensAirInterface. It keeps no state of its own and works on the CareSensAirSdk
 * singleton and the shared DatabaseHelper. Every method except the Init calls needs an Init call
 * first, since they read sdk.appContext and the database set there.
 */
public class CareSensAirManager implements CareSensAirInterface {
    /**
     * Shared instance, filled on the first getInstance call; it is public, so it can also be
     * assigned directly.
     */
    public static CareSensAirManager mAirManager;

    /**
     * Creates the manager on the first call and returns that same object afterwards; since the
     * manager holds no fields, any instance would behave the same.
     */
    public static CareSensAirManager getInstance() {
        if (mAirManager == null) {
            mAirManager = new CareSensAirManager();
        }
        return mAirManager;
    }

    /** {@inheritDoc} */
    @Override
    public void InitSDK(Context context, CareSensAirCallback callback, String databaseName, String deviceBrand) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold on to whatever Context object was passed in.
        sdk.appContext = context.getApplicationContext();
        sdk.callback = callback;
        // The database helper is built once and then kept in the static field; on a later Init the
        // databaseName argument is ignored and the existing helper is reused.
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(sdk.appContext, databaseName);
        }
        sdk.bluetoothManager = (BluetoothManager) sdk.appContext.getSystemService("bluetooth");
        sdk.bluetoothAdapter = sdk.bluetoothManager.getAdapter();
        // Each Init replaces the GATT callback with a new object, so state set on the previous
        // one, such as a pincode, does not carry over.
        sdk.gattCallback = new SensorGattCallback(sdk.appContext);
        // The listener lives in two places, sdk.callback and the GATT callback's copy;
        // SetAirCallback replaces both to keep them matched.
        sdk.gattCallback.callback = sdk.callback;
        sdk.deviceBrand = deviceBrand;
        // The callback must be non-null, because it is invoked right away with a fixed string.
        sdk.callback.onInitCompleteSDK("0.1.21");
        // keep only the last 30 days of CS logs
        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        // 2592000 s = 30 × 86400 s, so the cutoff is the current epoch second minus thirty days;
        // log rows before it are removed on every Init.
        Long cutoffTime = System.currentTimeMillis() / 1000L - 2592000L;
        DatabaseHelper.getInstance(sdk.appContext).deleteCsLogsBefore(cutoffTime);
    }

    /** {@inheritDoc} */
    @Override
    public void SetAirCallback(CareSensAirCallback callback) {
        // Needs a prior Init, because sdk.gattCallback is dereferenced on the next lines and would
        // be null otherwise.
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        sdk.callback = callback;
        sdk.gattCallback.callback = callback;
        callback.onInitCompleteSDK("0.1.21");
    }

    /** {@inheritDoc} */
    @Override
    public void DestroySDK() {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        SensorGattCallback gattCallback = sdk.gattCallback;
        if (gattCallback != null) {
            try {
                // If unregisterReceiver throws, the exception is swallowed and
                // initBluetoothVariables on the next line is skipped.
                gattCallback.context.unregisterReceiver(gattCallback.bondingReceiver);
                gattCallback.initBluetoothVariables();
            } catch (Exception e) {}
        } else {
            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_GATT_CALL_BACK_NULL");
            // This error path reports through sdk.callback, so it needs a listener set earlier by
            // InitSDK or SetAirCallback.
            sdk.callback.onError(CareSensAirError.ERROR_BLUETOOTH_GATT_CALL_BACK_NULL);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void ConnectSensor(String address, String serial) {
        CareSensAirSdk.getInstance().ConnectSensor(address, serial);
    }

    @Override
    public void InitSDKWithoutCallback(Context context, String databaseName, String deviceBrand) {
        // Same setup as InitSDK but without a listener: sdk.callback keeps whatever it held before
        // and the new GATT callback gets no listener, so SetAirCallback should follow before
        // anything reports through them.
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        sdk.appContext = context.getApplicationContext();
        if (DatabaseHelper.instance == null) {
            DatabaseHelper.instance = new DatabaseHelper(sdk.appContext, databaseName);
        }
        sdk.bluetoothManager = (BluetoothManager) sdk.appContext.getSystemService("bluetooth");
        sdk.bluetoothAdapter = sdk.bluetoothManager.getAdapter();
        sdk.gattCallback = new SensorGattCallback(sdk.appContext);
        sdk.deviceBrand = deviceBrand;
        // keep only the last 30 days of CS logs
        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        Long cutoffTime = System.currentTimeMillis() / 1000L - 2592000L;
        DatabaseHelper.getInstance(sdk.appContext).deleteCsLogsBefore(cutoffTime);
    }

    @Override
    public void PairSensor(String address, String pinCode, String serial) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        // Both steps run while holding the sdk lock, so no other block synchronized on sdk can run
        // between them; the pincode is assigned only after ConnectSensor returns.
        synchronized (sdk) {
            sdk.ConnectSensor(address, serial);
            sdk.gattCallback.pincode = pinCode;
        }
    }

    @Override
    public void UnpairSensor(String address) {
        CareSensAirSdk.getInstance().UnpairSensor(address);
    }

    @Override
    public void DisconnectSensor() {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        BluetoothGatt gatt = sdk.gatt;
        if (gatt != null) {
            try {
                gatt.disconnect();
                sdk.gatt.close();
            } catch (Exception e) {}
        }
        // Cleared even when disconnect or close threw, so later calls find no GATT handle.
        sdk.gatt = null;
    }

    /** {@inheritDoc} */
    @Override
    public List<CareSensAirSensor> getSensorList() {
        return DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).sensorDao.getSensorList();
    }

    /** {@inheritDoc} */
    @Override
    public CareSensAirSensor getConnectedSensor() {
        return DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).sensorDao.getConnectedSensor();
    }

    /** {@inheritDoc} */
    @Override
    public List<CareSensAirCgm> getCgmListByTime(int startDateTime, int endDateTime) {
        // Rows in the time range are converted to public CGM objects by
        // CgmEntity.toCareSensAirCgmList.
        return CgmEntity.toCareSensAirCgmList(DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).cgmDao.getCgmByTime(startDateTime, endDateTime));
    }

    /** {@inheritDoc} */
    @Override
    public List<CareSensAirCgm> getCgmList(String sensorSerial) {
        return CgmEntity.toCareSensAirCgmList(DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).cgmDao.getCgmListBySerial(sensorSerial));
    }

    /** {@inheritDoc} */
    @Override
    public void ClearData() {
        // Removes stored data for all sensors; the overload below limits this to one serial.
        DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).clearData();
    }

    /** {@inheritDoc} */
    @Override
    public void ClearData(String sensorSerial) {
        DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).clearData(sensorSerial);
    }

    /** {@inheritDoc} */
    @Override
    public CareSensAirBarcode decodeBarcodeString(String barcode) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        HashMap<String, String> fields = new HashMap<>();
        // A null or empty string, or one without a group separator, is not parsed; fields stays
        // empty and the result keeps its defaults for the barcode values.
        if (barcode != null && !barcode.isEmpty()) {
            ArrayList<NamedValue> values = new ArrayList<>();
            // GS1 group separator
            if (barcode.contains(Character.toString('\u001d'))) {
                for (String part : barcode.split(Character.toString('\u001d'))) {
                    while (part != null && part.length() > 0) {
                        // Takes the first of the first seven identifiers whose prefix starts the
                        // part; when none matches, MAX marks the miss and the rest of the part is
                        // dropped.
                        ApplicationIdentifier[] identifiers = ApplicationIdentifier.values();
                        int i = 0;
                        ApplicationIdentifier identifier;
                        while (true) {
                            if (i >= 7) {
                                identifier = ApplicationIdentifier.MAX;
                                break;
                            }
                            identifier = identifiers[i];
                            if (part.startsWith(identifier.prefix)) {
                                break;
                            }
                            i++;
                        }
                        if (identifier != ApplicationIdentifier.MAX) {
                            int length;
                            // Fixed length: when the part is long enough, exactly length
                            // characters after the prefix are taken and parsing continues on what
                            // follows. For example, with prefix "17" and length 6, the part
                            // "17251231" followed by "10AB" yields "251231" and continues on
                            // "10AB". A part that is too short is dropped.
                            if (!identifier.variable) {
                                length = identifier.length;
                                if (part.length() >= identifier.prefix.length() + length) {
                                    String value = part.substring(identifier.prefix.length(), identifier.prefix.length() + length);
                                    values.add(new NamedValue(identifier.prefix, value));
                                    part = part.substring(identifier.prefix.length() + length);
                                    continue;
                                }
                            } else {
                                // Variable length: the value is everything after the prefix. If
                                // that value has at least length characters, parsing continues
                                // after prefix plus length characters; otherwise the part ends.
                                length = identifier.length;
                                String value = part.substring(identifier.prefix.length());
                                values.add(new NamedValue(identifier.prefix, value));
                                if (value.length() >= length) {
                                    part = part.substring(identifier.prefix.length() + length);
                                    continue;
                                }
                            }
                        }
                        // Reached when no identifier matched or too little text was left; this
                        // empties the part and ends its inner loop.
                        part = "";
                    }
                }
                // Values are copied into the map in order, so a later occurrence of the same
                // identifier overwrites an earlier one.
                for (NamedValue namedValue : values) {
                    fields.put(namedValue.name, namedValue.value);
                }
            }
        }
        CareSensAirBarcode result = new CareSensAirBarcode();
        if (fields.size() > 0) {
            if (fields.containsKey("21")) {
                String serial = fields.get("21");
                result.serial = serial;
                String prefix;
                if (CareSensAirSdk.getInstance().deviceBrand.equals("barozenfit")) {
                    prefix = "Barofit ";
                } else {
                    prefix = "CSAir ";
                }
                // The name is the brand prefix plus the last four characters of the serial; for
                // example, serial "ABC12345" gives the prefix followed by "2345". A serial shorter
                // than four characters is used whole.
                result.deviceName = serial != null ? prefix + serial.substring(Math.max(0, serial.length() - 4)) : prefix;
            }
            if (fields.containsKey("240")) {
                result.pinCode = fields.get("240");
            }
            if (fields.containsKey("17")) {
                result.expiry = fields.get("17");
            }
            if (fields.containsKey("250")) {
                result.sensorCode = fields.get("250");
            }
            if (fields.containsKey("01")) {
                result.gtin = fields.get("01");
            }
        }
        DatabaseHelper database = DatabaseHelper.getInstance(sdk.appContext);
        String serial = result.serial;
        SensorDeviceEntity entity = database.sensorDao.getDeviceBySerial(serial);
        // The expiry check uses the stored sensor start time when this serial is already in the
        // database, and the current epoch second otherwise.
        int referenceTime = entity != null ? entity.sensorStartTime.intValue() : (int) (System.currentTimeMillis() / 1000L);
        CareSensAirBarcode.ResultCode code;
        // For any brand other than the literal checked here, a result code is set only when the
        // GTIN equals the literal below, and then to RESULT_DEVICE_NOT_SUPPORTED. In every other
        // case the result is returned early with resultCode untouched.
        if (!CareSensAirSdk.getInstance().deviceBrand.equals("barozenfit")) {
            if (!result.gtin.equals("08806712005959")) {
                return result;
            }
            code = CareSensAirBarcode.ResultCode.RESULT_DEVICE_NOT_SUPPORTED;
        } else {
            // For the matched brand, the code is RESULT_SENSOR_EXPIRED when an expiry field is
            // present and SensorLogger.isSensorExpired reports it past at referenceTime; otherwise
            // it is RESULT_PASS.
            code = !result.expiry.isEmpty() && SensorLogger.isSensorExpired(result.expiry, referenceTime)
                    ? CareSensAirBarcode.ResultCode.RESULT_SENSOR_EXPIRED : CareSensAirBarcode.ResultCode.RESULT_PASS;
        }
        // The enum's numeric getType() value is stored, not the enum itself.
        result.resultCode = code.getType();
        return result;
    }

    @Override
    public void runRestore(CareSensAirSensor sensor, List<CareSensAirCgm> cgmList, List<CareSensAirCalibration> calList) {
        CareSensAirSdk.getInstance().runRestore(sensor, cgmList, calList);
    }

    @Override
    public void runRestore(CareSensAirRestore carb) {
        // Only serial, pinCode, start time, info string and algorithm version are copied; other
        // sensor fields keep the CareSensAirSensor defaults, such as cgmInterval 300.
        CareSensAirSensor sensor = new CareSensAirSensor();
        sensor.sensorSerial = carb.sensor.sensorSerial;
        sensor.pinCode = carb.sensor.pinCode;
        sensor.sensorStartTime = carb.sensor.sensorStartTime;
        sensor.sensorInfoString = carb.sensor.sensorInfoString;
        sensor.algorithmVersion = carb.sensor.algorithmVersion;

        List<CareSensAirCgm> cgmList = new ArrayList<>();

        // Each restore entry becomes a new CareSensAirCgm carrying the same seven fields, and list
        // order is kept.
        for (int i = 0; i < carb.cgmList.size(); i++) {
            CareSensAirCgm cgm = new CareSensAirCgm();
            cgm.sensorSerial = carb.cgmList.get(i).sensorSerial;
            cgm.sequenceNumber = carb.cgmList.get(i).sequenceNumber;
            cgm.measurementTime = carb.cgmList.get(i).measurementTime;
            cgm.rawData = carb.cgmList.get(i).rawData;
            cgm.debugInfo = carb.cgmList.get(i).debugInfo;
            cgm.dataType = carb.cgmList.get(i).dataType;
            cgm.bleIndex = carb.cgmList.get(i).bleIndex;
            cgmList.add(cgm);
        }

        List<CareSensAirCalibration> calList = new ArrayList<>();

        for (int i = 0; i < carb.calList.size(); i++) {
            CareSensAirCalibration cal = new CareSensAirCalibration();
            cal.sensorSerial = carb.calList.get(i).sensorSerial;
            cal.value = carb.calList.get(i).value;
            cal.unit = carb.calList.get(i).unit;
            cal.measurementTime = carb.calList.get(i).measurementTime;
            calList.add(cal);
        }

        // Hands the converted objects to the same SDK path as the three-argument overload.
        CareSensAirSdk.getInstance().runRestore(sensor, cgmList, calList);
    }

    @Override
    public CareSensAirConst.SensorStatus getSensorStatus() {
        SensorDeviceEntity entity = DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).sensorDao.getConnectedDevice();
        // No connected device in the database maps to STATUS_UNKNOWN.
        if (entity == null) {
            return CareSensAirConst.SensorStatus.STATUS_UNKNOWN;
        }
        if (CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType() == entity.sensorStatus.intValue()) {
            return CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR;
        }
        if (CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType() == entity.sensorStatus.intValue()) {
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS;
        }
        if (CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType() == entity.sensorStatus.intValue()) {
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE;
        }
        if (CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType() == entity.sensorStatus.intValue()) {
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL;
        }
        // Any stored code other than the four checked above is reported as
        // STATUS_STABILIZATION_IN_PROGRESS.
        return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS;
    }

    @Override
    public boolean getPassConnectionFail() {
        return CareSensAirSdk.getInstance().passConnectionFail;
    }

    @Override
    public void setPassConnectionFail(boolean passConnectionFail) {
        CareSensAirSdk.getInstance().passConnectionFail = passConnectionFail;
    }

    @Override
    public boolean isRegisteredDevice(String sensorSerial) {
        // A serial counts as registered when at least one sensor row carries it.
        return DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).sensorDao.countBySerial(sensorSerial) > 0;
    }

    @Override
    public void insertCalibration(CareSensAirCalibration cal) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        CalibrationEntity entity = new CalibrationEntity();
        entity.deviceSerial = cal.sensorSerial;
        entity.unit = cal.unit;
        // unit 0 is mg/dL; 18.0156 mg/dL per mmol/L, rounded to one decimal
        if (entity.unit.intValue() == 0) {
            double value = cal.value.doubleValue();
            entity.glucoseValue = value;
            entity.glucoseValueMmol = Math.round(value * 10.0 / 18.0156) / 10.0;
        } else {
            double value = cal.value.doubleValue();
            entity.glucoseValueMmol = value;
            entity.glucoseValue = Math.round(value * 180.156) / 10.0;
        }
        entity.measurementTimeSec = cal.measurementTime;
        ArrayList<CalibrationEntity> list = new ArrayList<>();
        list.add(entity);
        // Inserted through the batch method as a one-element list.
        DatabaseHelper.getInstance(sdk.appContext).insertCalibrations(list);
    }

    @Override
    public List<CareSensAirCalibration> getCalibrationListByTime(int startDateTime, int endDateTime) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        ArrayList<CareSensAirCalibration> list = new ArrayList<>();
        for (CalibrationEntity entity : DatabaseHelper.getInstance(sdk.appContext).calibrationDao.getCalibrationListByTime(startDateTime, endDateTime)) {
            CareSensAirCalibration cal = new CareSensAirCalibration();
            cal.sensorSerial = entity.deviceSerial;
            cal.unit = entity.unit;
            // The value is returned in the unit it was entered in, narrowed to float; for example,
            // an entry of 5.6 mmol/L reads back as 5.6, not the derived 100.9.
            cal.value = (entity.unit.intValue() == 0 ? entity.glucoseValue : entity.glucoseValueMmol).floatValue();
            cal.measurementTime = entity.measurementTimeSec;
            list.add(cal);
        }
        return list;
    }

    @Override
    public List<CareSensAirCalibration> getCalibrationList(String sensorSerial) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        ArrayList<CareSensAirCalibration> list = new ArrayList<>();
        for (CalibrationEntity entity : DatabaseHelper.getInstance(sdk.appContext).calibrationDao.getCalibrationList(sensorSerial)) {
            CareSensAirCalibration cal = new CareSensAirCalibration();
            cal.sensorSerial = entity.deviceSerial;
            cal.unit = entity.unit;
            // Same mapping as getCalibrationListByTime, but the rows are selected by serial
            // instead of by time range.
            cal.value = (entity.unit.intValue() == 0 ? entity.glucoseValue : entity.glucoseValueMmol).floatValue();
            cal.measurementTime = entity.measurementTimeSec;
            list.add(cal);
        }
        return list;
    }

    @Override
    public int getCalibrationAvailable() {
        return DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).getCalibrationAvailable();
    }

    @Override
    public CareSensAirCSData getCSData(int startDateTime, int endDateTime) {
        CareSensAirSdk sdk = CareSensAirSdk.getInstance();
        CareSensAirCSData data = new CareSensAirCSData();
        DatabaseHelper database = DatabaseHelper.getInstance(sdk.appContext);
        // The int bounds are widened to Long for the log query, and the returned list is copied
        // into a CSLog array.
        Long start = (long) startDateTime;
        Long end = (long) endDateTime;
        data.logs = database.csLogDao.getLogs(start, end).toArray(new CareSensAirCSData.CSLog[0]);
        return data;
    }

    @Override
    public CareSensAirSensor getSensorBySerial(String sensorSerial) {
        SensorDeviceEntity entity = DatabaseHelper.getInstance(CareSensAirSdk.getInstance().appContext).sensorDao.getDeviceBySerial(sensorSerial);
        // Returns null when the serial is unknown, without calling the converter.
        return entity == null ? null : SensorDeviceEntity.toCareSensAirSensor(entity);
    }
}
