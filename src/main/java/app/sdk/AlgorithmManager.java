/*
 * Turns the byte output of a sensor calculation into stored CGM, sensor, calibration and argument
 * rows, and replays stored readings through that calculation on restore. saveAlgorithmData2 reads
 * the layout returned by ByteUtils.runCalculationV2 and saveAlgorithmData reads the one from
 * ByteUtils.runCalculation. Each slices slot-indexed byte arrays into fixed-size records, copies
 * values onto CgmEntity objects, derives error and battery-low state, persists through
 * DatabaseHelper and, outside restore, reports through CareSensAirCallback. RestoreTask builds
 * input with toRawRecords and toCalibrationRecords and runs readings in batches of 200; each batch
 * reads the argument blob the previous one saved, so batches must run in order.
 */
package app.sdk;

import app.core.internal.cache.database.DatabaseHelper;
import app.cache.entity.ArgumentEntity;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.SensorDeviceEntity;
import app.codec.ByteUtils;
import app.model.params.Coefficients;
import app.model.params.HistoryRecord;
import app.model.params.ModelParameters;
import app.model.params.RawSampleRecord;
import app.model.params.SensorBlock;
import app.model.params.SensorHeader;
import sensor.SensorLogger;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.albemex.airsdk.interfaces.CareSensAirCallback;
import com.albemex.airsdk.interfaces.CareSensAirCgm;
import com.albemex.airsdk.interfaces.CareSensAirConst;
import com.albemex.airsdk.interfaces.CareSensAirError;
import com.albemex.airsdk.module.type.DebugData2Obj;
import com.albemex.airsdk.module.type.DeviceInfo2Obj;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AlgorithmManager
{
    /**
     * Application context passed to DatabaseHelper.getInstance on every database access below.
     */
    public Context context;
    /**
     * Receives every sensor, CGM, calibration and error notification raised outside restore.
     */
    public CareSensAirCallback callback;
    /**
     * Shared instance, created lazily by getInstance; RestoreTask always goes through it.
     */
    public static AlgorithmManager instance;

    public AlgorithmManager(Context context, CareSensAirCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Creates the shared instance on the first call from CareSensAirSdk's appContext and callback.
     * Those two are read only then, so the instance keeps them even if CareSensAirSdk later holds
     * others.
     */
    public static AlgorithmManager getInstance() {
        if(instance == null) {
            instance = new AlgorithmManager(CareSensAirSdk.getInstance().appContext, CareSensAirSdk.getInstance().callback);
        }
        return instance;
    }

    /**
     * Builds the ModelParameters passed to ByteUtils.runCalculation. When the sensor already
     * carries a non-empty sensorInfo, that array becomes rawBuffer. Otherwise a default
     * ModelParameters is serialised with toBytes and the result is written back onto the sensor,
     * so the sensor and the config share the same array afterwards. The sensor is only changed in
     * memory here; nothing is saved.
     */
    public ModelParameters getDeviceConfig(SensorDeviceEntity sensor) {
        ModelParameters config = new ModelParameters();
        if (sensor.sensorInfo != null && sensor.sensorInfo.length > 0) {
            config.rawBuffer = sensor.sensorInfo;
        } else {
            sensor.sensorInfo = config.toBytes();
            config.rawBuffer = sensor.sensorInfo;
        }
        return config;
    }

    /**
     * Converts stored CGM rows into the calculation's raw records, one per entity, in the same
     * order.
     */
    public SensorBlock[] toRawRecords(List<CgmEntity> cgmEntities) {
        SensorBlock [] rawRecordArray = new SensorBlock[cgmEntities.size()];
        int index = 0;
        for(int i=0; i<cgmEntities.size(); i++) {
            SensorBlock rawRecord = new SensorBlock();
            CgmEntity cgmEntity = cgmEntities.get(i);
            // shortValue keeps only the low 16 bits, so a bleIndex of 40000 becomes -25536 in the
            // record.
            rawRecord.code = cgmEntity.bleIndex.shortValue();
            // rawData is a comma-separated list of integers, the form saveAlgorithmData2 writes,
            // e.g. "512,498,503". Each piece is parsed with Integer.valueOf into values, so a
            // piece that is not a plain integer throws NumberFormatException, and values must be
            // at least as long as the piece count.
            String [] arrayd = cgmEntity.rawData.split(",");
            if (arrayd.length>0)  {
                for (int idx=0; idx<arrayd.length;idx++) {
                    rawRecord.values[idx]=Integer.valueOf(arrayd[idx]);
                }
            }
            // The record's length field receives the measurement time in seconds.
            rawRecord.length = cgmEntity.measurementTimeSec;
            // index always equals i here, so the array keeps the list order.
            rawRecordArray[index++]=rawRecord;
        }
        return rawRecordArray;
    }

    /**
     * Maps each calibration to a header the calculation reads: scale from glucoseValue, code from
     * the calibration id, timestamp from its measurement time, and status reset to 0. The id in
     * code is what the save methods later match against returned headers to set flagApplied. The
     * output keeps the input order; RestoreTask reverses the DAO list before calling.
     */
    public SensorHeader[] toCalibrationRecords(List<CalibrationEntity> calibrationEntities) {
        List<SensorHeader> headerList = new ArrayList<>();
        for(int i=0; i<calibrationEntities.size(); i++) {
            CalibrationEntity calibrationEntity = calibrationEntities.get(i);
            SensorHeader header = new SensorHeader();
            header.scale=calibrationEntity.glucoseValue;
            header.code=calibrationEntity.id;
            header.status=0;
            header.timestamp=calibrationEntity.measurementTimeSec;
            headerList.add(header);
        }
        // Copies the list into an array of exactly the same size; an empty input gives an empty
        // array.
        SensorHeader [] headerArray = new SensorHeader[headerList.size()];
        for(int i=0; i<headerList.size(); i++) {
            headerArray[i] = headerList.get(i);
        }
        return headerArray;
    }
    /**
     * Parses the output of ByteUtils.runCalculationV2 and stores its effects. algorithmResult
     * holds byte arrays by slot: 1 raw records (66 bytes each), 2 calibration headers (15), 3 the
     * argument blob, 4 history records (155), 5 debug data (1891). History records drive the CGM
     * update: each either adds a new entity or updates the one at the same position in
     * cgmEntities, which is changed in place. Returns true when a battery-low run or an algorithm
     * error was found. With isRestore, callbacks are skipped and rows go straight to the DAOs.
     */
    public boolean saveAlgorithmData2(Object [] algorithmResult, SensorDeviceEntity sensor, List<CgmEntity> cgmEntities, List<CalibrationEntity> calibrationEntities, boolean isRestore) {
        // Only live runs are logged; restore batches are not.
        if(!isRestore)SensorLogger.writeLog("AlgorithmManager saveAlgorithmData2", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        List<SensorBlock> rawRecordList=new ArrayList<>();
        List<SensorHeader> calHeaderList=new ArrayList<>();
        List<DebugData2Obj> debugDataList=new ArrayList<>();
        List<HistoryRecord> historyRecordList=new ArrayList<>();
        new DeviceInfo2Obj();

        ArgumentEntity argumentEntity = new ArgumentEntity();
        // Algorithm 결과값은 [DeviceInfo] [Raw Data Record] [Calibration Header Information] [Argument] [History Record] [Debug Data]의 형태로 나오고 그것을 하나씩 읽어서 사용

        for(int i=0; i<algorithmResult.length; i++) {
            // Each slot must be a byte array or the cast throws ClassCastException; slots past
            // index 5 are cast but match no branch.
            byte[] data = (byte[]) algorithmResult[i];
            if (i==0) {
                int numElements = data.length / 442;
                for (int j = 0; j < numElements; j++) {
                    new DeviceInfo2Obj();
                }
            } else if (i==1) {
                // Integer division drops a trailing partial record: 140 bytes give 2 records and
                // the last 8 bytes are ignored. offsetStart always equals j*66, so each copy is
                // exactly bytes [j*66, (j+1)*66).
                int numElements = data.length / 66;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    SensorBlock rawRecord = new SensorBlock();
                    rawRecord.parse(Arrays.copyOfRange(data, offsetStart, (j+1)*66));
                    offsetStart+=66;
                    rawRecordList.add(rawRecord);
                }
            } else if (i==2) {
                // Headers echo calibration ids in code; the list is used near the end to set
                // flagApplied on the calibrations.
                int numElements = data.length / 15;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    SensorHeader calHeader = new SensorHeader();
                    calHeader.parse(Arrays.copyOfRange(data, offsetStart, (j+1)*15));
                    offsetStart+=15;
                    calHeaderList.add(calHeader);
                }
            } else if (i==3) {
                // The argument blob is kept as-is and saved with the sensor serial at the end.
                // RestoreTask reads it back as input to the next batch's calculation, so it
                // carries the calculation state between runs.
                argumentEntity.data = data;
            } else if (i==4) {
                // History records are little-endian with a fixed head: bytes 0-1 bleIndex, 2-3
                // seqNumberFinal, 4-7 measurement time, 8-67 thirty raw values, 68-75
                // initialValue, 76-83 trendRate, 84 stage. From byte 85 the widths depend on
                // HistoryRecord's array lengths: values (1 byte each), sensorIds (2), sensorValues
                // (8), then errorCode (2), flagCalAvailable (1) and dataType (1). Everything from
                // byte 85 on must fit in the remaining 70 bytes, or an absolute get throws
                // IndexOutOfBoundsException.
                int numElements = data.length / 155;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    HistoryRecord historyRecord = new HistoryRecord();

                    ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(data, offsetStart, (j+1)*155));
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    // Masking with 0xFFFF reads the shorts as unsigned, so bytes FF FF give 65535
                    // instead of -1.
                    historyRecord.bleIndex = (int) ((buffer.getShort(0))&0xFFFF);
                    historyRecord.seqNumberFinal = (int) ((buffer.getShort(2))&0xFFFF);
                    // The time is read as a signed 32-bit int without masking.
                    historyRecord.measurementTimeSec = (int) (buffer.getInt(4));

                    // Thirty 2-byte values from byte 8 end at byte 68, exactly where initialValue
                    // starts.
                    historyRecord.rawData = ByteUtils.readUnsignedShorts(buffer, 8, 30);

                    historyRecord.initialValue = (double) (buffer.getDouble(68));
                    historyRecord.trendRate = (double) (buffer.getDouble(76));
                    historyRecord.stage = (int) (buffer.get(84)&0xFF);

                    // index walks the variable part; each step adds the element width times the
                    // array length, so the next field starts right after the previous one.
                    int index = 85;
                    for(int k=0; k<historyRecord.values.length; k++) {
                        historyRecord.values[k] = (int) (buffer.get(index)&0xFF);
                        index++;
                    }

                    historyRecord.sensorIds = ByteUtils.readUnsignedShorts(buffer, index, historyRecord.sensorIds.length);
                    index += 2*historyRecord.sensorIds.length;

                    historyRecord.sensorValues = ByteUtils.readDoubles(buffer, index, historyRecord.sensorValues.length);
                    index += 8*historyRecord.sensorValues.length;

                    // errorCode is 2 bytes here, unlike the 1-byte field in the older sample
                    // record.
                    historyRecord.errorCode = (int) (buffer.getShort(index)&0xFFFF);
                    historyRecord.flagCalAvailable = (int) (buffer.get(index+2)&0xFF);
                    historyRecord.dataType = (int) (buffer.get(index+3)&0xFF);
                    historyRecordList.add(historyRecord);
                    offsetStart+=155;
                }
            } else if (i==5) {
                int numElements = data.length / 1891;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    DebugData2Obj debugDataObj = new DebugData2Obj();
                    debugDataObj.setValue(Arrays.copyOfRange(data, offsetStart, (j+1)*1891));
                    debugDataList.add(debugDataObj);
                    offsetStart+=1891;
                }
            }
        }

        // The last stored error code is later copied onto readings whose own errorCode is 0,
        // outside restore.
        int lastErrorCode = DatabaseHelper.getInstance(context).cgmDao.getLastErrorCode(sensor.sensorSerial);
        // Seeds the battery-low streak from the two most recent stored readings. After the
        // reverse, the loop ends with batteryLowCount equal to the length of the trailing run at
        // or below 2.6: voltages 2.7 then 2.5 give 1, 2.5 then 2.7 give 0, and both low give 2. A
        // third low reading in this batch then reaches 3 and sets isBatteryLow.
        List<CgmEntity> cgmEntities2 = DatabaseHelper.getInstance(context).cgmDao.getRecentCgm(sensor.sensorSerial, 2);
        Collections.reverse(cgmEntities2);
        int batteryLowCount = 0;
        for (int i=0; i<cgmEntities2.size(); i++) {
            if ( (cgmEntities2.get(i).voltage != null) && (cgmEntities2.get(i).voltage <= 2.6) ) {
                batteryLowCount++;
            } else batteryLowCount = 0;
        }

        boolean isBatteryLow = false;
        int gotAlgErrorCode = 0;
        // History record i pairs with cgmEntities position i. dataType 1 records create a new
        // entity; all others update the existing one, and only those are counted for battery
        // voltage.
        for(int i=0; i<historyRecordList.size(); i++) {
            HistoryRecord historyRecord = historyRecordList.get(i);
            if(historyRecord.dataType==1) {
                // New entities take every field from the history record, including bleIndex and
                // measurement time.
                CgmEntity cgmEntity = new CgmEntity();
                cgmEntity.deviceSerial=sensor.sensorSerial;
                cgmEntity.bleIndex=historyRecord.bleIndex;
                cgmEntity.seqNumberFinal=historyRecord.seqNumberFinal;
                // Joins the raw values with commas, the form toRawRecords splits again; the append
                // starts from whatever rawData a new CgmEntity holds.
                for(int k=0; k<historyRecord.rawData.length; k++) {
                    cgmEntity.rawData += historyRecord.rawData[k];
                    if(k!= historyRecord.rawData.length-1) cgmEntity.rawData += ",";
                }
                cgmEntity.measurementTimeSec=historyRecord.measurementTimeSec;
                cgmEntity.initialValue=historyRecord.initialValue;
                cgmEntity.stage=historyRecord.stage;
                cgmEntity.trendRate=historyRecord.trendRate;
                cgmEntity.trend=SensorLogger.trendCode(cgmEntity.trendRate);
                cgmEntity.value=cgmEntity.initialValue;
                cgmEntity.errorCode=historyRecord.errorCode;
                cgmEntity.flagCalAvailable=historyRecord.flagCalAvailable;
                cgmEntity.dataType=historyRecord.dataType;
                // minMaxFlag is 1 below the sensor's minimumValue, 2 above maximumValue and 0
                // inside; for new entities it is set regardless of stage.
                if(cgmEntity.value<sensor.minimumValue) {
                    cgmEntity.minMaxFlag=1;
                } else if(cgmEntity.value>sensor.maximumValue) {
                    cgmEntity.minMaxFlag=2;
                } else cgmEntity.minMaxFlag=0;
                // gotAlgErrorCode ends as the error of the last reading that had one: codes 0, 5,
                // 0, 3 leave 3. A reading without its own error inherits lastErrorCode only
                // outside restore.
                if(cgmEntity.errorCode > 0) {
                    gotAlgErrorCode = cgmEntity.errorCode;
                } else {
                    if( (lastErrorCode > 0) && (isRestore==false) ) {
                        cgmEntity.errorCode = lastErrorCode;
                        gotAlgErrorCode = cgmEntity.errorCode;
                    }
                }
                // Inserting at i shifts later entities right by one, so the entity at i+1 is still
                // the one that history record i+1 describes.
                cgmEntities.add(i, cgmEntity);
            } else {
                // Existing entities keep their bleIndex, raw data and measurement time; only the
                // calculated fields are replaced.
                CgmEntity cgmEntity = cgmEntities.get(i);
                cgmEntity.deviceSerial=sensor.sensorSerial;
                cgmEntity.seqNumberFinal=historyRecord.seqNumberFinal;
                cgmEntity.initialValue=historyRecord.initialValue;
                cgmEntity.stage=historyRecord.stage;
                cgmEntity.trendRate=historyRecord.trendRate;
                cgmEntity.trend=SensorLogger.trendCode(cgmEntity.trendRate);
                cgmEntity.value=cgmEntity.initialValue;
                cgmEntity.errorCode=historyRecord.errorCode;
                cgmEntity.flagCalAvailable=historyRecord.flagCalAvailable;
                cgmEntity.dataType=historyRecord.dataType;
                // Here the range flag is refreshed only when stage is above 0; otherwise the
                // previous flag stays.
                if(cgmEntity.stage > 0) {
                    if (cgmEntity.value < sensor.minimumValue) {
                        cgmEntity.minMaxFlag=1;
                    } else if(cgmEntity.value > sensor.maximumValue) {
                        cgmEntity.minMaxFlag=2;
                    } else cgmEntity.minMaxFlag=0;
                }
                if(cgmEntity.errorCode > 0) {
                    gotAlgErrorCode = cgmEntity.errorCode;
                } else {
                    if( (lastErrorCode > 0) && (isRestore==false) ) {
                        cgmEntity.errorCode = lastErrorCode;
                        gotAlgErrorCode = cgmEntity.errorCode;
                    }
                }
                // Continues the streak seeded from stored readings. A reading without voltage or
                // above 2.6 resets it to 0, and once it reaches 3, isBatteryLow stays true for the
                // rest of the call.
                if ( (cgmEntity.voltage != null) && (cgmEntity.voltage <= 2.6) ) {
                    batteryLowCount++;
                    if(batteryLowCount >= 3) isBatteryLow = true;
                }
                else batteryLowCount = 0;
            }
        }
        // Re-reads up to six stored readings and places them, reversed, before this batch, so the
        // calibrated values below can update them too. Every entity in lastCgmEntities is saved
        // and reported afterwards.
        List<CgmEntity> cgmEntities3 = DatabaseHelper.getInstance(context).cgmDao.getRecentCgm(sensor.sensorSerial, 6);
        Collections.reverse(cgmEntities3);
        final List<CgmEntity> lastCgmEntities = new ArrayList<>();
        lastCgmEntities.addAll(cgmEntities3);
        lastCgmEntities.addAll(cgmEntities);

        // Both maps are keyed by sensor id, pairing sensorIds[j] with values[j] and
        // sensorValues[j]. A later history record overwrites an earlier one for the same id, and
        // values and sensorValues must be at least as long as sensorIds.
        HashMap<Integer, Integer> stageMap = new HashMap();
        HashMap<Integer, Double> calibrationFactorMap = new HashMap();
        for(int i=0; i<historyRecordList.size(); i++) {
            HistoryRecord historyRecord = historyRecordList.get(i);
            for(int j=0; j<historyRecord.sensorIds.length; j++) {
                stageMap.put(historyRecord.sensorIds[j], historyRecord.values[j]);
                calibrationFactorMap.put(historyRecord.sensorIds[j], historyRecord.sensorValues[j]);
            }
        }

        // Entities are looked up by seqNumberFinal. A found calibrated value replaces value, and
        // the range flag is recomputed when stage is above 0. A stage entry above 0 promotes a
        // staged entity to stage 2, while entities with stage 0 or less are not promoted.
        for(int i=0; i<lastCgmEntities.size(); i++) {
            CgmEntity cgmEntity = lastCgmEntities.get(i);
            Double tmpCalFactorValue = calibrationFactorMap.get(cgmEntity.seqNumberFinal);
            Integer tmpStageValue = stageMap.get(cgmEntity.seqNumberFinal);
            if(tmpCalFactorValue != null) {
                cgmEntity.value= tmpCalFactorValue;
                if (cgmEntity.stage > 0) {
                    if (cgmEntity.value<sensor.minimumValue) {
                        cgmEntity.minMaxFlag=1;
                    } else if(cgmEntity.value>sensor.maximumValue) {
                        cgmEntity.minMaxFlag=2;
                    } else cgmEntity.minMaxFlag=0;
                }
            }
            if( (tmpStageValue != null) && (cgmEntity.stage > 0) ) {
                if(tmpStageValue > 0) cgmEntity.stage = 2;
            }
        }

        boolean hasError = false;
        // hasError uses the same two conditions that turn the sensor status into a failure below.
        if( (isBatteryLow==true) || (gotAlgErrorCode > 0) ) {
            hasError = true;
        }

        DatabaseHelper db2 = DatabaseHelper.getInstance(context);
        // Live path: the calibration-available value is read before saveCgms and again after, so
        // onCalibrationAvailableChanged fires only when saving the readings changed it; the first
        // read must stay before saveCgms.
        if(isRestore==false) {
            int calPeriodBeforeF = db2.getCalibrationAvailable();
            DatabaseHelper.getInstance(context).saveCgms(lastCgmEntities);

            int sensorStatusBef = sensor.sensorStatus;
            // A sensor already in STABILIZATION_FAIL or SENSOR_ERROR keeps that status: the
            // matching error is sent again, and the calibration, battery and status steps below
            // are skipped.
            if(sensor.sensorStatus == CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType()) {
                callback.onSensorError(CareSensAirError.ERROR_SENSOR_STABILIZED_FAIL);
            } else if(sensor.sensorStatus == CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType()) {
                callback.onSensorError(CareSensAirError.ERROR_SENSOR_ABNORMAL);
            } else {
                int calPeriodAftF = DatabaseHelper.getInstance(context).getCalibrationAvailable();
                if(calPeriodBeforeF != calPeriodAftF) {
                    callback.onCalibrationAvailableChanged(calPeriodAftF);
                }

                if ( (isBatteryLow==true) ) {
                    SensorLogger.sendBluetoothLog("ERROR", "Battery Low");
                }

                // Status is recomputed from isSensorStabilized. A value of 0 gives
                // STABILIZATION_IN_PROGRESS, which becomes STABILIZATION_FAIL on battery low or an
                // algorithm error. Any other value gives STABILIZATION_COMPLETE, which becomes
                // SENSOR_ERROR under the same conditions. Example: a stabilised sensor at COMPLETE
                // whose batch carried error 3 moves to SENSOR_ERROR and gets both onSensorError
                // and onSensorStatusChanged.
                if(sensor.isSensorStabilized == 0) {
                    sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType();
                    if( (isBatteryLow==true) || (gotAlgErrorCode>0) ) {
                        sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType();
                        callback.onSensorError(CareSensAirError.ERROR_SENSOR_STABILIZED_FAIL);
                    }
                } else {
                    sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType();
                    if( (isBatteryLow==true) || (gotAlgErrorCode>0) ) {
                        sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType();
                        callback.onSensorError(CareSensAirError.ERROR_SENSOR_ABNORMAL);
                    }
                }
                // onSensorStatusChanged is sent only when the recomputed status differs from the
                // one before this call.
                if(sensorStatusBef != sensor.sensorStatus) {
                    if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS);
                    } else if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE);
                    } else if(sensor.sensorStatus== CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL);
                    } else if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR);
                    }
                }
            }
        } else {
            // Restore writes the readings through cgmDao directly instead of
            // DatabaseHelper.saveCgms.
            db2.cgmDao.insertCgm(lastCgmEntities);
        }

        if(isRestore==false) {
            // The sensor, possibly with a new status, is saved before the callbacks that report
            // it.
            DatabaseHelper.getInstance(context).saveSensor(sensor);
        } else {
            // DB에 저장은 하면서 콜백은 보내지 않음
            DatabaseHelper.getInstance(context).sensorDao.insertDevice(sensor);
        }

        if(isRestore==false) {
            // An isReceivedAll of 1 reports the sensor through onSensorEnded; any other value
            // reports it through onSensorInfoReceived. onCgmReceived then gets every entity saved
            // above, the re-read stored ones included.
            if (sensor.isReceivedAll == 1) {
                callback.onSensorEnded(SensorDeviceEntity.toCareSensAirSensor(sensor));
            }  else {
                callback.onSensorInfoReceived(SensorDeviceEntity.toCareSensAirSensor(sensor));
            }

            callback.onCgmReceived(CgmEntity.toCareSensAirCgmList(lastCgmEntities));
        }

        for(int i=0; i<calibrationEntities.size(); i++) {
            // Calibration-Header 매핑정보를 DB에 저장하기 위해 sequence-status 매핑정보를 Calibration에 넣어준다.
            CalibrationEntity calibrationEntity = calibrationEntities.get(i);
            // Each calibration takes the status of the header whose code equals its id. If several
            // headers match, the last one wins, and a calibration with no match keeps its
            // flagApplied.
            for(int j=0; j<calHeaderList.size(); j++) {
                SensorHeader header = calHeaderList.get(j);
                if(calibrationEntity.id == header.code) {
                    calibrationEntity.flagApplied = header.status;
                }
            }
        }

        DatabaseHelper db = DatabaseHelper.getInstance(context);
        if(isRestore==false) {
            // Live calibrations go through DatabaseHelper.insertCalibrations, restore batches
            // through calibrationDao.insertAll.
            db.insertCalibrations(calibrationEntities);
        } else {
            db.calibrationDao.insertAll(calibrationEntities);
        }

        // Argument 데이터 디비에 저장
        argumentEntity.deviceSerial = sensor.sensorSerial;
        // The argument blob must be saved here so the next calculation, including the next restore
        // batch, starts from it.
        db = DatabaseHelper.getInstance(context);
        if (isRestore==false) {
            db.saveArgument(argumentEntity);
        } else {
            db.argumentDao.saveArgument(argumentEntity);
        }

        // true means battery low or an algorithm error, including one inherited from
        // lastErrorCode.
        return hasError;
    }

    /**
     * Counterpart of saveAlgorithmData2 for the older calculation. Raw-sample records carry no
     * bleIndex, so rawSampleList[i] is matched to cgmEntities[i] by position and must hold at
     * least as many records as there are entities. Unlike the V2 path, cgms, sensor, calibrations
     * and argument go through the same DatabaseHelper methods whether restoring or not.
     */
    public boolean saveAlgorithmData(Object [] algorithmResult, SensorDeviceEntity sensor, List<CgmEntity> cgmEntities, List<CalibrationEntity> calibrationEntities, boolean isRestore) {
        if(!isRestore)SensorLogger.writeLog("AlgorithmManager saveAlgorithmData", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        List<SensorBlock> rawRecordList=new ArrayList<>();
        List<SensorHeader> calHeaderList=new ArrayList<>();
        List<Coefficients> coeffList=new ArrayList<>();
        List<RawSampleRecord> rawSampleList=new ArrayList<>();
        new ModelParameters();
        ArgumentEntity argumentEntity = new ArgumentEntity();
        // Slots: 1 raw records (66 bytes), 2 calibration headers (15), 3 argument blob, 4
        // raw-sample records (87), 5 coefficient blocks (1752). Each slot must be a byte[], and
        // integer division drops any trailing partial record.
        for(int i=0; i<algorithmResult.length; i++) {
            byte[] data = (byte[]) algorithmResult[i];
            if (i==0) {
                int numElements = data.length / 627;
                for (int j = 0; j < numElements; j++) {
                    new ModelParameters();
                }
            } else if (i==1) {
                int numElements = data.length / 66;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    SensorBlock rawRecord = new SensorBlock();
                    rawRecord.parse(Arrays.copyOfRange(data, offsetStart, (j+1)*66));
                    rawRecordList.add(rawRecord);
                    offsetStart+=66;
                }
            } else if (i==2) {
                int numElements = data.length / 15;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    SensorHeader calHeader = new SensorHeader();
                    calHeader.parse(Arrays.copyOfRange(data, offsetStart, (j+1)*15));
                    calHeaderList.add(calHeader);
                    offsetStart+=15;
                }
            } else if (i==3) {
                argumentEntity.data = data;
            } else if (i==4) {
                // Sample layout, little-endian, after the unkept 2-byte index: bytes 2-9
                // initialValue, 10-17 trendRate, 18 stage, then from 19 rawValues (1 byte each),
                // sampleIds (2 bytes each), sampleValues (8 bytes each), and errorCode and
                // flagCalAvailable (1 byte each). Widths after byte 19 follow RawSampleRecord's
                // array lengths and must fit inside 87 bytes.
                int numElements = data.length / 87;
                int offsetStart = 0;
                for(int j=0; j<numElements; j++) {
                    RawSampleRecord rawSample = new RawSampleRecord();
                    ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(data, offsetStart, (j+1)*87));
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    // leading index, read but not kept
                    buffer.getShort(0);

                    rawSample.initialValue = (double) (buffer.getDouble(2));
                    rawSample.trendRate = (double) (buffer.getDouble(10));
                    rawSample.stage = (int) (buffer.get(18) & 0xFF);

                    int index = 19;
                    for (int k=0; k<rawSample.rawValues.length; k++) {
                        rawSample.rawValues[k] = (int) (buffer.get(index)&0xFF);
                        index++;
                    }

                    // Each later offset is the previous one plus element width times count, so
                    // changing one array length in RawSampleRecord moves every field after it.
                    rawSample.sampleIds = ByteUtils.readUnsignedShorts(buffer, index, rawSample.sampleIds.length);
                    int afterSampleIdIdx = index + 2*rawSample.sampleIds.length;

                    rawSample.sampleValues = ByteUtils.readDoubles(buffer, afterSampleIdIdx, rawSample.sampleValues.length);
                    int afterSampleValIdx = afterSampleIdIdx + 8*rawSample.sampleValues.length;

                    // Unlike the history record, errorCode is a single unsigned byte here, so it
                    // ranges from 0 to 255.
                    rawSample.errorCode = (int) ((buffer.get(afterSampleValIdx)) & 0xFF);
                    rawSample.flagCalAvailable = (int) ((buffer.get(afterSampleValIdx+1)) & 0xFF);

                    rawSampleList.add(rawSample);
                    offsetStart+=87;
                }
            } else if (i==5) {
                // Coefficient blocks are read field by field with absolute getters, which never
                // move the buffer position, so offset alone tracks where the next field starts.
                // Arrays take their lengths from Coefficients, and a change in any of them shifts
                // every later field.
                int numElements = data.length / 1752;
                int offsetStart=0;
                for(int j=0; j<numElements; j++) {
                    Coefficients coeff = new Coefficients();
                    ByteBuffer buffer = ByteBuffer.wrap(Arrays.copyOfRange(data, offsetStart, (j+1)*1752));
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    // scalar values in between are read but not kept
                    buffer.getShort(0);
                    // Starts after the 2-byte leading short.
                    int offset = 2;

                    coeff.gains = ByteUtils.readDoubles(buffer, offset, coeff.gains.length);
                    offset += coeff.gains.length*8;
                    coeff.offsets = ByteUtils.readDoubles(buffer, offset, coeff.offsets.length);
                    offset += coeff.offsets.length*8;
                    coeff.kernels = ByteUtils.readDoubles(buffer, offset, coeff.kernels.length);
                    offset += coeff.kernels.length*8;
                    coeff.weights = ByteUtils.readDoubles(buffer, offset, coeff.weights.length);
                    offset += coeff.weights.length*8;
                    coeff.biases = ByteUtils.readDoubles(buffer, offset, coeff.biases.length);
                    offset += coeff.biases.length*8;
                    coeff.thresholds = ByteUtils.readDoubles(buffer, offset, coeff.thresholds.length);
                    offset += coeff.thresholds.length*8;

                    // Eight doubles (64 bytes), five single bytes at 64-68, and two doubles at 69
                    // and 77 make up the 85 bytes skipped below; the reads are still checked
                    // against the buffer limit.
                    buffer.getDouble(offset);
                    buffer.getDouble(offset + 8);
                    buffer.getDouble(offset + 16);
                    buffer.getDouble(offset + 24);
                    buffer.getDouble(offset + 32);
                    buffer.getDouble(offset + 40);
                    buffer.getDouble(offset + 48);
                    buffer.getDouble(offset + 56);
                    buffer.get(offset + 64);
                    buffer.get(offset + 65);
                    buffer.get(offset + 66);
                    buffer.get(offset + 67);
                    buffer.get(offset + 68);
                    buffer.getDouble(offset + 69);
                    buffer.getDouble(offset + 77);
                    offset += 85;

                    coeff.fpState = ByteUtils.readDoubles(buffer, offset, coeff.fpState.length);
                    offset += coeff.fpState.length*8;

                    // One unkept double, 8 bytes.
                    buffer.getDouble(offset);
                    offset += 8;

                    coeff.shortValues = ByteUtils.readUnsignedShorts(buffer, offset, coeff.shortValues.length);
                    offset += coeff.shortValues.length*2;

                    coeff.doubleValues = ByteUtils.readDoubles(buffer, offset, coeff.doubleValues.length);
                    offset += coeff.doubleValues.length*8;

                    for(int m=0; m<coeff.byteValues.length; m++) {
                        coeff.byteValues[m] = (int) (buffer.get(offset)&0xFF);
                        offset += 1;
                    }

                    // Skipped span of 81 bytes: a double, a byte at 8, seven doubles covering 9
                    // through 64, a short at 65-66, bytes at 67-69, a double at 70-77, and bytes
                    // at 78-80.
                    buffer.getDouble(offset);
                    buffer.get(offset + 8);
                    buffer.getDouble(offset + 9);
                    buffer.getDouble(offset + 17);
                    buffer.getDouble(offset + 25);
                    buffer.getDouble(offset + 33);
                    buffer.getDouble(offset + 41);
                    buffer.getDouble(offset + 49);
                    buffer.getDouble(offset + 57);
                    buffer.getShort(offset + 65);
                    buffer.get(offset + 67);
                    buffer.get(offset + 68);
                    buffer.get(offset + 69);
                    buffer.getDouble(offset + 70);
                    buffer.get(offset + 78);
                    buffer.get(offset + 79);
                    buffer.get(offset + 80);
                    offset += 81;

                    coeff.stageConsecutives = ByteUtils.readDoubles(buffer, offset, coeff.stageConsecutives.length);
                    offset += coeff.stageConsecutives.length*8;

                    for(int m=0; m<coeff.histStages.length; m++) {
                        coeff.histStages[m] = (int) (buffer.get(offset)&0xFF);
                        offset += 1;
                    }

                    // Three unkept doubles, 24 bytes.
                    buffer.getDouble(offset);
                    buffer.getDouble(offset + 8);
                    buffer.getDouble(offset + 16);
                    offset += 24;

                    for(int m=0; m<coeff.histRawValues.length; m++) {
                        coeff.histRawValues[m] = (int) (buffer.get(offset)&0xFF);
                        offset += 1;
                    }

                    coeff.histRawTimes = ByteUtils.readDoubles(buffer, offset, coeff.histRawTimes.length);
                    offset += coeff.histRawTimes.length*8;
                    coeff.histFullValues = ByteUtils.readDoubles(buffer, offset, coeff.histFullValues.length);
                    offset += coeff.histFullValues.length*8;
                    coeff.stageHistFullValues = ByteUtils.readDoubles(buffer, offset, coeff.stageHistFullValues.length);
                    offset += coeff.stageHistFullValues.length*8;
                    coeff.stageHistFullTimes = ByteUtils.readDoubles(buffer, offset, coeff.stageHistFullTimes.length);
                    offset += coeff.stageHistFullTimes.length*8;

                    // Two unkept doubles, 16 bytes.
                    buffer.getDouble(offset);
                    buffer.getDouble(offset + 8);
                    offset += 16;

                    for(int m=0; m<coeff.trailingByteValues.length; m++) {
                        coeff.trailingByteValues[m] = (int) (buffer.get(offset)&0xFF);
                        offset += 1;
                    }

                    coeffList.add(coeff);
                    offsetStart+=1752;
                }
            }
        }

        // Error carry-over and battery-streak seeding work as in saveAlgorithmData2, including the
        // two-reading seed and the threshold of 3.
        int lastErrorCode = DatabaseHelper.getInstance(context).cgmDao.getLastErrorCode(sensor.sensorSerial);
        List<CgmEntity> cgmEntities2 = DatabaseHelper.getInstance(context).cgmDao.getRecentCgm(sensor.sensorSerial, 2);
        Collections.reverse(cgmEntities2);
        int batteryLowCount = 0;
        for (int i=0; i<cgmEntities2.size(); i++) {
            if ( (cgmEntities2.get(i).voltage != null) && (cgmEntities2.get(i).voltage <= 2.6) ) {
                batteryLowCount++;
            } else batteryLowCount = 0;
        }

        boolean isBatteryLow = false;
        int gotAlgErrorCode = 0;

        // Unlike the V2 path, no entities are created here; every entity in the batch is updated
        // in place from its positional sample.
        for(int i=0; i<cgmEntities.size(); i++) {
            CgmEntity cgmEntity = cgmEntities.get(i);
            RawSampleRecord rawSample = rawSampleList.get(i);

            // CgmEntity 데이터 수정
            cgmEntity.deviceSerial=sensor.sensorSerial;
            cgmEntity.initialValue=rawSample.initialValue;
            cgmEntity.stage=rawSample.stage;
            cgmEntity.trendRate=rawSample.trendRate;
            cgmEntity.trend=SensorLogger.trendCode(cgmEntity.trendRate);
            cgmEntity.value=cgmEntity.initialValue;
            cgmEntity.errorCode=rawSample.errorCode;
            cgmEntity.flagCalAvailable=rawSample.flagCalAvailable;
            // This layout has no separate sequence number, so seqNumberFinal mirrors bleIndex.
            cgmEntity.seqNumberFinal = cgmEntity.bleIndex;

            if(cgmEntity.stage > 0) {
                if (cgmEntity.value < sensor.minimumValue) {
                    cgmEntity.minMaxFlag = 1;
                } else if(cgmEntity.value > sensor.maximumValue) {
                    cgmEntity.minMaxFlag = 2;
                } else cgmEntity.minMaxFlag = 0;
            }

            if(cgmEntity.errorCode > 0) {
                gotAlgErrorCode = cgmEntity.errorCode;
            } else {
                // Unlike saveAlgorithmData2, the stored lastErrorCode is inherited here during
                // restore too.
                if(lastErrorCode > 0) {
                    cgmEntity.errorCode = lastErrorCode;
                    gotAlgErrorCode = cgmEntity.errorCode;
                }
            }
            // Same streak rule: three readings in a row at or below 2.6 set isBatteryLow.
            if ( (cgmEntity.voltage != null) && (cgmEntity.voltage <= 2.6) ) {
                batteryLowCount++;
                if(batteryLowCount >= 3) isBatteryLow = true;
            }
            else batteryLowCount = 0;

        }


        // Up to six stored readings are prepended, reversed, as in the V2 path.
        List<CgmEntity> cgmEntities3 = DatabaseHelper.getInstance(context).cgmDao.getRecentCgm(sensor.sensorSerial, 6);
        Collections.reverse(cgmEntities3);
        final List<CgmEntity> lastCgmEntities = new ArrayList<>();
        lastCgmEntities.addAll(cgmEntities3);
        lastCgmEntities.addAll(cgmEntities);

        // Maps each sample id to rawValues[j] and sampleValues[j]; later samples overwrite earlier
        // ones for the same id.
        HashMap<Integer, Integer> stageMap = new HashMap();
        HashMap<Integer, Double> calibrationFactorMap = new HashMap();
        for(int i=0; i<rawSampleList.size(); i++) {
            RawSampleRecord rawSample = rawSampleList.get(i);
            for(int j=0; j<rawSample.sampleIds.length; j++) {
                stageMap.put(rawSample.sampleIds[j], rawSample.rawValues[j]);
                calibrationFactorMap.put(rawSample.sampleIds[j], rawSample.sampleValues[j]);
            }
        }

        for(int i=0; i<lastCgmEntities.size(); i++) {
            CgmEntity cgmEntity = lastCgmEntities.get(i);
            // Lookups use bleIndex here, where the V2 path uses seqNumberFinal; the promotion to
            // stage 2 follows the same rule.
            Double tmpCalFactorValue = calibrationFactorMap.get(cgmEntity.bleIndex);
            Integer tmpStageValue = stageMap.get(cgmEntity.bleIndex);
            if(tmpCalFactorValue != null) {
                cgmEntity.value= tmpCalFactorValue;
                if (cgmEntity.stage > 0) {
                    if (cgmEntity.value<sensor.minimumValue) {
                        cgmEntity.minMaxFlag=1;
                    } else if(cgmEntity.value>sensor.maximumValue) {
                        cgmEntity.minMaxFlag=2;
                    } else cgmEntity.minMaxFlag=0;
                }
            }
            if( (tmpStageValue != null) && (cgmEntity.stage > 0) ) {
                if(tmpStageValue > 0) cgmEntity.stage = 2;
            }
        }

        boolean hasError = false;
        if( (isBatteryLow==true) || (gotAlgErrorCode > 0) ) {
            hasError = true;
        }

        DatabaseHelper db2 = DatabaseHelper.getInstance(context);
        if(isRestore==false) {
            // Same before-and-after calibration-available comparison as in saveAlgorithmData2.
            int calPeriodBeforeF = db2.getCalibrationAvailable();
            DatabaseHelper.getInstance(context).saveCgms(lastCgmEntities);

            int sensorStatusBef = sensor.sensorStatus;
            if(sensor.sensorStatus == CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType()) {
                callback.onSensorError(CareSensAirError.ERROR_SENSOR_STABILIZED_FAIL);
            } else if(sensor.sensorStatus == CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType()) {
                callback.onSensorError(CareSensAirError.ERROR_SENSOR_ABNORMAL);
            } else {
                int calPeriodAftF = DatabaseHelper.getInstance(context).getCalibrationAvailable();
                if(calPeriodBeforeF != calPeriodAftF) {
                    callback.onCalibrationAvailableChanged(calPeriodAftF);
                }

                if ( (isBatteryLow==true) ) {
                    SensorLogger.sendBluetoothLog("ERROR", "Battery Low");
                }
                // This path also logs the algorithm error code when one was found.
                if (gotAlgErrorCode > 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "Algorithm Error code: "+gotAlgErrorCode);
                }

                if(sensor.isSensorStabilized == 0) {
                    sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType();
                    if( (isBatteryLow==true) || (gotAlgErrorCode>0) ) {
                        sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType();
                        callback.onSensorError(CareSensAirError.ERROR_SENSOR_STABILIZED_FAIL);
                    }
                } else {
                    sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType();
                    if( (isBatteryLow==true) || (gotAlgErrorCode>0) ) {
                        sensor.sensorStatus = CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType();
                        callback.onSensorError(CareSensAirError.ERROR_SENSOR_ABNORMAL);
                    }
                }
                if(sensorStatusBef != sensor.sensorStatus) {
                    if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS);
                    } else if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE);
                    } else if(sensor.sensorStatus== CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL);
                    } else if(sensor.sensorStatus==CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType()) {
                        callback.onSensorStatusChanged(CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR);
                    }
                }
            }
        } else {
            // Restore saves the readings through DatabaseHelper.saveCgms, the same call as the
            // live path.
            db2.saveCgms(lastCgmEntities);
        }
        DatabaseHelper.getInstance(context).saveSensor(sensor);
        if(isRestore==false) {
            if (sensor.isReceivedAll == 1) {
                callback.onSensorEnded(SensorDeviceEntity.toCareSensAirSensor(sensor));
            }  else {
                callback.onSensorInfoReceived(SensorDeviceEntity.toCareSensAirSensor(sensor));
            }
            // The CGM list is built inline rather than with CgmEntity.toCareSensAirCgmList:
            // sequenceNumber and bleIndex both carry bleIndex, a missing voltage is sent as 0, and
            // dataType is always 0.
            CareSensAirCallback cgmCallback = callback;
            ArrayList<CareSensAirCgm> cgmList = new ArrayList<>();
            for (CgmEntity cgmEntity : lastCgmEntities) {
                CareSensAirCgm cgm = new CareSensAirCgm();
                cgm.sensorSerial = cgmEntity.deviceSerial;
                cgm.sequenceNumber = cgmEntity.bleIndex;
                cgm.initialValue = cgmEntity.initialValue.floatValue();
                cgm.trendRate = cgmEntity.trendRate.floatValue();
                cgm.trend = cgmEntity.trend;
                cgm.value = cgmEntity.value.floatValue();
                cgm.stage = cgmEntity.stage;
                cgm.measurementTime = cgmEntity.measurementTimeSec;
                cgm.rawData = cgmEntity.rawData;
                cgm.errorCode = cgmEntity.errorCode;
                cgm.debugInfo = cgmEntity.debugInfo;
                cgm.temperature = cgmEntity.temperature.floatValue();
                cgm.voltage = (cgmEntity.voltage != null) ? cgmEntity.voltage.floatValue() : 0f;
                cgm.minMaxFlag = cgmEntity.minMaxFlag;
                cgm.dataType = 0;
                cgm.bleIndex = cgmEntity.bleIndex;
                cgmList.add(cgm);
            }
            cgmCallback.onCgmReceived(cgmList);
        }
        for(int i=0; i<calibrationEntities.size(); i++) {
            // Calibration-Header 매핑정보를 DB에 저장하기 위해 sequence-status 매핑정보를 Calibration에 넣어준다.
            CalibrationEntity calibrationEntity = calibrationEntities.get(i);
            for(int j=0; j<calHeaderList.size(); j++) {
                SensorHeader header = calHeaderList.get(j);
                // Same id-to-code matching as in saveAlgorithmData2; the last matching header sets
                // flagApplied.
                if(calibrationEntity.id == header.code) {
                    calibrationEntity.flagApplied = header.status;
                }
            }
        }
        DatabaseHelper.getInstance(context).insertCalibrations(calibrationEntities);

        // Argument 데이터 디비에 저장
        argumentEntity.deviceSerial = sensor.sensorSerial;
        DatabaseHelper.getInstance(context).saveArgument(argumentEntity);

        // true on battery low or any algorithm error, inherited ones included.
        return hasError;
    }

    /**
     * Re-runs the stored CGM readings of one sensor through the calculation on an AsyncTask
     * background thread and reports the outcome on the main thread. doInBackground returns the
     * sensor serial on success, or "FAIL" when no sensor row exists. onPostExecute turns that into
     * onRestoreComplete, or into a data clear plus onRestoreFail.
     */
    public static class RestoreTask<T extends Context> extends AsyncTask<String, Object, Object> {

        /**
         * Must be a CareSensAirSdk.RestoreCallbackImpl, since onPostExecute casts it; the empty
         * RestoreCallback interface only types the field.
         */
        public RestoreCallback listener;
        /**
         * Readings to replay; only entries with non-empty rawData are used.
         */
        public List<CareSensAirCgm> cgmList;
        public String sensorSerial;
        public interface RestoreCallback{}

        public RestoreTask(String sensorSerial, List<CareSensAirCgm> cgmList, RestoreCallback callback) {
            this.listener=callback;
            this.cgmList=cgmList;
            this.sensorSerial=sensorSerial;
        }

        /**
         * Chooses the V2 calculation when the stored sensor's cLibraryVersion is 2 or more, and
         * the older one when it is lower or null. Readings are converted to CgmEntity objects and
         * split into batches of 200. Each batch is calculated and saved with isRestore true, so no
         * live callbacks fire from the save methods.
         */
        @Override
        public Object doInBackground(String... strings) {
            AlgorithmManager algoManager = AlgorithmManager.getInstance();
            String sensorSerial = this.sensorSerial;
            List<CareSensAirCgm> cgmList = this.cgmList;
            SensorDeviceEntity sensor = DatabaseHelper.getInstance(algoManager.context).sensorDao.getDeviceBySerial(sensorSerial);
            // CALC START
            String result = "";
            // With no sensor row for the serial, "FAIL" makes onPostExecute clear that sensor's
            // data.
            if(sensor == null) {
                // sensor serial을 찾지 못함
                Log.d("", "Restore device = null");
                result = "FAIL";
            } else if((sensor.cLibraryVersion != null) && (sensor.cLibraryVersion >= 2)) {
                List<CgmEntity> cgmEntities = new ArrayList<>();
                for(CareSensAirCgm cgm : cgmList) {
                    CgmEntity cgmEntity = new CgmEntity();
                    // A missing or zero bleIndex falls back to sequenceNumber: bleIndex 0 with
                    // sequenceNumber 57 gives 57.
                    cgmEntity.bleIndex = ( (cgm.bleIndex != null) && (cgm.bleIndex != 0) ) ? cgm.bleIndex : cgm.sequenceNumber;
                    cgmEntity.deviceSerial=cgm.sensorSerial;
                    cgmEntity.rawData=cgm.rawData;
                    cgmEntity.measurementTimeSec=cgm.measurementTime;
                    cgmEntity.measurementTimeStr=SensorLogger.formatUtcTimestamp(cgmEntity.measurementTimeSec);
                    cgmEntity.createTimeSec=(int)(System.currentTimeMillis()/1000);
                    cgmEntity.createTimeStr=SensorLogger.formatUtcTimestamp(cgmEntity.createTimeSec);
                    // Connect time and its string are copied from the measurement time.
                    cgmEntity.connectTimeSec=cgmEntity.measurementTimeSec;
                    cgmEntity.connectTimeStr=cgmEntity.measurementTimeStr;
                    cgmEntity.debugInfo=cgm.debugInfo;
                    cgmEntity.errorCode=cgm.errorCode;
                    cgmEntity.minMaxFlag=cgm.minMaxFlag;
                    cgmEntity.stage=cgm.stage;
                    cgmEntity.temperature=(double) cgm.temperature;
                    cgmEntity.voltage=(double) cgm.voltage;
                    cgmEntity.trendRate=(double) cgm.trendRate;
                    cgmEntity.trend=cgm.trend;

                    // Readings with empty rawData or dataType 1 are left out of the replay.
                    if( (cgmEntity.rawData.length()>0) && (cgm.dataType != 1) ) {
                        cgmEntities.add(cgmEntity);
                    }
                }
                // sensorInfo is rebuilt from the JSON in sensorInfoString through Gson and
                // DeviceInfo2Obj; the updated sensor is written back by saveAlgorithmData2's
                // restore path.
                DeviceInfo2Obj deviceInfo2Obj = SensorLogger.createGson().fromJson(sensor.sensorInfoString, DeviceInfo2Obj.class);
                sensor.sensorInfo = deviceInfo2Obj.getByteArray();

                // Batches of 200: 450 readings give [0,200), [200,400) and [400,450). The loop
                // runs only while i is below the size, so every batch has at least one reading for
                // get(size - 1).
                for (int i = 0; i < cgmEntities.size(); ) {
                    int batchSize = 200;
                    int endIndex = i + batchSize;
                    if (endIndex > cgmEntities.size()) {
                        endIndex = cgmEntities.size();
                    }

                    List<CgmEntity> batchCgmEntities = new ArrayList<>(cgmEntities.subList(i, endIndex));
                    // The argument is re-read for every batch, so each batch starts from the blob
                    // the previous batch's save wrote.
                    ArgumentEntity argumentEntity = DatabaseHelper.getInstance(algoManager.context).argumentDao.getArgument(sensor.sensorSerial);
                    // Calibrations are those the DAO returns for this batch's last measurement
                    // time, reversed before conversion.
                    List<CalibrationEntity> calibrationEntities = DatabaseHelper.getInstance(algoManager.context).calibrationDao.getRecentCalibrations(sensor.sensorSerial, batchCgmEntities.get(batchCgmEntities.size() - 1).measurementTimeSec);
                    Collections.reverse(calibrationEntities);
                    SensorBlock[] sensorBlocks = AlgorithmManager.getInstance().toRawRecords(batchCgmEntities);
                    SensorHeader[] sensorHeaders = AlgorithmManager.getInstance().toCalibrationRecords(calibrationEntities);

                    // Without a stored argument, the calculation starts from a zero-filled blob of
                    // the fixed size this path uses.
                    if(argumentEntity == null) {
                        byte[] data = new byte[61748];
                        Arrays.fill(data, (byte) 0);
                        argumentEntity = new ArgumentEntity();
                        argumentEntity.data = data;
                    }
                    if (batchCgmEntities.size() > 0) {
                        Log.d("", "Restore2 seq:" + batchCgmEntities.get(0).bleIndex);
                    }

                    // The calculation output goes straight to saveAlgorithmData2 with isRestore
                    // true.
                    Object[] algorithmResult = ByteUtils.runCalculationV2(sensor, sensorBlocks, sensorHeaders, argumentEntity);
                    AlgorithmManager.getInstance().saveAlgorithmData2(algorithmResult, sensor, batchCgmEntities, calibrationEntities, true);

                    try{
                        // Pauses 100 ms between batches; an interrupt is printed and the loop goes
                        // on.
                        Thread.sleep(100);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }

                    i += batchSize;
                }
                result = this.sensorSerial;
            } else {
                // Older path: bleIndex comes only from sequenceNumber, and dataType is not
                // checked.
                List<CgmEntity> cgmEntities = new ArrayList<>();
                for(CareSensAirCgm cgm : cgmList) {
                    CgmEntity cgmEntity = new CgmEntity();
                    cgmEntity.bleIndex = cgm.sequenceNumber;
                    cgmEntity.deviceSerial=cgm.sensorSerial;
                    cgmEntity.rawData=cgm.rawData;
                    cgmEntity.measurementTimeSec=cgm.measurementTime;
                    cgmEntity.measurementTimeStr=SensorLogger.formatUtcTimestamp(cgmEntity.measurementTimeSec);
                    cgmEntity.createTimeSec=(int)(System.currentTimeMillis()/1000);
                    cgmEntity.createTimeStr=SensorLogger.formatUtcTimestamp(cgmEntity.createTimeSec);
                    cgmEntity.connectTimeSec=cgmEntity.measurementTimeSec;
                    cgmEntity.connectTimeStr=cgmEntity.measurementTimeStr;
                    cgmEntity.debugInfo=cgm.debugInfo;
                    cgmEntity.errorCode=cgm.errorCode;
                    cgmEntity.minMaxFlag=cgm.minMaxFlag;
                    cgmEntity.stage=cgm.stage;
                    cgmEntity.temperature=(double) cgm.temperature;
                    cgmEntity.voltage=(double) cgm.voltage;
                    cgmEntity.trendRate=(double) cgm.trendRate;
                    cgmEntity.trend=cgm.trend;
                    if(cgmEntity.rawData.length()>0) {
                        cgmEntities.add(cgmEntity);
                    }
                }
                // Built once for all batches; it may write a default sensorInfo onto the sensor in
                // memory.
                ModelParameters config = algoManager.getDeviceConfig(sensor);
                for (int i = 0; i < cgmEntities.size(); ) {
                    int batchSize = 200;
                    int endIndex = i + batchSize;
                    if (endIndex > cgmEntities.size()) {
                        endIndex = cgmEntities.size();
                    }

                    List<CgmEntity> batchCgmEntities = new ArrayList<>(cgmEntities.subList(i, endIndex));
                    // Same per-batch argument chaining as the V2 path, with its own blob size when
                    // none is stored.
                    ArgumentEntity argumentEntity = DatabaseHelper.getInstance(algoManager.context).argumentDao.getArgument(sensor.sensorSerial);
                    List<CalibrationEntity> calibrationEntities = DatabaseHelper.getInstance(algoManager.context).calibrationDao.getRecentCalibrations(sensor.sensorSerial, batchCgmEntities.get(batchCgmEntities.size() - 1).measurementTimeSec);
                    Collections.reverse(calibrationEntities);
                    SensorBlock[] sensorBlocks = AlgorithmManager.getInstance().toRawRecords(batchCgmEntities);
                    SensorHeader[] sensorHeaders = AlgorithmManager.getInstance().toCalibrationRecords(calibrationEntities);

                    if(argumentEntity == null) {
                        byte[] data = new byte[61127];
                        Arrays.fill(data, (byte) 0);
                        argumentEntity = new ArgumentEntity();
                        argumentEntity.data = data;
                    }
                    if (batchCgmEntities.size() > 0) {
                        Log.d("", "Restore seq:" + batchCgmEntities.get(0).bleIndex);
                    }
                    Object[] algorithmResult = ByteUtils.runCalculation(config, sensorBlocks, sensorHeaders, argumentEntity);
                    AlgorithmManager.getInstance().saveAlgorithmData(algorithmResult, sensor, batchCgmEntities, calibrationEntities, true);

                    try{
                        Thread.sleep(100);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }

                    i += batchSize;
                }
                result = this.sensorSerial;
            }
            // CALC END
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread. A "FAIL" result clears the data of the callback's sensor and
         * reports onRestoreFail; any other result is the serial and reports onRestoreComplete.
         * Nothing is reported when listener is null.
         */
        @Override
        public void onPostExecute(Object result) {
            String resultSerial = (String)result;
            super.onPostExecute(resultSerial);
            if(listener != null) {
                CareSensAirSdk.RestoreCallbackImpl restoreCallback = (CareSensAirSdk.RestoreCallbackImpl)listener;
                if(resultSerial.equals("FAIL")) {
                    DatabaseHelper.getInstance(restoreCallback.outer.appContext).clearData(restoreCallback.sensor.sensorSerial);
                    restoreCallback.outer.callback.onRestoreFail(restoreCallback.sensor.sensorSerial);
                } else {
                    restoreCallback.outer.callback.onRestoreComplete(resultSerial);
                }
            }
        }
    }
}
