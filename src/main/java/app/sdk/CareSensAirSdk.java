/*
 * Implements the SDK's public interface as one shared object that links a local database to
 * Android Bluetooth LE. An init call must come first: it keeps the application context, creates
 * the shared DatabaseHelper once, gets the Bluetooth adapter, builds the GATT callback and deletes
 * logs older than 30 days. Query methods read sensors, CGM readings, calibrations and logs through
 * DatabaseHelper and turn entity rows into the interface's value types. Connect and pair open a
 * GATT link whose events go to SensorGattCallback, which shares the caller's callback. Restore,
 * unpair and barcode decoding also read from or write to the same database.
 */
package app.sdk;

import app.core.internal.cache.database.DatabaseHelper;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.SensorDeviceEntity;
import app.model.params.ModelParameters;
import app.model.params.SensorConfig;
import app.sensor.bluetooth.SensorGattCallback;
import sensor.ApplicationIdentifier;
import sensor.NamedValue;
import sensor.SensorLogger;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.google.gson.Gson;
import com.albemex.airsdk.interfaces.CareSensAirBarcode;
import com.albemex.airsdk.interfaces.CareSensAirCSData;
import com.albemex.airsdk.interfaces.CareSensAirCalibration;
import com.albemex.airsdk.interfaces.CareSensAirCallback;
import com.albemex.airsdk.interfaces.CareSensAirCgm;
import com.albemex.airsdk.interfaces.CareSensAirConst;
import com.albemex.airsdk.interfaces.CareSensAirError;
import com.albemex.airsdk.interfaces.CareSensAirInterface;
import com.albemex.airsdk.interfaces.CareSensAirRestore;
import com.albemex.airsdk.interfaces.CareSensAirSensor;
import com.albemex.airsdk.module.type.DeviceInfo2Obj;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CareSensAirSdk implements CareSensAirInterface{
    /**
     * Created on the first getInstance call. The public constructor can still build other objects,
     * but decodeBarcodeString always reads the brand from this shared one.
     */
    public static CareSensAirSdk instance;
    /**
     * Set by either init method. Every database call passes it, so those calls need an init first.
     */
    public Context appContext;
    /**
     * Set to the sensor serial on each ConnectSensor call. This class only writes it.
     */
    public String pairingKey = "";
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothGatt gatt;
    public CareSensAirCallback callback;
    public SensorGattCallback gattCallback;
    /**
     * Brand passed at init. decodeBarcodeString compares it with one fixed brand string to choose
     * the device-name prefix and the expiry check.
     */
    public String deviceBrand = "";
    /**
     * A plain flag kept for the getter and setter below. Nothing in this class acts on it.
     */
    public boolean passConnectionFail = false;

    public CareSensAirSdk() {

    }

    public static CareSensAirSdk getInstance() {
        // Not synchronized: the first call creates the instance and later calls return it.
        if (instance == null) {
            instance = new CareSensAirSdk();
        }
        return instance;
    }

    /**
     * Init SDK with no callback
     */
    @Override
    public void InitSDKWithoutCallback(Context context, String dbName, String brand) {
        // The application context is kept instead of the caller's context, so the SDK does not
        // hold on to an Activity.
        appContext = context.getApplicationContext();
        // DatabaseHelper is a shared static that is built only on the first init, so a dbName
        // given to a later init is ignored.
        if(DatabaseHelper.instance == null) DatabaseHelper.instance = new DatabaseHelper(appContext, dbName);
        bluetoothManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Each init replaces the GATT callback. This variant leaves the callback unset until
        // SetAirCallback is called.
        gattCallback = new SensorGattCallback(appContext);
        deviceBrand = brand;


        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        // Cut-off in epoch seconds, where 30*24*60*60 = 2,592,000. At now = 1,700,000,000, logs
        // older than 1,697,408,000 are deleted.
        Long timestamp = (long)(System.currentTimeMillis()/1000) - 1 * 30 * 24 * 60 * 60;
        DatabaseHelper.getInstance(appContext).deleteCsLogsBefore(timestamp);
    }


    /**
     * Initializes the SDK and reports completion to the callback.
     *
     * @param context  context of app.
     */
    @Override
    public void InitSDK(Context context, CareSensAirCallback callback, String dbName, String brand) {
        appContext = context.getApplicationContext();
        this.callback = callback;
        if(DatabaseHelper.instance == null) DatabaseHelper.instance = new DatabaseHelper(appContext, dbName);
        bluetoothManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        gattCallback = new SensorGattCallback(appContext);
        // The same callback is given to the GATT callback, so connection events and SDK results
        // reach one listener.
        gattCallback.callback = callback;
        deviceBrand = brand;
        // Completion is reported before the log pruning below runs.
        callback.onInitCompleteSDK("0.1.21");


        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        Long timestamp = (long)(System.currentTimeMillis()/1000) - 1 * 30 * 24 * 60 * 60;
        DatabaseHelper.getInstance(appContext).deleteCsLogsBefore(timestamp);
    }

    @Override
    public void SetAirCallback(CareSensAirCallback inputCallback) {
        callback = inputCallback;
        // gattCallback exists only after an init call, so this method must follow InitSDK or
        // InitSDKWithoutCallback.
        gattCallback.callback = inputCallback;
        // The init-complete event is sent again, to the new callback.
        inputCallback.onInitCompleteSDK("0.1.21");
    }

    @Override
    public List<CareSensAirSensor> getSensorList() {
        return DatabaseHelper.getInstance(appContext).sensorDao.getSensorList();
    }

    @Override
    public boolean isRegisteredDevice(String sensorSerial) {
        // True when at least one stored row has this serial.
        return DatabaseHelper.getInstance(appContext).sensorDao.countBySerial(sensorSerial) > 0;
    }

    @Override
    public CareSensAirSensor getSensorBySerial(String sensorSerial){
        SensorDeviceEntity sensor = DatabaseHelper.getInstance(appContext).sensorDao.getDeviceBySerial(sensorSerial);
        // An unregistered serial returns null, not an empty sensor.
        if (sensor == null) return null;
        return SensorDeviceEntity.toCareSensAirSensor(sensor);
    }

    @Override
    public int getCalibrationAvailable() {
        return DatabaseHelper.getInstance(appContext).getCalibrationAvailable();
    }

    @Override
    public CareSensAirSensor getConnectedSensor() {
        return DatabaseHelper.getInstance(appContext).sensorDao.getConnectedSensor();
    }

    @Override
    public CareSensAirConst.SensorStatus getSensorStatus() {
        // Only the sensor marked as connected is checked. If there is none, the result is
        // STATUS_UNKNOWN.
        SensorDeviceEntity sensor = DatabaseHelper.getInstance(appContext).sensorDao.getConnectedDevice();
        if(sensor == null) return CareSensAirConst.SensorStatus.STATUS_UNKNOWN;

        if(CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType() == sensor.sensorStatus){
            return CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR;
        }
        else if(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType() == sensor.sensorStatus){
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS;
        }
        else if(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType() == sensor.sensorStatus){
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE;
        }
        else if(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType() == sensor.sensorStatus){
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL;
        }
        else{
            // A stored code that matches none of the four types is reported as stabilization in
            // progress, the same as the in-progress code itself.
            return CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS;
        }

    }

    public String getDeviceBrand(){
        return deviceBrand;
    }

    @Override
    public List<CareSensAirCgm> getCgmList(String sensorSerial) {
        List<CgmEntity> list = DatabaseHelper.getInstance(appContext).cgmDao.getCgmListBySerial(sensorSerial);
        List<CareSensAirCgm> output = CgmEntity.toCareSensAirCgmList(list);
        return output;
    }

    @Override
    public List<CareSensAirCgm> getCgmListByTime(int startTimeSec, int endTimeSec) {
        List<CgmEntity> list = DatabaseHelper.getInstance(appContext).cgmDao.getCgmByTime(startTimeSec, endTimeSec);
        List<CareSensAirCgm> output = CgmEntity.toCareSensAirCgmList(list);

        return output;
    }

    @Override
    public List<CareSensAirCalibration> getCalibrationList(String sensorSerial) {
        List<CareSensAirCalibration> output = new ArrayList<CareSensAirCalibration>();

        List<CalibrationEntity> list = DatabaseHelper.getInstance(appContext).calibrationDao.getCalibrationList(sensorSerial);

        CareSensAirCalibration obj = null;
        for (CalibrationEntity entity : list)
        {
            obj = new CareSensAirCalibration();
            obj.sensorSerial = entity.deviceSerial;
            obj.unit = entity.unit;
            // Each row stores both units. The value returned is the one that matches the row's
            // unit, so an mmol/L entry returns glucoseValueMmol.
            obj.value = ((obj.unit == CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL) ? entity.glucoseValue : entity.glucoseValueMmol).floatValue();
            obj.measurementTime = entity.measurementTimeSec;

            output.add(obj);
        }

        return output;
    }



    @Override
    public List<CareSensAirCalibration> getCalibrationListByTime(int startTimeSec, int endTimeSec) {
        List<CareSensAirCalibration> output = new ArrayList<CareSensAirCalibration>();

        List<CalibrationEntity> list = DatabaseHelper.getInstance(appContext).calibrationDao.getCalibrationListByTime(startTimeSec, endTimeSec);

        CareSensAirCalibration obj = null;
        for (CalibrationEntity entity : list)
        {
            obj = new CareSensAirCalibration();
            obj.sensorSerial = entity.deviceSerial;
            obj.unit = entity.unit;
            obj.value = ((obj.unit == CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL) ? entity.glucoseValue : entity.glucoseValueMmol).floatValue();
            obj.measurementTime = entity.measurementTimeSec;

            output.add(obj);
        }

        return output;
    }

    @Override
    public void insertCalibration(CareSensAirCalibration calibrationData) {

        CalibrationEntity data = new CalibrationEntity();
        data.deviceSerial = calibrationData.sensorSerial;
        data.unit = calibrationData.unit;
        // Whichever unit is given, both stored values are filled, so either one can be read back
        // later.
        if(data.unit == CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL) {
            data.glucoseValue = calibrationData.value.doubleValue();
            // Converts mg/dL to mmol/L with one decimal. For 100: round(1000/18.0156) =
            // round(55.51) = 56, stored as 5.6.
            data.glucoseValueMmol = (double)Math.round(data.glucoseValue*10/18.0156)/10;
        }
        else {
            data.glucoseValueMmol = calibrationData.value.doubleValue();
            // Converts mmol/L to mg/dL with one decimal. For 5.6: round(5.6*180.156) =
            // round(1008.87) = 1009, stored as 100.9, so a round trip that starts at 100 does not
            // come back to exactly 100.
            data.glucoseValue = (double)Math.round(data.glucoseValueMmol*180.156)/10;
        }

        data.measurementTimeSec = calibrationData.measurementTime;

        List<CalibrationEntity> cvList = new ArrayList<CalibrationEntity>();
        cvList.add(data);
        // Writes through DatabaseHelper.insertCalibrations, while saveCalibrations writes through
        // calibrationDao.insertAll directly.
        DatabaseHelper.getInstance(appContext).insertCalibrations(cvList);
    }

    /**
     * Batch form of insertCalibration, used by restore. The unit conversions are the same, and all
     * rows go to the database in one insertAll call.
     */
    public void saveCalibrations(List<CareSensAirCalibration> calibrationList) {
        List<CalibrationEntity> cvList = new ArrayList<CalibrationEntity>();

        for (int i = 0; i < calibrationList.size(); i++) {
            CalibrationEntity data = new CalibrationEntity();
            data.deviceSerial = calibrationList.get(i).sensorSerial;
            data.unit = calibrationList.get(i).unit;
            if(data.unit == CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL) {
                data.glucoseValue = calibrationList.get(i).value.doubleValue();
                data.glucoseValueMmol = (double)Math.round(data.glucoseValue*10/18.0156)/10;
            }
            else {
                data.glucoseValueMmol = calibrationList.get(i).value.doubleValue();
                data.glucoseValue = (double)Math.round(data.glucoseValueMmol*180.156)/10;
            }
            data.measurementTimeSec = calibrationList.get(i).measurementTime;
            cvList.add(data);
        }
        DatabaseHelper.getInstance(appContext).calibrationDao.insertAll(cvList);
    }
    public void saveSensor(CareSensAirSensor sensor) {
        // Builds a device row from the interface sensor. It fills defaults for missing optional
        // fields, works out timing and the calibration-library version, and decodes
        // sensorInfoString into vref, eapp and a byte form before inserting.
        SensorDeviceEntity data = new SensorDeviceEntity();
        data.sensorSerial = sensor.sensorSerial;
        data.pinCode = sensor.pinCode;
        data.hwRevision = sensor.hwRevision;
        data.fwRevision = sensor.fwRevision;
        data.swRevision = sensor.swRevision;
        data.modelNumber = sensor.modelNumber;
        data.manufacturer = sensor.manufacturer;
        // A null lot, id or expiry becomes an empty string and a null age becomes 18, so a restore
        // that copies only a few fields still produces a full row.
        data.sensorLot = sensor.sensorLot == null ? "" : sensor.sensorLot;
        data.sensorId = sensor.sensorId == null ? "" : sensor.sensorId;
        data.age = sensor.age == null ? 18 : sensor.age;
        data.cgmInterval = sensor.cgmInterval;
        data.advertizeInterval = sensor.advertizeInterval;
        data.advertizeDuration = sensor.advertizeDuration;
        data.sensorStableInterval = sensor.sensorStableInterval;
        data.expirationDate = sensor.expirationDate == null ? "" : sensor.expirationDate;
        data.minimumValue = sensor.minimumValue;
        data.maximumValue = sensor.maximumValue;
        data.sensorInfoString = sensor.sensorInfoString;
        data.sensorStartTime = sensor.sensorStartTime;
        data.lastConnectionTime = sensor.lastConnectionTime;

        // Stable time is start plus the warm-up interval, and expiry is 15 days (1,296,000 s)
        // after that. A start of 1,000 with an interval of 7,200 gives 8,200 and 1,304,200.
        data.sensorStableTime = data.sensorStartTime + data.sensorStableInterval;
        data.sensorExpireTime = data.sensorStableTime + 15*24*60*60;

        data.sensorStatus = sensor.sensorStatus;
        data.algorithmVersion = sensor.algorithmVersion;
        if(data.algorithmVersion != null ){
            // The version string is comma separated, such as "sv:1,cv:2,pv:1". The element holding
            // "cv:" gives the number after its colon, here 2. The last such element wins, and an
            // unparsable number resets the version to 1.
            String[] version = data.algorithmVersion.split(",");
            int clibVer = 1;
            for(int i =0; i < version.length; i++){
                if(version[i].contains("cv:")) {
                    // we found cv version.
                    try {
                        int index = version[i].indexOf(":");
                        clibVer = Integer.valueOf(version[i].substring(index+1));
                    }catch (Exception e){
                        clibVer = 1;
                    }
                }
            }
            data.cLibraryVersion = clibVer;

            // Version 2 and above keep sensor info as a DeviceInfo2Obj. Three formats are tried in
            // turn: DeviceInfo2Obj JSON, then SensorConfig JSON, then a plain "vref,eapp" pair.
            if(data.cLibraryVersion >= 2){
                Gson gson = SensorLogger.createGson();
                String deviceInfoString = data.sensorInfoString;
                Gson gsonSensorConfig = SensorLogger.createGson();
                DeviceInfo2Obj sensorConfig = new DeviceInfo2Obj();
                try{
                    sensorConfig = gsonSensorConfig.fromJson(deviceInfoString, DeviceInfo2Obj.class);
                }catch (Exception exc){

                    try{
                        sensorConfig.setValue(
                                gsonSensorConfig.fromJson(deviceInfoString, SensorConfig.class).toBytes());
                        // This path sets vref and eapp to fixed defaults instead of reading them
                        // from the string.
                        sensorConfig.eapp = 0.10067f;
                        sensorConfig.vref = 1.49594f;
                    }catch (Exception e){
                        // fall back to a "vref,eapp" pair
                        if (deviceInfoString != null) {
                            try {
                                String[] vref_eapp = deviceInfoString.split(",");
                                // With fewer than two fields nothing changes. A parse failure is
                                // swallowed, keeping any vref already set.
                                if ((vref_eapp != null) && (vref_eapp.length >= 2)) {
                                    sensorConfig.vref = Float.valueOf(vref_eapp[0]);
                                    sensorConfig.eapp = Float.valueOf(vref_eapp[1]);
                                }
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
                // Whichever path succeeded, the row gets the object's bytes and its JSON written
                // out again, so later reads see one form.
                data.sensorInfo = sensorConfig.getByteArray();
                data.sensorInfoString = gson.toJson(sensorConfig);
                data.vref = (double) sensorConfig.vref;
                data.eapp = (double) sensorConfig.eapp;
            }
            else { // data.cLibraryVersion < 2
                // Library version 1 reads sensorInfoString as CSV model parameters.
                ModelParameters model = new ModelParameters();
                model.loadCsv(data.sensorInfoString);
                data.vref = model.vRef;
                data.eapp = model.eApp;
                data.sensorInfo = model.toBytes();
            }
        } // data.algorithmVersion == null
        else{
            // With no version string, the row is treated as version 1 and given a default version
            // string, so later parsing finds cv:1.
            ModelParameters model = new ModelParameters();
            model.loadCsv(data.sensorInfoString);
            data.vref = model.vRef;
            data.eapp = model.eApp;
            data.sensorInfo = model.toBytes();
            data.cLibraryVersion = 1;
            data.algorithmVersion = "sv:1,cv:1,pv:1";
        }
        DatabaseHelper.getInstance(appContext).sensorDao.insertDevice(data);
    }

    @Override
    public CareSensAirBarcode decodeBarcodeString(String barcodeString) {
        // Maps each application-identifier prefix to its value. A repeated prefix keeps its last
        // value.
        Map<String,String> input =  new HashMap<String,String>();

        if(barcodeString != null && !barcodeString.isEmpty()) {
            ArrayList<NamedValue> output = new ArrayList<NamedValue>();
            // Only strings that contain the GS1 group separator (0x1D) are parsed. A string
            // without it leaves the map empty and every barcode field at its default.
            if(barcodeString.contains(Character.toString('\u001d'))) {
                String[] barcodes = barcodeString.split(Character.toString('\u001d'));
                for(String barcode : barcodes){
                    //all of 1d char removed
                    boolean isRun = true;
                    while((barcode != null)&&(barcode.length()>0)&&isRun){

                        // MAX is the no-match marker. Identifiers are tried in enum order, and the
                        // first prefix that matches wins.
                        ApplicationIdentifier dataid = ApplicationIdentifier.MAX;
                        for(ApplicationIdentifier id : ApplicationIdentifier.values()){
                            if(barcode.startsWith(id.prefix)){
                                dataid = id;
                                break;
                            }
                        }
                        if(dataid!=ApplicationIdentifier.MAX){
                            //append
                            if(dataid.variable){
                                //variable length takes the rest of the segment
                                String value = barcode.substring(dataid.prefix.length());
                                output.add(new NamedValue(dataid.prefix,value));
                                // The whole remainder is recorded as the value. Parsing moves past
                                // prefix plus length only when that many characters exist;
                                // otherwise this segment ends here.
                                if(value.length()>= dataid.length){
                                    barcode = barcode.substring(dataid.prefix.length()+dataid.length);
                                }else{
                                    isRun = false;
                                }
                            }else{
                                //fixed length
                                if(barcode.length() >= (dataid.prefix.length()+dataid.length)){
                                    String value = barcode.substring(dataid.prefix.length(),dataid.prefix.length()+ dataid.length);
                                    output.add(new NamedValue(dataid.prefix,value));
                                    barcode = barcode.substring(dataid.prefix.length()+dataid.length);
                                }else{
                                    isRun = false;
                                }
                            }
                        }else{
                            // Text that starts with no known prefix ends the segment, and the rest
                            // of that segment is dropped.
                            isRun = false;
                        }
                    }
                }


                for(NamedValue value : output){
                    input.put(value.name, value.value);
                }
            }
        }

        CareSensAirBarcode output_barcode = new CareSensAirBarcode();
        if(input.size()>0){
            if(input.containsKey("21")) {
                output_barcode.serial = input.get("21");
                String DeviceName = "CSAir ";
                if (getInstance().deviceBrand.equals("barozenfit")){
                    DeviceName = "Barofit ";
                }
                // The device name is a brand-dependent prefix plus the last four serial
                // characters, so serial "X123456789" gives the prefix plus "6789". A serial
                // shorter than four characters is used whole.
                output_barcode.deviceName= output_barcode.serial!=null?DeviceName + output_barcode.serial.substring(Math.max(0, output_barcode.serial.length()-4)) : DeviceName;
            }
            // Identifier 240 maps to pinCode, 17 to expiry, 250 to sensorCode and 01 to gtin.
            if(input.containsKey("240")) output_barcode.pinCode= input.get("240");
            if(input.containsKey("17")) output_barcode.expiry= input.get("17");
            if(input.containsKey("250")) output_barcode.sensorCode= input.get("250");
            if(input.containsKey("01")) output_barcode.gtin= input.get("01");

        }
        //Use the registered sensor's start time, or the current time if the sensor is unknown.
        SensorDeviceEntity entity  = DatabaseHelper.getInstance(appContext).sensorDao.getDeviceBySerial(output_barcode.serial);
        // Start time in epoch seconds, taken from the stored sensor, or now for a sensor not yet
        // registered. It is the reference for the expiry check below.
        int sensorStartTime = (entity != null) ? entity.sensorStartTime : (int)(System.currentTimeMillis()/1000);

        // The one brand tested here gets an expiry check, and otherwise a pass. Other brands are
        // checked only against a single GTIN.
        if (getInstance().deviceBrand.equals("barozenfit")){
            // implementing expiration logic manually
            if(!output_barcode.expiry.isEmpty() && SensorLogger.isSensorExpired(output_barcode.expiry, sensorStartTime)){
                output_barcode.resultCode = CareSensAirBarcode.ResultCode.RESULT_SENSOR_EXPIRED.getType();
            }else{
                output_barcode.resultCode = CareSensAirBarcode.ResultCode.RESULT_PASS.getType();
            }
        }
        else{
            // Only this GTIN is rejected. Any other leaves resultCode at the value a new barcode
            // object starts with.
            if (output_barcode.gtin.equals("08806712005959")){
                output_barcode.resultCode = CareSensAirBarcode.ResultCode.RESULT_DEVICE_NOT_SUPPORTED.getType();
            }

        }
        return output_barcode;
    }

    @Override
    public CareSensAirCSData getCSData(int startTime, int endTime) {
        CareSensAirCSData csData = new CareSensAirCSData();
        // The int window bounds are widened to long for the query.
        List<CareSensAirCSData.CSLog> logs = DatabaseHelper.getInstance(appContext).csLogDao.getLogs((long)startTime, (long)endTime);
        // The array is sized to the exact row count, so an empty window gives a zero-length array.
        CareSensAirCSData.CSLog[] arr = new CareSensAirCSData.CSLog[logs.size()];
        logs.toArray(arr);
        csData.logs = arr;


        return csData;
    }

    @Override
    public boolean getPassConnectionFail() {
        return this.passConnectionFail;
    }

    @Override
    public void setPassConnectionFail(boolean bypass) {
        this.passConnectionFail = bypass;
    }

    @Override
    public void runRestore(CareSensAirRestore restoreData) {

        // Only serial, PIN, start time, sensor info and algorithm version are copied. Other fields
        // keep the values a new sensor starts with, and saveSensor applies its null defaults to
        // them.
        CareSensAirSensor sensor = new CareSensAirSensor();
        sensor.sensorSerial = restoreData.sensor.sensorSerial;
        sensor.pinCode = restoreData.sensor.pinCode;
        sensor.sensorStartTime = restoreData.sensor.sensorStartTime;
        sensor.sensorInfoString = restoreData.sensor.sensorInfoString;
        sensor.algorithmVersion = restoreData.sensor.algorithmVersion;

        List<CareSensAirCgm> cgmList = new ArrayList<CareSensAirCgm>();
        for (int i = 0; i < restoreData.cgmList.size(); i++) {
            // Each reading is copied field by field into a new object before the restore runs.
            CareSensAirCgm cgm = new CareSensAirCgm();
            cgm.sensorSerial = restoreData.cgmList.get(i).sensorSerial;
            cgm.sequenceNumber = restoreData.cgmList.get(i).sequenceNumber;
            cgm.measurementTime = restoreData.cgmList.get(i).measurementTime;
            cgm.rawData = restoreData.cgmList.get(i).rawData;
            cgm.debugInfo = restoreData.cgmList.get(i).debugInfo;
            cgm.dataType = restoreData.cgmList.get(i).dataType;
            cgm.bleIndex = restoreData.cgmList.get(i).bleIndex;
            cgmList.add(cgm);
        }

        List<CareSensAirCalibration> calList = new ArrayList<CareSensAirCalibration>();
        for (int i = 0; i < restoreData.calList.size(); i++) {
            CareSensAirCalibration cal = new CareSensAirCalibration();
            cal.sensorSerial = restoreData.calList.get(i).sensorSerial;
            cal.value = restoreData.calList.get(i).value;
            cal.unit = restoreData.calList.get(i).unit;
            cal.measurementTime = restoreData.calList.get(i).measurementTime;
            calList.add(cal);
        }

        runRestore(sensor, cgmList, calList);
    }

    @Override
    public void runRestore(CareSensAirSensor sensorData, List<CareSensAirCgm> cgmList,
            List<CareSensAirCalibration> calList) {
        // saveSensor decodes sensorInfoString, so a missing one fails the restore at once, before
        // anything is written.
        if (sensorData.sensorInfoString == null || sensorData.sensorInfoString.isEmpty()) {
            SensorLogger.sendBluetoothLog("ERROR", "runRestore sensorInfoString isEmpty");
            SensorLogger.writeLog("runRestore sensorInfoString isEmpty", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            callback.onRestoreFail(sensorData.sensorSerial);
            return;
        }

        try {
            SensorLogger.writeLog("runRestore sensorInfoString: " + sensorData.sensorInfoString, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            // Existing rows for this serial are cleared first, so the restore replaces data rather
            // than merging with it.
            DatabaseHelper.getInstance(appContext).clearData(sensorData.sensorSerial);

            saveSensor(sensorData);

            // calibration list insert
            saveCalibrations(calList);


        } catch (Exception e) {
            // Any failure while saving the sensor or calibrations clears the serial again, so no
            // partial restore is left, and then failure is reported.
            DatabaseHelper.getInstance(appContext).clearData(sensorData.sensorSerial);
            callback.onRestoreFail(sensorData.sensorSerial);
            return;
        }
        /**
         * cgm list insert background
         */
        AlgorithmManager.getInstance();
        String serial = sensorData.sensorSerial;
        AlgorithmManager.RestoreTask.RestoreCallback cb = new RestoreCallbackImpl(this, sensorData);
        // CGM readings are stored by a background RestoreTask, so this method returns before they
        // are written. The task reports through RestoreCallbackImpl.
        AlgorithmManager.RestoreTask task = new AlgorithmManager.RestoreTask(serial, cgmList, cb);
        task.execute("");

    }

    @Override
    synchronized public void ConnectSensor(String bluetoothAddress, String sensorSerial) {

        // A null adapter is fetched again for the next call, but this call still ends with an
        // error.
        if(bluetoothAdapter == null) {
            // re-fetch the adapter and report the error
            bluetoothManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            callback.onError(CareSensAirError.ERROR_BLUETOOTH_GATT_NULL);
            return;
        }
        if(bluetoothAddress == null) {
            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_ADDRESS_NULL");
            callback.onError(CareSensAirError.ERROR_BLUETOOTH_DEVICE_NULL);
            return;
        }
        // The pincode is cleared for a plain connect. PairSensor sets it after this returns, so a
        // connect never reuses an old PIN.
        gattCallback.pincode = "";

        pairingKey = sensorSerial;
        if(sensorSerial != null) {
            // The serial also goes into the static sensor.SensorConfig.lastSensorId, which is a
            // different class from the imported SensorConfig. Any failure here is ignored.
            try { sensor.SensorConfig.lastSensorId = sensorSerial; }catch (Exception e) {}
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(bluetoothAddress);
        if(device == null) {
            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_DEVICE_NULL");
            callback.onError(CareSensAirError.ERROR_BLUETOOTH_DEVICE_NULL);
            return;
        }

        // 7 is BluetoothProfile.GATT. An already connected device is reported as an error instead
        // of opening a second link.
        if(bluetoothManager != null && bluetoothManager.getConnectionState(device, 7)  == BluetoothProfile.STATE_CONNECTED) {
            SensorLogger.sendBluetoothLog("ERROR", "ERROR_DEVICE_ALREADY_CONNECTED");
            callback.onError(CareSensAirError.ERROR_DEVICE_ALREADY_CONNECTED);
            return;
        }

        if(bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces LE. GATT
        // events go to gattCallback.
        gatt = device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        // clear the cached GATT services through the hidden refresh() method
        try {
            // refresh() is a hidden BluetoothGatt method, reached by reflection to drop cached
            // services. Its result and any failure are ignored.
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                boolean result = (Boolean) refresh.invoke(gatt);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // The GATT callback gets the device, the gatt handle and the current callback only after
        // the connect call has returned.
        gattCallback.bluetoothDevice = device;
        gattCallback.bluetoothGatt = gatt;
        gattCallback.callback = callback;
    }

    @Override
    synchronized public void  PairSensor(String bluetoothAddress, String pincode, String sensorSerial) {
        // Both methods are synchronized on this object, so the nested ConnectSensor call re-enters
        // the same lock. The pincode is set last because ConnectSensor resets it.
        ConnectSensor(bluetoothAddress, sensorSerial);
        gattCallback.pincode = pincode;
    }

    @Override
    public void DisconnectSensor() {
        if(gatt != null) {
            // close() follows disconnect() to release the handle. Errors are ignored and gatt is
            // set to null either way, so a second call does nothing.
            try { gatt.disconnect(); gatt.close(); }
            catch(Exception e)
            {}

        }
        gatt = null;
    }

    @Override
    public void ClearData() {
        // Clears all stored data, while the overload below clears only one serial.
        DatabaseHelper.getInstance(appContext).clearData();
    }

    @Override
    public void ClearData(String sensorSerial) {
        DatabaseHelper.getInstance(appContext).clearData(sensorSerial);
    }

    @Override
    public void DestroySDK() {
        if(gattCallback != null) {
            try {
                // Unregistering throws if the receiver was never registered. That error, and any
                // error from the reset, is ignored.
                gattCallback.context.unregisterReceiver(gattCallback.bondingReceiver);
                gattCallback.initBluetoothVariables();
            }catch (Exception e) {}
        } else {
            // Without an init there is no GATT callback, and the error goes to the stored
            // callback.
            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_GATT_CALL_BACK_NULL");
            callback.onError(CareSensAirError.ERROR_BLUETOOTH_GATT_CALL_BACK_NULL);
        }
    }

    @Override
    public void UnpairSensor(String sensorSerial)
    {
        // Unpairing first prunes logs older than 30 days, with the same cut-off as init.
        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        Long timestamp = (long)(System.currentTimeMillis()/1000) - 1 * 30 * 24 * 60 * 60;
        DatabaseHelper.getInstance(appContext).deleteCsLogsBefore(timestamp);

        SensorLogger.sendBluetoothLog("INFO", "unpairSensor() " + sensorSerial);
        SensorLogger.writeLog("unpairSensor() " + sensorSerial, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        SensorDeviceEntity entity = DatabaseHelper.getInstance(appContext).sensorDao.getDeviceBySerial(sensorSerial);

        // The bond is matched against the Bluetooth address stored for this serial. removeBond is
        // a hidden method called by reflection, and errors for each device are ignored.
        BluetoothManager bluetoothManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if(bondedDevices.size() > 0) {
            for(BluetoothDevice device : bondedDevices) {
                try {
                    if(device.getAddress().equals(entity.bluetoothAddress)) {
                        Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                    }
                } catch (Exception e) { e.getMessage(); }
            }
        }
        // A registered sensor is marked not current, and onBluetoothUnpaired fires whether or not a
        // bond was found or removed.
        if (entity != null) {
            entity.isCurrentConnectedSensor = 0;
            DatabaseHelper.getInstance(appContext).saveSensor(entity);
        }
        callback.onBluetoothUnpaired(sensorSerial);

    }

    /**
     * Address-based counterpart of UnpairSensor. It prunes logs and removes any bond with this
     * address, but updates no sensor row and sends no callback.
     */
    public void removeBondByAddress(String deviceAddress){

        SensorLogger.sendBluetoothLog("INFO", "deleteCsLog() - 30days");
        Long timestamp = (long)(System.currentTimeMillis()/1000) - 1 * 30 * 24 * 60 * 60;
        DatabaseHelper.getInstance(appContext).deleteCsLogsBefore(timestamp);

        SensorLogger.sendBluetoothLog("INFO", "unpairSensor() address : " + deviceAddress);
        SensorLogger.writeLog("unpairSensor() address : " + deviceAddress, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

        BluetoothManager bluetoothManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if(bondedDevices.size() > 0) {
            for(BluetoothDevice device : bondedDevices) {
                try {
                    if(device.getAddress().equals(deviceAddress)) {
                        Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                        m.invoke(device, (Object[]) null);
                    }
                } catch (Exception e) { e.getMessage(); }
            }
        }
    }


    /**
     * The restore task's listener: the SDK whose callback hears the outcome and the sensor being
     * restored, which is cleared again if the restore fails (AlgorithmManager.RestoreTask).
     */
    public static class RestoreCallbackImpl implements AlgorithmManager.RestoreTask.RestoreCallback {
        /**
         * Both references are final and set once by the constructor.
         */
        public final CareSensAirSdk outer;
        public final CareSensAirSensor sensor;

        public RestoreCallbackImpl(CareSensAirSdk outer, CareSensAirSensor sensor) {
            this.outer = outer;
            this.sensor = sensor;
        }
    }
}
