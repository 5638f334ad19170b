/*
 * Runs one Bluetooth LE session with a sensor as a chain of GATT callbacks. After connecting it
 * raises the MTU, discovers services and reads the device-information strings one by one, checking
 * serial, firmware, software and model, then bonds and enables notifications. Requests go out as
 * two-byte opcodes written to three characteristics, and each reply arrives in
 * onCharacteristicChanged, whose opcode picks the next request, so every step starts from the
 * callback of the step before. Replies fill shared public fields (versions, calibration values,
 * parameter buffers, the record list) that downloadComplete2 turns into a stored sensor row and an
 * algorithm run before disconnecting. A broadcast receiver, registered just before a bond is
 * created, answers PIN requests and resumes the chain once bonded.
 */
package app.sensor.bluetooth;

import app.codec.ByteUtils;
import app.model.params.ModelParameters;
import app.model.params.SensorHeader;
import app.sdk.AlgorithmManager;
import app.sdk.CareSensAirSdk;
import sensor.SensorConfig;
import sensor.SensorLogger;
import app.air.sdk.data.ble.BluetoothGattConstants;
import app.core.internal.cache.database.DatabaseHelper;
import app.cache.entity.ArgumentEntity;
import app.cache.entity.CalibrationEntity;
import app.cache.entity.CgmEntity;
import app.cache.entity.PlaceholderEntity;
import app.cache.entity.SensorDeviceEntity;
import app.model.params.SensorBlock;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.albemex.airsdk.interfaces.CareSensAirCallback;
import com.albemex.airsdk.interfaces.CareSensAirConst;
import com.albemex.airsdk.interfaces.CareSensAirError;
import com.albemex.airsdk.module.type.DeviceInfo2Obj;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All session state lives in public fields shared by the callbacks of one connection. callback and
 * bluetoothDevice are used without null checks, so they must be set before the first connection
 * event and before the bonding step.
 */
public class SensorGattCallback extends BluetoothGattCallback {

    public Context context;
    /**
     * Characteristic handles filled by onServicesDiscovered. recordChar, modelNameChar,
     * swVersionChar and sensorIdChar are cleared there before the service scan; the others are
     * only overwritten when their service is found.
     */
    public BluetoothGattCharacteristic systemIdChar, manufacturerNameChar, sensorIdChar, fwVersionChar, hwVersionChar, swVersionChar,
            modelNameChar, recordChar, applicationInfoChar, appIdChar;
    /**
     * Set on connect and cleared by initBluetoothVariables after a disconnect; every request
     * writer and disconnect() check it for null before use.
     */
    public BluetoothGatt bluetoothGatt;

    // System Information
    public String swVersion, fwVersion, deviceAddress, deviceName;
    public String hwVersion;
    /**
     * Read from the serial-number characteristic and used as the key for database lookups, the
     * encrypted application-info request and the isFirst flag of the app-ID request, so it must be
     * read before any of those run.
     */
    public String sensorSerial;
    /**
     * Static, so one value is shared by every instance. Each application-info reply sets it from
     * the clock gap, and later replies read it to choose between a time sync and the record-count
     * request.
     */
    public static boolean isTransmitterTimeSyncRequired;
    /**
     * PIN for automatic pairing; when empty, the receiver falls back to sensorInfo.pinCode. An
     * unregistered sensor is accepted only when this is non-empty or battery test mode is on.
     * Cleared on every disconnect except status 133.
     */
    public String pincode;
    public CareSensAirCallback callback;
    /**
     * Comma-separated values from the application-info reply, extended for software 1.5 and later;
     * appended to the debugInfo of every record received in the session.
     */
    public String debugInfo;
    public PlaceholderEntity sensorSettings;

    /**
     * Gate for notifications: each request writer sets it false just before writing,
     * onCharacteristicWrite sets it true only on a successful write, and onCharacteristicChanged
     * drops every notification while it is false.
     */
    public boolean commandPending = false;
    /**
     * Set at the start of downloadComplete2 and reset on service discovery; every call site of
     * downloadComplete2 checks it first, so the completion step runs once per session.
     */
    public boolean historyDownloaded = false;
    /**
     * storedRecordTotal comes from the record-count reply, storedRecordCount mirrors
     * cgmRecords.size(), and lastSequence is the highest stored sequence sent with the count
     * request. The download ends when the total equals stored records plus error records.
     */
    public int storedRecordTotal, storedRecordCount, lastSequence;
    /**
     * Makes the record report request go out once per session even if the count reply arrives
     * again; reset on service discovery.
     */
    public boolean storedRecordsRequested = false;
    /**
     * Taken from the 0xC0 0x02 reply for a sensor that is not yet current, or restored from
     * sensorInfo when the record-count reply arrives; both end up in the stored parameter blob and
     * the model parameters.
     */
    public double eApp = 0, vRef = 0;
    public String manufacturerName;
    public String modelName;
    /**
     * This class only reads it, for bond-state checks, createBond, setPin and bond removal, so it
     * must refer to the device of the GATT connection.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Stored row for this serial, loaded when the serial is read; null means unregistered, and
     * downloadComplete2 then creates one. isCurrentConnectedSensor 0 routes the application-info
     * reply to the 0xC0 0x02 exchange and makes downloadComplete2 rewrite every field.
     */
    public SensorDeviceEntity sensorInfo;

    /**
     * Per-record values from the latest record notification; dataCountPerSet and adcInterval come
     * from application info, and elapsedSeconds and sensorStartTime from the 0xC0 0x02 reply or
     * the stored row.
     */
    public int sequenceNumber, measurementTime, temperature, battery, dataCountPerSet, elapsedSeconds, sensorStartTime, connectTime;
    public int adcInterval;
    /**
     * Main-looper handler; createBond is posted through it with a one-second delay.
     */
    public Handler handler;

    // Sensor info values
    public int sensorVersion;
    /**
     * Calibration values from the 0xC2 0x01 reply for software 1.4 and later, or fixed defaults
     * below that; downloadComplete2 copies them into sensorInfo and the parameter objects.
     */
    public double ycept = 0, slope100 = 0, slope_ratio = 0, slope = 0, r2 = 0, t90 = 0;
    public double maximumValue = 0, minimumValue = 0;
    /**
     * Parsed from the 0xC2 0x01 reply at fixed offsets. A libraryVersion above 2 ends the session,
     * and 2 or more selects the 434-byte parameter layout instead of the 327-byte one.
     */
    public int stabilizationInterval = 0, cgmDataInterval = 0, bleAdvInterval = 0, bleAdvDuration = 0, age = 0, allowedList = 0, libraryVersion = 0;
    /**
     * Fixed-width character fields of 10, 12 and 6 characters, including any zero bytes;
     * DeviceInfo2Obj later copies them byte by byte.
     */
    public String lot = "", sensor_id = "", expiry_date = "";
    /**
     * Records received this session; cleared on service discovery, handed to the algorithm in
     * downloadComplete2, and checked on disconnect so a partial download is still processed.
     */
    public ArrayList<CgmEntity> cgmRecords = new ArrayList<CgmEntity>();
    /**
     * Big-endian 726-byte buffer that collects every parameter payload after its opcode bytes; its
     * last two bytes hold the checksum verified on 0xC2 0x03.
     */
    public ByteBuffer sensorParaBuffer;
    /**
     * Little-endian parameter blob of 434 bytes for library version 2 or later, or 327 bytes
     * otherwise; filled by appendSensorInfo and decoded in downloadComplete2.
     */
    public ByteBuffer sensorInfoBuffer;
    /**
     * Number of bytes put into sensorInfoBuffer so far; its value tells which slice size the next
     * 0xC2 0x02 chunk uses.
     */
    public int sensorParaOffset = 0;
    /**
     * Records dropped for a device error in this session; added to the stored count when testing
     * whether the download is complete.
     */
    public int errorRecordCount = 0;
    /**
     * Counts dropped records like errorRecordCount, but starts from the stored
     * sensorInfo.errorCount, so it accumulates across sessions and is saved back as errorCount.
     */
    public int missedRecordCount = 0;
    /**
     * Limits the detailed hex logging of faulty or out-of-order records to the first one in a
     * session.
     */
    public boolean errorReported = false;

    /**
     * 블루투스 페어링 진행상황 방송 리시버 (페어링을 위해 핀코드를 자동으로 입력시키기 위해 사용)
     */
    public BroadcastReceiver bondingReceiver = new BroadcastReceiver() {
        // Acts only on events for the device of the current bluetoothGatt; events for other
        // devices, or while no connection exists, are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                // The reason extra is read by its string name and defaults to -1, which falls
                // through to the generic pairing failure below.
                int reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", -1);

                if(device == null) return;

                if (bluetoothGatt == null) {
                    return;
                }

                if(!device.getAddress().equals(bluetoothGatt.getDevice().getAddress()))
                {
                    return;
                }

                String msg = "BondingBroadcastReceiver bondState: " + bondState + ", reason: " + reason ;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                // Bonding in progress needs no action; the chain waits for BOND_BONDED.
                if (bondState == BluetoothDevice.BOND_BONDING){
                    // bonding in progress
                }
                else if (bondState == BluetoothDevice.BOND_BONDED){
                    SensorLogger.writeLog("BondingBroadcastReceiver BOND_BONDED", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    SensorLogger.sendBluetoothLog("INFO", "onBluetoothPaired " + sensorSerial);
                    callback.onBluetoothPaired(sensorSerial);
                    // Bonding done: enabling notifications on recordChar resumes the chain,
                    // because that descriptor write next enables applicationInfoChar, whose
                    // descriptor write sends the application-info request.
                    enableNotification(bluetoothGatt, recordChar);

                }  else if (bondState == BluetoothDevice.BOND_NONE) {
                    SensorLogger.writeLog("bond none", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeError);
                    // Reasons 1 and 9 report a PIN failure; every other reason, including the -1
                    // default, reports a generic pairing failure.
                    switch(reason) {
                        case 1:
                        case 9:
                            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_PAIRING_FAIL_PINCODE ");
                            callback.onError(CareSensAirError.ERROR_BLUETOOTH_PAIRING_FAIL_PINCODE);
                            break;
                        case 2:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        default:
                            SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_PAIRING_FAIL ");
                            callback.onError(CareSensAirError.ERROR_BLUETOOTH_PAIRING_FAIL);
                            break;
                    }
                }
            }
            else if (action.equals("android.bluetooth.device.action.PAIRING_REQUEST")) {

                // Pairing request for the connected device: the PIN is supplied in code rather
                // than by the user.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                String msg = "ACTION_PAIRING_REQUEST";
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                if(device == null) {
                    SensorLogger.writeLog("ACTION_PAIRING_REQUEST device = null", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    return;
                }

                if (bluetoothGatt == null) {
                    return;
                }

                if(!device.getAddress().equals(bluetoothGatt.getDevice().getAddress()))
                {
                    return;
                }

                try {

                    SensorLogger.writeLog("ACTION_PAIRING_REQUEST1", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    // A missing PIN falls back to the one stored with the registered sensor, and
                    // the fallback stays in pincode for later requests.
                    if (pincode == null || pincode.isEmpty()) {
                        if(sensorInfo != null && sensorInfo.pinCode != null && sensorInfo.pinCode.length() > 0) {
                            pincode = sensorInfo.pinCode;
                        }
                    }

                    if (pincode == null || pincode.isEmpty()) {
                        SensorLogger.writeLog("Pincode is empty" + pincode, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                        SensorLogger.sendBluetoothLog("ERROR", "Pincode is empty");
                    } else {
                        SensorLogger.writeLog("ACTION_PAIRING_REQUEST2", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                        // setPin is called on the bluetoothDevice field with the PIN's bytes in
                        // the platform default charset, so that field must be the connected
                        // device.
                        bluetoothDevice.setPin(pincode.getBytes());
                    }

                    // Reached whether or not a PIN was set; for an ordered broadcast it stops
                    // delivery to further receivers. Any exception in this block is swallowed.
                    abortBroadcast();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    };

    /**
     * Only stores the context and creates the main-looper handler; every other input arrives
     * through public fields set afterwards.
     */
    public SensorGattCallback(Context context) {
        this.context = context;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Second step of the connect chain: service discovery starts only after a successful MTU
     * change, while a failure reports ERROR_MTU_CHANGED_FAIL and disconnects.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);

        SensorLogger.writeLog("-> discover services", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            SensorLogger.writeLog("onMtuChanged SUCCESS", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            gatt.discoverServices();
        } else  {
            SensorLogger.writeLog("onMtuChanged FAIL", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);

            callback.onError(CareSensAirError.ERROR_MTU_CHANGED_FAIL);
            disconnect();
        }

    }

    /**
     * Start and end of a session. On connect it stores the gatt, address and name and requests a
     * 512-byte MTU, whose callback continues the chain; on disconnect it finishes pending work and
     * resets the connection fields.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            SensorLogger.writeLog("onConnectionStateChange connected status: " + status + " // newState: " + newState, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            bluetoothGatt = gatt;
            deviceAddress = gatt.getDevice().getAddress();
            deviceName = gatt.getDevice().getName();
            callback.onBluetoothConnected();
            bluetoothGatt.requestMtu(512);

            sensorSettings = new PlaceholderEntity();

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

            // The receiver may never have been registered in this session, so the exception from
            // unregistering it is ignored.
            try{
                context.unregisterReceiver(bondingReceiver);
            }
            catch(Exception e) {

            }

            if (status != 0) {
                SensorLogger.sendBluetoothLog("INFO", "disconnected" + " status:"+status);
            }
            SensorLogger.writeLog("onConnectionStateChange disconnected status: " + status + " // newState: " + newState, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

            // A bonded sensor that dropped mid-download still has its received records processed
            // and saved before the state is reset.
            if (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED && !historyDownloaded && cgmRecords.size() > 0) {
                downloadComplete2();
            }

            // Must come after downloadComplete2, because it clears bluetoothGatt and
            // deviceAddress, which the completion step writes into the row and uses to disconnect.
            initBluetoothVariables();

            // Status 133 keeps pincode for another attempt, and any other status clears it; both
            // report the status to the callback.
            if (status == 133) {
                callback.onBluetoothDisconnected(status);

            } else {
                pincode = "";
                callback.onBluetoothDisconnected(status);
            }
        } else {
            SensorLogger.writeLog("onConnectionStateChange status: " + status + " // newState: " + newState, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        }
    }

    /**
     * Third step: resets per-session state, picks characteristics out of three known services and
     * starts the read chain with the system ID. A failed discovery or a missing system ID
     * characteristic reports ERROR_BLUETOOTH_SERVICE_DISCOVERY_FAIL and disconnects.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            recordChar = null;
            modelNameChar = null;
            swVersionChar = null;
            sensorIdChar = null;

            // Session counters are reset here, not on connect; the others are assigned when their
            // replies arrive.
            historyDownloaded = false;
            storedRecordsRequested = false;
            errorReported = false;
            cgmRecords.clear();
            errorRecordCount = 0;

            SensorLogger.writeLog("onServicesDiscovered", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            List<BluetoothGattService> services = gatt.getServices();
            for (BluetoothGattService service : services) {
                if (service.getUuid().equals(BluetoothGattConstants.BLE_SERVICE_DEVICE_INFO)) {
                    systemIdChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_SYSTEM_ID);
                    manufacturerNameChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_MANUFACTURER_NAME_STRING);
                    sensorIdChar =	service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_SERIAL_NUMBER_STRING);
                    fwVersionChar =	service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_FIRMWARE_REVISION_STRING);
                    hwVersionChar =	service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_HARDWARE_REVISION_STRING);
                    swVersionChar =	service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_SOFTWARE_REVISION_STRING);
                    modelNameChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_MODEL_NUMBER_STRING);
                    service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_PNP_ID);
                    service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_REGULATORY_CERTIFICATION_DATA_LIST);
                } else if (service.getUuid().equals(BluetoothGattConstants.BLE_SERVICE_CUSTOM)) {
                    recordChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_DATA_BUFFER);
                } else if (service.getUuid().equals(BluetoothGattConstants.BLE_SERVICE_UNSECURED)) {
                    applicationInfoChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_UNSECURED_APPLICATION_INFO);
                    appIdChar = service.getCharacteristic(BluetoothGattConstants.BLE_CHAR_UNSECURED_GET_SET_CGM);
                }
            }

            // Only this read is started here; each read callback then starts the next one, so one
            // read is outstanding at a time.
            if (systemIdChar != null) {
                gatt.readCharacteristic(systemIdChar);
            } else {
                SensorLogger.sendBluetoothLog("ERROR", "ERROR_BLUETOOTH_SERVICE_DISCOVERY_FAIL");
                callback.onError(CareSensAirError.ERROR_BLUETOOTH_SERVICE_DISCOVERY_FAIL);
                disconnect();
                SensorLogger.writeLog("onServicesDiscovered no system char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            }

        } else  {
            SensorLogger.writeLog("onServicesDiscovered gat failed", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            callback.onError(CareSensAirError.ERROR_BLUETOOTH_SERVICE_DISCOVERY_FAIL);
            disconnect();
        }

    }

    /**
     * Reads device information strictly in the order system ID, manufacturer, serial, firmware,
     * hardware, software, model. Each branch stores its value and reads the next characteristic; a
     * missing next characteristic stops the chain without an error, and a failed read status is
     * only logged.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        if (status == BluetoothGatt.GATT_SUCCESS) {
            final UUID charUuid = characteristic.getUuid();
            if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_SYSTEM_ID)) {
                characteristic.getStringValue(0);
                if (manufacturerNameChar != null) {
                    gatt.readCharacteristic(manufacturerNameChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_MANUFACTURER_NAME_STRING)) {
                manufacturerName = characteristic.getStringValue(0);
                if (sensorIdChar != null) {
                    gatt.readCharacteristic(sensorIdChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_SERIAL_NUMBER_STRING)) {
                // The serial decides registration: a stored row supplies the start time and
                // elapsed seconds, and without one the session continues only with a PIN or in
                // battery test mode.
                sensorSerial = characteristic.getStringValue(0);

                DatabaseHelper db2 = DatabaseHelper.getInstance(context);
                sensorInfo = db2.sensorDao.getDeviceBySerial(sensorSerial);

                String msg = "<- onCharacteristicRead " + sensorSerial;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                if (sensorInfo != null) {
                    sensorStartTime = sensorInfo.sensorStartTime;
                    elapsedSeconds = sensorInfo.elapsedTimeSec;
                } else {

                    boolean isBatteryTestMode = DatabaseHelper.getInstance(context).getBoolean("pref_key_battery_test_mode", false);
                    if ((pincode  == null || pincode.isEmpty()) && !isBatteryTestMode) {
                        // device not registered. disconnect
                        String msg22 = "disconnect --- device not registered ";
                        SensorLogger.writeLog(msg22, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                        // An unregistered sensor is dropped without an error callback.
                        gatt.disconnect();

                        return;
                    }
                }
                if (fwVersionChar != null) {
                    gatt.readCharacteristic(fwVersionChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_FIRMWARE_REVISION_STRING)) {
                fwVersion = characteristic.getStringValue(0);
                String msg = "<- onCharacteristicRead " + fwVersion;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                String minFwVersion;

                minFwVersion = "500.300.1.1";

                if (compareVersion(fwVersion, minFwVersion) < 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "onCharacteristicRead fw:" + this.fwVersion);
                    SensorLogger.writeLog("onCharacteristicRead fw not supported sw version", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                    this.callback.onError(CareSensAirError.ERROR_INVALID_FW_VERSION);
                    gatt.disconnect();
                    return;
                }
                if (hwVersionChar != null) {
                    gatt.readCharacteristic(hwVersionChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_HARDWARE_REVISION_STRING)) {
                hwVersion = characteristic.getStringValue(0);
                if (swVersionChar != null) {
                    gatt.readCharacteristic(swVersionChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_SOFTWARE_REVISION_STRING)) {
                swVersion = characteristic.getStringValue(0);
                String msg = "<- onCharacteristicRead " + swVersion;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                swVersion.split("\\.");

                // Software below 1.1 is rejected. The software version also picks the message
                // layouts used later, at the thresholds 1.3, 1.4, 1.5 and 1.6.
                if (compareVersion(swVersion, "1.1") < 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "onCharacteristicRead sw:" + this.swVersion);
                    SensorLogger.writeLog("onCharacteristicRead not supported sw version", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                    this.callback.onError(CareSensAirError.ERROR_INVALID_SW_VERSION);
                    gatt.disconnect();
                    return;
                }

                if (modelNameChar != null) {
                    gatt.readCharacteristic(modelNameChar);
                }
            } else if (charUuid.equals(BluetoothGattConstants.BLE_CHAR_MODEL_NUMBER_STRING)) {
                modelName = characteristic.getStringValue(0);
                // The model string must match exactly, or the sensor is rejected with
                // ERROR_DEVICE_NOT_SUPPORTED.
                if(characteristic.getStringValue(0).equals("i-SENS") == false) {
                    this.callback.onError(CareSensAirError.ERROR_DEVICE_NOT_SUPPORTED);
                    SensorLogger.writeLog("onCharacteristicRead no other model", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                    this.disconnect();
                    return;
                }

                // From software 1.6, outside battery test mode, the app-ID check runs first by
                // enabling notifications on appIdChar, and bonding waits for its reply. In test
                // mode, and below 1.6, the code bonds directly, or enables record notifications
                // when already bonded.
                if (compareVersion(swVersion, "1.6") >= 0) {

                    boolean isBatteryTestMode = DatabaseHelper.getInstance(context).getBoolean("pref_key_battery_test_mode", false);

                    if (!isBatteryTestMode) {
                        enableNotification(gatt, appIdChar);
                    } else {
                        String msg22 = "isBatteryTestMode = " + isBatteryTestMode;
                        SensorLogger.writeLog(msg22, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                            SensorLogger.sendBluetoothLog("INFO", "createBond");
                            SensorLogger.writeLog("-> onCharacteristicRead createBond", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                            try {
                                // The receiver is registered before createBond is posted, so the
                                // pairing request and bond-state broadcasts for this bond reach
                                // it; registration exceptions are ignored.
                                context.registerReceiver(bondingReceiver, createBondIntentFilter(), Context.RECEIVER_EXPORTED);
                            } catch (Exception e) {
                            }

                            // createBond runs one second later on the main looper, not on this
                            // callback thread.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothDevice.createBond();
                                }
                            }, 1000);

                        } else {
                            enableNotification(gatt, recordChar);
                        }

                    }
                } else {

                    // Below software 1.6 there is no app-ID step: an unbonded sensor is bonded
                    // first, and a bonded one goes straight to record notifications.
                    if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        SensorLogger.sendBluetoothLog("INFO", "createBond");
                        SensorLogger.writeLog("-> onCharacteristicRead createBond", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        try {
                            context.registerReceiver(bondingReceiver, createBondIntentFilter(), Context.RECEIVER_EXPORTED);
                        } catch (Exception e) {
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bluetoothDevice.createBond();
                            }
                        }, 1000);

                    } else {
                        enableNotification(gatt, recordChar);
                    }
                }
            }
        } else  {
            SensorLogger.writeLog("onCharacteristicRead gatt failed", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
    }

    /**
     * Success here lets the reply to the just-written request through; a failed write leaves
     * notifications blocked until another request is written successfully.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        commandPending = status == BluetoothGatt.GATT_SUCCESS;
    }

    /**
     * Dispatches notifications by characteristic and by the first two bytes, an opcode pair. Most
     * handled replies write the next request, so this method sets the order of the exchange:
     * application info, optionally the 0xC0 0x02 values and parameters, an optional time sync,
     * record count, records, completion.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        int qcResultFlag, keyCheckResult;

        // Notifications that arrive before the last request's write succeeded are dropped
        // entirely, not queued.
        if (!commandPending) {
            return;
        }
        String msg = "";
        String msg33 = "---onCharacteristicChanged :" + characteristic.getUuid();
        Log.d("", msg33);
        final UUID charUuid = characteristic.getUuid();

        if (BluetoothGattConstants.BLE_CHAR_UNSECURED_APPLICATION_INFO.equals(charUuid)) {
            int code1 = 0, code2 = 0;

            // Bytes 0 and 1 form the opcode; every payload offset below counts from the start of
            // the value, opcode included.
            code1 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            code2 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);

            // Reply to the application-info request written in onDescriptorWrite. Layout: device
            // time uint32 at 2, user ID uint32 at 6, values per record at 10, ADC interval uint16
            // at 11 and 12, then the debug bytes from 13.
            if (code1 == 0xC0 && code2 == 0x01) {
                long date = System.currentTimeMillis() / 1000;
                long deviceTime = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 2);

                int userID = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 6);
                int idx = 10;

                // A zero count falls back to 5, since the record parser reads this many uint16
                // samples per record.
                dataCountPerSet = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, idx++);
                if (dataCountPerSet <= 0) {
                    dataCountPerSet = 5;
                }
                adcInterval = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx++);

                // The threshold in seconds is adcInterval / 1000 / 5 in integer arithmetic: 10000
                // gives 2, so a clock gap of 2 seconds or more requests a sync, and any interval
                // below 5000 gives 0 and always requests one.
                if (Math.abs(date - deviceTime) >= adcInterval / 1000 / 5) {

                    String msg2 = "<- mIsTransmitterTimeSyncRequired TRUE currentTime:" + date + " deviceTimeSeconds:" + deviceTime;
                    SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                    isTransmitterTimeSyncRequired = true;

                } else {
                    isTransmitterTimeSyncRequired = false;
                }

                // Reset to 13 because the post-increment left idx at 12 while the uint16 occupies
                // bytes 11 and 12.
                idx = 13;

                String str = "";

                // Seventeen debug bytes at offsets 13 to 29; entries 14 and 16, at offsets 27 and
                // 29, are read signed, the rest unsigned.
                for (int i = 0; i < 17; i++) { //i=0-16
                    switch (i) { // sint8
                        case 14:
                        case 16:
                            str += characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, idx).toString();
                            break;

                        default: // uint8
                            str += characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, idx).toString();
                            break;
                    }
                    if (i != 16) str += ",";
                    idx += 1;
                }

                debugInfo = str;

                // From software 1.5 the QC flag sits at offset 30, the key check at 31, and more
                // values at 32 to 40, followed by a constant 1 and the version without dots (1.6
                // becomes 16). Older software counts as passing both checks.
                if (compareVersion(swVersion, "1.5") >= 0) {
                    qcResultFlag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, idx);
                    keyCheckResult = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, idx + 1);
                    debugInfo = debugInfo + "," + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, idx + 2).intValue();
                    debugInfo += "," + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx + 3).intValue();
                    debugInfo += "," + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx + 5).intValue();
                    debugInfo += "," + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx + 7).intValue();
                    debugInfo += "," + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, idx + 9).intValue();
                    debugInfo += "," + "1";
                    debugInfo += "," + swVersion.replace(".", "");

                } else {
                    keyCheckResult = 1;
                    qcResultFlag = 0;
                }

                // A non-zero QC flag is only logged; the session continues.
                if (qcResultFlag != 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "QcResultFlag = " + qcResultFlag);
                    msg = "->getApplicationInfo QcResultFlag = " + qcResultFlag;
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                }
                // A key check result of 0 drops the receiver, reports the sensor unsupported and
                // removes its bond by address, and no further request is written.
                if (keyCheckResult == 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "KeyCheckResult = 0");
                    msg = "->getApplicationInfo KeyCheckResult = 0";
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    try {
                        context.unregisterReceiver(bondingReceiver);
                    } catch (Exception e) {
                    }
                    callback.onError(CareSensAirError.ERROR_DEVICE_NOT_SUPPORTED);
                    CareSensAirSdk.getInstance().removeBondByAddress(bluetoothDevice.getAddress());
                    return;
                }

                String log = "<- getApplicationInfo deviceTime: " + SensorLogger.formatUtcTimestamp(deviceTime)
                        + ", UserID: " + userID
                        + ", DataCountPerSet: " + dataCountPerSet
                        + ", AdcInterval: " + adcInterval
                        + ", DebugInfoString: " + debugInfo;
                SensorLogger.writeLog(log, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                // An unregistered sensor, or one not marked current, first runs the 0xC0 0x02
                // exchange to get its sensor values; a current one goes straight to the time sync
                // or the record count.
                if (sensorInfo == null || sensorInfo.isCurrentConnectedSensor == 0 ) {

                    setApplicationInformation(0);
                } else if (isTransmitterTimeSyncRequired) {
                    requestCustomTimeSyncCgm();
                } else {
                    requestNumberOfRecordsCgm();
                }

            } else if (code1 == 0xC0 && code2 == 0x02) {
                // Reply to setApplicationInformation: eApp at offset 2, vRef at 6, elapsed seconds
                // as uint32 at 10.
                String msg2 = "";

                // Software 1.3 and later sends little-endian floats; older software sends unsigned
                // integers scaled by 10^7, so 12345678 becomes 1.2345678.
                if (compareVersion(swVersion, "1.3") >= 0) {
                    byte[] src = characteristic.getValue();
                    ByteBuffer buffer = ByteBuffer.allocate(src.length);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.put(src);
                    eApp = buffer.getFloat(2);
                    vRef = buffer.getFloat(6);
                } else {
                    eApp = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 2) / (float) 10000000;
                    vRef = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 6) / (float) 10000000;
                }

                elapsedSeconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 10);
                // The start time is derived from the phone clock: 3600 elapsed seconds at time T
                // gives T - 3600.
                sensorStartTime = (int) (System.currentTimeMillis() / 1000 - elapsedSeconds);

                msg2 = "<- setApplicationInfo eApp: " + eApp +
                        ", vRef: " + vRef +
                        ", elapsedSeconds: " + elapsedSeconds +
                        ", sensorStartTime: " + SensorLogger.formatUtcTimestamp(sensorStartTime);

                SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                // Next request: sensor information, whose reply starts the parameter transfer.
                getSensorInformation();
            } else if (code1 == 0xC2 && code2 == 0x01) {
                // First parameter reply. From software 1.4 it must carry at least 72 payload bytes
                // after the opcode; older software uses built-in defaults and skips the parameter
                // transfer.
                SensorLogger.writeLog("-> SensorPara 0xC2 0x01", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                if (compareVersion(swVersion, "1.4") >= 0) {
                    byte[] src = characteristic.getValue();
                    byte[] dst = new byte[src.length - 2];
                    System.arraycopy(src, 2, dst, 0, src.length - 2);

                    // 72 bytes are needed because the last fixed field, libraryVersion, is at
                    // payload offset 71.
                    if (dst.length < 72) {
                        SensorLogger.sendBluetoothLog("ERROR", "SensorPara error. src.length<72 return");
                        msg = "-> SensorPara error. src.length<72 return";
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                        return;
                    }
                    ByteBuffer buffer = ByteBuffer.allocate(dst.length);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.put(dst);

                    // Payload layout: version byte at 0, six little-endian floats at 1 to 24, then
                    // lot at 25 to 34, sensor ID at 35 to 46 and expiry at 47 to 52.
                    sensorVersion = buffer.get(0);
                    ycept = buffer.getFloat(1);
                    slope100 = buffer.getFloat(5);
                    slope = buffer.getFloat(9);
                    r2 = buffer.getFloat(13);
                    t90 = buffer.getFloat(17);
                    slope_ratio = buffer.getFloat(21);

                    int offsetStart = 25;
                    int offsetEnd = offsetStart;
                    lot = "";
                    for (int i = offsetStart; i < offsetStart + 10; i++) {
                        char c = (char) buffer.get(i);
                        lot = lot + String.valueOf(c);
                    }
                    // Each string is exactly its loop width, zero bytes included, so offsetEnd
                    // ends at 53: the intervals follow at 53, 55 and 57, single bytes at 59 and
                    // 60, the allowed list at 61, the limits at 63 and 67 and the library version
                    // at 71.
                    offsetEnd = offsetStart + lot.length();

                    offsetStart = offsetEnd;
                    sensor_id = "";
                    for (int i = offsetStart; i < offsetStart + 12; i++) {
                        char c = (char) buffer.get(i);
                        sensor_id = sensor_id + String.valueOf(c);
                    }
                    offsetEnd = offsetStart + sensor_id.length();

                    offsetStart = offsetEnd;
                    expiry_date = "";
                    for (int i = offsetStart; i < offsetStart + 6; i++) {
                        char c = (char) buffer.get(i);
                        expiry_date = expiry_date + String.valueOf(c);
                    }
                    offsetEnd = offsetStart + expiry_date.length();

                    stabilizationInterval = ByteUtils.toUnsignedShort(buffer.getShort(offsetEnd));
                    cgmDataInterval = ByteUtils.toUnsignedShort(buffer.getShort(offsetEnd + 2));
                    bleAdvInterval = ByteUtils.toUnsignedShort(buffer.getShort(offsetEnd + 4));
                    bleAdvDuration = buffer.get(offsetEnd + 6);
                    age = buffer.get(offsetEnd + 7);
                    allowedList = ByteUtils.toUnsignedShort(buffer.getShort(offsetEnd + 8));
                    maximumValue = buffer.getFloat(offsetEnd + 10);
                    minimumValue = buffer.getFloat(offsetEnd + 14);
                    libraryVersion = buffer.get(offsetEnd + 18);

                    // 테스트 모드가 아닌 경우
                    if (!DatabaseHelper.getInstance(context).getBoolean("pref_key_battery_test_mode", false) && SensorLogger.isSensorExpired(expiry_date, sensorStartTime)) {

                        // Reached outside battery test mode when SensorLogger.isSensorExpired
                        // reports the expiry date as passed for this start time; the session ends
                        // with ERROR_SENSOR_EXPIRED.
                        SensorLogger.sendBluetoothLog("ERROR", "ERROR_SENSOR_EXPIRED");

                        callback.onError(CareSensAirError.ERROR_SENSOR_EXPIRED);
                        disconnect();
                        return;
                    }

                    // Parameter layouts above library version 2 are not decoded here, so such
                    // sensors are turned away with ERROR_NEED_APP_UPDATE.
                    if (libraryVersion > 2) {

                        SensorLogger.sendBluetoothLog("ERROR", "ERROR_NEED_APP_UPDATE");

                        callback.onError(CareSensAirError.ERROR_NEED_APP_UPDATE);
                        disconnect();
                        return;
                    }

                    msg = "<- getSensorInfo " + "ycept: " + ycept
                            + ", slope100: " + slope100
                            + ", slope: " + slope
                            + ", r2: " + r2
                            + ", t90: " + t90
                            + ", slope_ratio: " + slope_ratio
                            + ", lot: " + lot
                            + ", sendor_id: " + sensor_id
                            + ", expiry_date: " + expiry_date;

                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                    // The whole payload starts the checksum buffer. Its size is fixed at 726, so
                    // bytes never filled stay zero and still enter the checksum.
                    sensorParaBuffer = ByteBuffer.allocate(726);
                    sensorParaBuffer.order(ByteOrder.BIG_ENDIAN);

                    sensorParaBuffer.put(dst);

                    // For library version 2 or later, the first 72 payload bytes also start the
                    // 434-byte blob and sensorParaOffset becomes 72; otherwise the 327-byte blob
                    // starts empty at offset 0. The method returns and waits for the 0xC2 0x02
                    // chunks.
                    if (libraryVersion >= 2) {
                        int dataLength = 72;
                        String msg2 = "-> SensorInfo 0xC2 0x01" + " size: " + dataLength;
                        SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        dst = new byte[dataLength];
                        System.arraycopy(characteristic.getValue(), 2, dst, 0, dataLength);

                        sensorInfoBuffer = ByteBuffer.allocate(434);
                        sensorInfoBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        sensorParaOffset = 0;
                        if (sensorInfoBuffer != null) {
                            sensorParaOffset = dataLength;
                            sensorInfoBuffer.put(dst);
                        }
                    } else {
                        sensorInfoBuffer = ByteBuffer.allocate(327);
                        sensorInfoBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        sensorParaOffset = 0;
                    }
                    return;
                } else {
                    // Defaults for software below 1.4, where no parameters are transferred.
                    // libraryVersion 1 selects the ModelParameters path in downloadComplete2,
                    // unless the sensor is new, in which case it is raised to 2 there.
                    sensorVersion = 1;

                    ycept = 0;
                    slope100 = 1;
                    slope = 0;
                    r2 = 0;
                    t90 = 0;
                    slope_ratio = 0.1;
                    lot = "";
                    sensor_id = "";
                    expiry_date = "";
                    stabilizationInterval = 7200;
                    cgmDataInterval = 300;
                    bleAdvInterval = 60;
                    bleAdvDuration = 10;
                    age = 18;
                    allowedList = 0;
                    maximumValue = 500;
                    minimumValue = 40;
                    libraryVersion = 1;

                    if (isTransmitterTimeSyncRequired) {

                        requestCustomTimeSyncCgm();
                        return;
                    }
                }

                // Reached only through the defaults branch when no time sync is needed.
                requestNumberOfRecordsCgm();
            } else if (code1 == 0xC2 && code2 == 0x02) {

                // Parameter chunk: the payload after the opcode goes whole into the checksum
                // buffer when it fits, and a fixed-size slice goes into the blob.
                byte[] src = characteristic.getValue();
                byte[] dst = new byte[src.length - 2];
                msg = "-> Para 0xC2 0x02" + " size: " + dst.length;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                System.arraycopy(src, 2, dst, 0, src.length - 2);

                if (sensorParaBuffer != null && dst.length <= sensorParaBuffer.remaining()) {
                    sensorParaBuffer.put(dst);
                }

                // Slice sizes fill the blob exactly: 72 + 157 + 205 = 434 for library version 2 or
                // later, 202 + 125 = 327 otherwise. The first chunk is recognized by
                // sensorParaOffset still being 72 or 0.
                if (libraryVersion >= 2) {
                    if (sensorParaOffset == 72) {
                        String msg2 = "-> SensorPara1 0xC2 0x02" + " size: " + 157;
                        SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        appendSensorInfo(dst, 157);
                    } else {
                        String msg2 = "-> SensorPara2 0xC2 0x02" + " size: " + 205;
                        SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        appendSensorInfo(dst, 205);
                    }
                } else {
                    if (sensorParaOffset == 0) {
                        String msg2 = "-> SensorPara1 0xC2 0x02" + " size: " + 202;
                        SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        appendSensorInfo(dst, 202);
                    } else {
                        String msg2 = "-> SensorPara2 0xC2 0x02" + " size: " + 125;
                        SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        appendSensorInfo(dst, 125);
                    }
                }
            } else if (code1 == 0xC2 && code2 == 0x03) {

                // End of the parameter transfer: the checksum must pass before the session moves
                // on to the time sync or record count.
                msg = "-> SensorPara 0xC2 0x03";
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                if (sensorParaBuffer == null) {
                    SensorLogger.writeLog("-> SensorPara 0xC2 0x03 no para", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                    return;
                }

                // crc16Sensor runs over bytes 0 to 723, and the expected value is the big-endian
                // uint16 in the last two bytes, 724 and 725.
                byte[] src = sensorParaBuffer.array();
                byte[] sensorPara = new byte[src.length - 2];
                System.arraycopy(src, 0, sensorPara, 0, sensorPara.length);
                int crc = crc16Sensor(sensorPara);
                int qcCrc = ByteUtils.toUnsignedShort(sensorParaBuffer.getShort(sensorParaBuffer.array().length - 2));

                if (crc != qcCrc) {
                    msg = "-> crc != qcCrc DISCONNECT";
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    // On a mismatch, crc16Ccitt gets a second try over all 726 bytes, checksum
                    // bytes included; only when both differ does the session end with
                    // ERROR_SENSOR_PARAMETER.
                    crc =crc16Ccitt(sensorParaBuffer.array());
                    if (crc != qcCrc) {
                        SensorLogger.sendBluetoothLog("ERROR", "crc != qcCrc DISCONNECT");
                        msg = "-> crc2 != qcCrc DISCONNECT";
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        callback.onError(CareSensAirError.ERROR_SENSOR_PARAMETER);
                        disconnect();
                        return;
                    }
                } else {
                    msg = "-> crc SUCCESS";
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                }

                if (isTransmitterTimeSyncRequired) {
                    requestCustomTimeSyncCgm();
                } else {

                    requestNumberOfRecordsCgm();
                }
            } else if (code1 == 0xC3 && code2 == 0x02) {

                // Time sync confirmed; the record count request follows.
                SensorLogger.writeLog("<- setTimeSynchronization", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                requestNumberOfRecordsCgm();
            } else if (code1 == 0xCC && code2 == 0x02) {

                // Kill-switch confirmation: the row is marked fully received and saved, pending
                // records are processed, then the link is dropped and the sensor unpaired by its
                // stored serial.
                SensorLogger.writeLog("<- setKillSwitchOn flag", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                SensorLogger.sendBluetoothLog("INFO", "onSensorEnded " + sensorSerial);

                if (sensorInfo != null) {
                    sensorInfo.isReceivedAll = 1;
                    DatabaseHelper.getInstance(context).saveSensor(sensorInfo);
                }

                if (!historyDownloaded) {
                    downloadComplete2();
                }

                disconnect();

                CareSensAirSdk.getInstance().UnpairSensor(sensorInfo.sensorSerial);
            }
            else if (code1 == 0xCD && code2 == 0x02) {
                // Transmitter-reset confirmation: finishes the download if needed, removes the
                // bond of the paired device whose address matches deviceAddress, and disconnects.
                // deviceAddress is still set here because it is cleared only after the disconnect
                // callback.
                if (!historyDownloaded) {
                    downloadComplete2();
                }
                msg = "<- setTransmitterReset";
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter fAdapter = bluetoothManager.getAdapter();
                Set<BluetoothDevice> pairedDevices = fAdapter.getBondedDevices();

                if (pairedDevices.size() > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        try {
                            // 페어링 삭제
                            if (device.getAddress().equals(deviceAddress)) {
                                // removeBond is not public on BluetoothDevice, so it is called
                                // through reflection; any failure is swallowed per device.
                                Method m = device.getClass().getMethod("removeBond", (Class[]) null);
                                m.invoke(device, (Object[]) null);
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
                disconnect();
            } else if (code1 == 0xC6 && code2 == 0x01) {

                // Both 0xC6 replies are only logged and start no further request.
                msg = "<- setTimeSynchronization 0xC6";
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            } else if (code1 == 0xC6 && code2 == 0x02) {
                msg = "<- setAppInfo 0xC6";
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            }

        } else if (BluetoothGattConstants.BLE_CHAR_DATA_BUFFER.equals(charUuid)) {

            int code1 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int code2 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            int idx = 2;
            // Record-count reply: restores eApp, vRef and the missed count from the stored row,
            // then reads the total as a uint16 at offset 2.
            if (code1 == 0xC4 && code2 == 0x01) {
                if (sensorInfo != null) {

                    eApp = sensorInfo.eapp;
                    vRef = sensorInfo.vref;

                    missedRecordCount = sensorInfo.errorCount;
                } else {
                    missedRecordCount = 0;
                }
                storedRecordTotal = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2);
                // A total of zero finishes at once; otherwise the record report request goes out
                // once per session.
                if (storedRecordTotal == 0) {
                    if (!historyDownloaded) {
                        downloadComplete2();
                    }
                } else {
                    String msg2 = "<- numberOfStoredRecords: " + storedRecordTotal;
                    SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    if (!storedRecordsRequested) {
                        reportStoredRecords();
                    }
                    storedRecordsRequested = true;
                }
            } else if (code1 == 0xC5 && code2 == 0x01) { // ADC 데이터
                // One stored record per notification. From software 1.3 a header precedes it:
                // device error sint8 at 2, reset count at 3, ADC count uint32 at 4 and another
                // uint32 at 8. Older software starts the record at offset 2 and leaves these at 0.
                int deviceError = 0;
                int resetCount = 0;
                int adcCount = 0;
                int updateIgn = 0;

                if (compareVersion(swVersion, "1.3") >= 0) {
                    deviceError = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT8, 2);
                    resetCount = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                    adcCount = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 4);
                    updateIgn = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 8).intValue();
                    idx = 12;
                }
                // Record fields relative to idx: sequence uint32 at +0, time uint32 at +4, battery
                // uint16 at +8, temperature uint16 at +10, then dataCountPerSet uint16 samples
                // from +12.
                sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, idx);
                temperature = 0;
                connectTime = SensorLogger.timezoneOffsetMinutes();
                measurementTime = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, idx + 4);
                String measurementTimeStr = SensorLogger.formatUtcTimestamp(measurementTime);

                // A time that formats to year 1970 is replaced by an estimate that steps back 300
                // seconds per record still outstanding: with 10 in total, 3 stored and 1 error, it
                // becomes now minus 1800 seconds.
                String yearStr = measurementTimeStr.substring(0, 4);
                if (yearStr.equals("1970")) {
                    measurementTime = (int) (System.currentTimeMillis() / 1000);
                    if (storedRecordTotal > 1) {
                        measurementTime = (int) (System.currentTimeMillis() / 1000 - (storedRecordTotal - (cgmRecords.size() + errorRecordCount)) * 300);
                    }
                }

                battery = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx + 8);
                temperature = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx + 10);
                idx += 12;

                String str = "";
                // The samples become a comma-separated string, so three values 100, 200 and 300
                // give 100,200,300; this is the record's raw data.
                for (int i = 0; i < dataCountPerSet; i++) {
                    str += String.valueOf(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, idx).intValue());
                    if (i != dataCountPerSet - 1) str += ",";
                    idx += 2;
                }

                String msg2 = "<- reportingStoredRecords seqNumber: " + sequenceNumber
                        + ", measurementTime: " + SensorLogger.formatUtcTimestamp(measurementTime)
                        + ", battery: " + battery
                        + ", temperature: " + temperature
                        + ", glucose: " + str
                        + ", r_count: " + resetCount
                        + ", a_count: " + adcCount
                        + ", connectTimeSec: " + SensorLogger.formatUtcTimestamp((int) (System.currentTimeMillis() / 1000));
                SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                CgmEntity cgmEntity = new CgmEntity();
                cgmEntity.bleIndex = sequenceNumber;
                cgmEntity.voltageRaw = battery;
                // Voltage is the converted battery value rounded to four decimals, and temperature
                // is the raw value over 100, so 3712 becomes 37.12.
                cgmEntity.voltage = Math.round(SensorLogger.convertRawValue(battery) * 10000.0F) / 10000.0;
                cgmEntity.temperature = temperature / 100.0;
                cgmEntity.measurementTimeSec = measurementTime;
                cgmEntity.measurementTimeStr = SensorLogger.formatUtcTimestamp(measurementTime);
                cgmEntity.timezoneMin = connectTime;
                cgmEntity.rawData = str;
                cgmEntity.connectTimeSec = (int) (System.currentTimeMillis() / 1000);
                cgmEntity.connectTimeStr = SensorLogger.formatUtcTimestamp(cgmEntity.connectTimeSec);
                cgmEntity.createTimeSec = (int) (System.currentTimeMillis() / 1000);
                cgmEntity.createTimeStr = SensorLogger.formatUtcTimestamp(cgmEntity.connectTimeSec);
                cgmEntity.resetCount = resetCount;
                cgmEntity.adcCount = adcCount;
                // The record's debug string is the connect time, reset count, missed count and ADC
                // count, followed by the session's application-info debug values.
                cgmEntity.debugInfo = cgmEntity.connectTimeSec + "," + String.valueOf(resetCount) + "," + String.valueOf(missedRecordCount) + "," + String.valueOf(adcCount) + "," + debugInfo;

                // A record with a device error is never stored. Within the counter limits it only
                // adds to both error counts; outside them it is also logged in detail once per
                // session. Either way it counts toward completion, so the download can finish on
                // an error record.
                if (deviceError != 0) {
                    SensorLogger.sendBluetoothLog("ERROR", "deviceErrorCode : " + deviceError);
                    msg = "deviceErrorCode : " + deviceError;
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    if (adcCount < 130320 && sequenceNumber < 4344 && sequenceNumber > 0) {
                        missedRecordCount++;
                        ++errorRecordCount;
                        if (storedRecordTotal == cgmRecords.size() + errorRecordCount && !historyDownloaded) {
                            downloadComplete2();
                        }
                        return;
                    }

                    if (!errorReported) {
                        SensorLogger.sendBluetoothLog("ERROR", "deviceErrorCode " + "setKillSwitchOn() adcCount:" + adcCount + "  seq:" + sequenceNumber);
                        msg = "deviceErrorCode " + "setKillSwitchOn() adcCount:" + adcCount + "  seq:" + sequenceNumber;
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        msg = "hex : " + SensorLogger.toHex(characteristic.getValue());
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    }
                    errorReported = true;

                    missedRecordCount++;
                    ++errorRecordCount;
                    if (storedRecordTotal == cgmRecords.size() + errorRecordCount && !historyDownloaded) {
                        downloadComplete2();
                    }
                    return;
                } else {
                    // An out-of-order or repeated sequence number is only logged, once per
                    // session; the record is still stored.
                    if (sequenceNumber <= lastSequence) {
                        if (!errorReported) {
                            SensorLogger.sendBluetoothLog("ERROR", "deviceError seq: " + sequenceNumber + " lastSeq: " + lastSequence);
                            msg = "deviceError seq: " + sequenceNumber + " lastSeq: " + lastSequence;
                            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                            msg = "hex : " + SensorLogger.toHex(characteristic.getValue());
                            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                        }
                        errorReported = true;
                    }
                }

                cgmRecords.add(cgmEntity);

                storedRecordCount = cgmRecords.size();

                // Outside battery test mode, an ADC count of 130320 or more, or a sequence outside
                // 1 to 4343, marks the sensor fully received and sends the kill switch; the
                // download then completes from the kill-switch reply instead of here.
                boolean isBatteryTestMode = DatabaseHelper.getInstance(context).getBoolean("pref_key_battery_test_mode", false);

                // adc count or sequence number out of range: end the sensor
                if (!isBatteryTestMode && (adcCount >= 130320
                        || sequenceNumber >= 4344
                        || sequenceNumber <= 0)) {

                    SensorLogger.sendBluetoothLog("INFO", "setKillSwitchOn() adcCount:"+adcCount+"  seq:"+sequenceNumber);
                    msg = "setKillSwitchOn() adcCount:" + adcCount + "  seq:" + sequenceNumber;
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                    if(sensorInfo!= null) {
                        sensorInfo.isReceivedAll = 1;
                    }
                    setKillSwitchOn2();
                    return;
                }

                // Completion comes when every announced record is stored or counted as an error: a
                // total of 288 with 286 stored and 2 errors finishes here.
                if (storedRecordTotal == storedRecordCount + errorRecordCount) {
                    if (!historyDownloaded) {
                        downloadComplete2();
                    }
                }
            }
        } else if (BluetoothGattConstants.BLE_CHAR_UNSECURED_GET_SET_CGM.equals(charUuid)) {
            int code1 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int code2 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 1);
            // App-ID reply: 32 single-byte characters from offset 2, trimmed, and a result byte in
            // the last position; at least 35 bytes are required, and a shorter reply is only
            // logged.
            if (code1 == 0xC0 && code2 == 0x03) {
                byte[] resBytes = characteristic.getValue();
                ByteBuffer buffer = ByteBuffer.allocate(resBytes.length);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.put(resBytes);
                final int nLen = 32;
                char pcbuf[] = new char[nLen];

                if (resBytes.length >= 35) {
                    for (int i = 0; i < nLen; i++) {
                        byte b = buffer.get(i + 2);
                        pcbuf[i] = (char) b;
                    }
                    String appId = String.valueOf(pcbuf).trim();
                    byte result = buffer.get(resBytes.length - 1);
                    // A positive result ends the session with an error chosen by its value: 1, 2
                    // or anything else. The byte is signed, so values from 128 up read as negative
                    // and skip this branch.
                    if (result > 0) {
                        msg = "BLE_CHAR_UNSECURED_GET_SET_CGM appId: " + appId + "result: " + result;
                        SensorLogger.sendBluetoothLog("ERROR", msg);
                        msg = "ERROR BLE_CHAR_UNSECURED_GET_SET_CGM appId: " + appId + " result: " + result;
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        if (result == 1) {
                            callback.onError(CareSensAirError.ERROR_DEVICE_MATCH_FAIL);
                        } else if (result == 2) {
                            callback.onError(CareSensAirError.ERROR_APPID_MATCH_FAIL);
                        } else {
                            callback.onError(CareSensAirError.ERROR_RECONNECT_FAIL);
                        }
                        disconnect();

                        return;
                    } else if (!CareSensAirSdk.getInstance().getDeviceBrand().equals(appId)) {
                        msg = "BLE_CHAR_UNSECURED_GET_SET_CGM appId: " + appId + "result: " + result;
                        SensorLogger.sendBluetoothLog("ERROR", msg);

                        msg = "ERROR BLE_CHAR_UNSECURED_GET_SET_CGM appId: " + appId + " result: " + result;
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        disconnect();
                        return;
                    } else {
                        // A matching ID continues like the pre-1.6 path: bond first, or enable
                        // record notifications when already bonded.
                        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                            SensorLogger.sendBluetoothLog("INFO", "createBond");
                            SensorLogger.writeLog("-> onCharacteristicRead createBond", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                            try {
                                context.registerReceiver(bondingReceiver, createBondIntentFilter(), Context.RECEIVER_EXPORTED);
                            } catch (Exception e) {
                            }

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bluetoothDevice.createBond();
                                }
                            }, 1000);

                        } else {

                            enableNotification(gatt, recordChar);
                        }

                    }
                } else {
                    msg = "BLE_CHAR_UNSECURED_GET_SET_CGM length: " + resBytes.length;
                    SensorLogger.sendBluetoothLog("ERROR", msg);

                    msg = "ERROR " + msg;
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                }
            }
        }
    }

    /**
     * Continues the chain after each notification is enabled: record notifications lead to
     * application-info notifications, which lead to the application-info request, and app-ID
     * notifications lead to the app-ID request. Status 5 is logged, and any other failure stops
     * the chain silently.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        String msg = "";
        int status2 = status;

        if (status2 == BluetoothGatt.GATT_SUCCESS) {
            final BluetoothGattCharacteristic c = descriptor.getCharacteristic();
            final BluetoothGatt g = gatt;
            final UUID charUuid = c.getUuid();

            // recordChar is enabled first and applicationInfoChar second, so both are subscribed
            // before the first request is written.
            if (BluetoothGattConstants.BLE_CHAR_DATA_BUFFER.equals(charUuid)) {
                enableNotification(g, this.applicationInfoChar);
            } else if (BluetoothGattConstants.BLE_CHAR_UNSECURED_APPLICATION_INFO.equals(charUuid)) {

                try {
                    // Blocks this callback thread for 500 ms before the request is written; an
                    // interruption is ignored.
                    Thread.sleep(500);
                } catch (Exception e) {
                }

                if (bluetoothGatt != null && this.applicationInfoChar != null) {
                    msg = "-> getApplicationInformation";
                    SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                    applicationInfoChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BluetoothGattCharacteristic char2 = applicationInfoChar;

                    // Software below 1.4 gets a fixed 11-byte request; later software gets the
                    // encrypted serial.
                    if (compareVersion(swVersion, "1.4") < 0) {
                        msg = "-> getApplicationInfo adcInterval: " + 10000 +
                                ", disableExpiry: " + 0 +
                                ", isFakeDataOn: " + 0 +
                                ", fakeAdcValue: " + 0 +
                                ", initialAdvType: " + 1 +
                                ", ldo_duration: " + 0;
                        SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        // 0xC0 0x01, adc interval 10000 (little endian), then the setting bytes logged above
                        final byte[] checkBytes = new byte[]{
                                (byte) 0xC0,
                                (byte) 0x01,
                                (byte) 0x10,
                                (byte) 0x27,
                                (byte) 0,
                                (byte) 0,
                                (byte) 0,
                                (byte) 0,
                                (byte) 1,
                                (byte) 0,
                                (byte) 0
                        };

                        char2.setValue(new byte[checkBytes.length]);
                        char2.setValue(checkBytes);
                    } else {

                        // iv: last 6 + last 6 + last 4 characters of the sensor serial
                        String key = sensorSerial;
                        // The three slices give 6 + 6 + 4 = 16 characters, the IV length AES-CBC
                        // requires; the serial needs at least 6 characters, or substring throws
                        // here outside the try.
                        String iv = sensorSerial.substring(sensorSerial.length() - 6) + sensorSerial.substring(sensorSerial.length() - 6) + sensorSerial.substring(sensorSerial.length() - 4);

                        // 18 bytes hold the opcode pair and one 16-byte block. With PKCS5 padding
                        // a serial of up to 15 bytes encrypts to one block; a longer one
                        // overflows, the exception is caught, and the opcode plus the first 16
                        // encrypted bytes are sent. If key or cipher setup throws, 18 zero bytes
                        // are sent.
                        final ByteBuffer buffer = ByteBuffer.allocate(18);
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        try {
                            // The AES key is the UTF-8 bytes of SensorConfig.lastSensorId, which
                            // must be 16, 24 or 32 bytes long for init to succeed.
                            SecretKeySpec keySpec = new SecretKeySpec(SensorConfig.lastSensorId.getBytes(StandardCharsets.UTF_8), "AES");
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));

                            byte[] encrypted = cipher.doFinal(key.getBytes(StandardCharsets.UTF_8));

                            buffer.put((byte) 0xc0);
                            buffer.put((byte) 0x01);

                            for (int i = 0; i < encrypted.length; i++) {
                                buffer.put((byte) (encrypted[i] & 0xff));
                            }
                        } catch (Exception e) {
                        }

                        char2.setValue(new byte[buffer.array().length]);
                        char2.setValue(buffer.array());
                    }
                    // Cleared right before the write, as in every request writer, so the reply is
                    // accepted only after this write succeeds.
                    commandPending = false;
                    bluetoothGatt.writeCharacteristic(applicationInfoChar);
                } else {
                    SensorLogger.writeLog("getApplicationInformation write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                }
            } else if (BluetoothGattConstants.BLE_CHAR_UNSECURED_GET_SET_CGM.equals(charUuid)) {
                if (bluetoothGatt != null && this.appIdChar != null) {
                    appIdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    BluetoothGattCharacteristic char2 = appIdChar;
                    String appId;

                    appId = CareSensAirSdk.getInstance().pairingKey;
                    // isFirst is 1 when the serial has no stored row, unless the SDK's
                    // passConnectionFail flag forces 0.
                    boolean isFirst = DatabaseHelper.getInstance(context).sensorDao.countBySerial(sensorSerial) <= 0;
                    if (CareSensAirSdk.getInstance().passConnectionFail) isFirst = false;

                    // 35 bytes: the opcode pair, the pairing key cut or zero-padded to 32
                    // single-byte characters, and the isFirst flag.
                    final ByteBuffer buffer = ByteBuffer.allocate(35);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    buffer.put((byte) 0xc0);
                    buffer.put((byte) 0x03);

                    for (int i = 0; i < 32; i++) {
                        if (appId.length() > i) {
                            buffer.put((byte) appId.charAt(i));
                        } else {
                            buffer.put((byte) 0);
                        }
                    }

                    buffer.put((byte) (isFirst ? 1 : 0));

                    String msg2 = "-> checkApplicationId appid: " + appId + ", isFirst: " + (isFirst ? 1 : 0);
                    SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                    char2.setValue(new byte[buffer.array().length]);
                    char2.setValue(buffer.array());

                    commandPending = false;
                    bluetoothGatt.writeCharacteristic(appIdChar);
                } else {
                    SensorLogger.writeLog("setCheckApplicationId write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
                }
            }
        } else if (status2 == 5) {
            String msg2 = "onDescriptorWrite insufficient authentication";
            SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
    }

    /**
     * Writes 0xC0 0x02 followed by the argument as a little-endian uint32, six bytes in all; it is
     * called with 0, and its reply carries eApp, vRef and elapsed seconds. Returns false without
     * writing when the connection or characteristic is missing.
     */
    public final boolean setApplicationInformation(int getBleFirmwareData) {
        if (bluetoothGatt != null && this.applicationInfoChar != null) {
            String msg = "-> setApplicationInformation userID: " + getBleFirmwareData;
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            applicationInfoChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            BluetoothGattCharacteristic char2 = applicationInfoChar;

            this.writeIntegersToCharacteristic(4, char2, 192, 2, getBleFirmwareData);

            commandPending = false;

            return bluetoothGatt.writeCharacteristic(applicationInfoChar);
        } else {
            SensorLogger.writeLog("setApplicationInformation write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            return false;
        }
    }

    /**
     * Writes the two-byte 0xC2 0x01 request whose reply starts the parameter transfer; returns the
     * platform's write result, or false when nothing could be written.
     */
    public final boolean getSensorInformation() {
        if (bluetoothGatt != null && this.applicationInfoChar != null) {
            SensorLogger.writeLog("-> getSensorInformation", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            applicationInfoChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            BluetoothGattCharacteristic char2 = applicationInfoChar;

            this.writeTwoBytes(char2, 194, 1);

            commandPending = false;

            return bluetoothGatt.writeCharacteristic(applicationInfoChar);
        } else {
            SensorLogger.writeLog("getSensorInformation write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            return false;
        }
    }

    /**
     * Subscribes locally, then writes the client configuration descriptor; that write's callback
     * continues the chain. A null characteristic is logged and the chain stops there.
     */
    public final void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic char2) {
        if (char2 == null) {
            String msg = "notify no char";
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            return;
        }

        gatt.setCharacteristicNotification(char2, true);
        BluetoothGattDescriptor descriptor = char2.getDescriptor(BluetoothGattConstants.UUID_CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Sends 0xC3 0x02 and the phone's Unix time in seconds as 4 little-endian bytes, so 1000
     * becomes E8 03 00 00; the matching reply then leads to the record count request.
     */
    public final boolean requestCustomTimeSyncCgm() {

        if (bluetoothGatt != null && this.applicationInfoChar != null) {
            applicationInfoChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            BluetoothGattCharacteristic char2 = applicationInfoChar;

            if (char2 != null) {

                long date = System.currentTimeMillis() / 1000;

                String msg2 = "-> setCustomTimeSyncCgm date: " + SensorLogger.formatUtcTimestamp(date) + " utcSeconds: " + date;
                SensorLogger.writeLog(msg2, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                byte[] bytearr = new byte[]{
                        (byte) 0xC3,
                        (byte) 0x02,
                        (byte) (date & 0xFF),
                        (byte) ((date >> 8) & 0xFF),
                        (byte) ((date >> 16) & 0xFF),
                        (byte) ((date >> 0x18) & 0xFF)
                };

                char2.setValue(new byte[bytearr.length]);
                char2.setValue(bytearr);

            }

            commandPending = false;

            return bluetoothGatt.writeCharacteristic(applicationInfoChar);
        } else {
            SensorLogger.writeLog("requestCustomTimeSyncCgm write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
        return false;
    }

    /**
     * Reads the highest stored sequence for this serial, even when nothing is written, and sends
     * it as a little-endian uint32 after 0xC4 0x01 on recordChar. lastSequence is then used for
     * the ordering check on each record.
     */
    public final void requestNumberOfRecordsCgm() {
        DatabaseHelper db2 = DatabaseHelper.getInstance(context);
        lastSequence = db2.cgmDao.getMaxSeqNumber(sensorSerial);

        if (bluetoothGatt != null && this.recordChar != null) {
            String msg = "-> requestNumberOfRecordsCgm lastSeqNumber: " + lastSequence;
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            BluetoothGattCharacteristic char2 = recordChar;
            char2.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writeIntegersToCharacteristic(4, char2, 196, 1, lastSequence);

            commandPending = false;

            bluetoothGatt.writeCharacteristic(recordChar);
        } else {
            SensorLogger.writeLog("requestNumberOfRecordsCgm write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
    }

    /**
     * Writes 0xC5 0x01 to recordChar; each 0xC5 0x01 notification that follows is parsed as one
     * record.
     */
    public final void reportStoredRecords() {

        if (bluetoothGatt != null && this.recordChar != null) {
            String msg = "-> reportingStoredRecords ";
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            BluetoothGattCharacteristic char2 = recordChar;
            char2.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writeTwoBytes(char2, 197, 1);

            commandPending = false;

            bluetoothGatt.writeCharacteristic(recordChar);
        } else {
            SensorLogger.writeLog("reportingStoredRecords write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
    }

    /**
     * Writes 0xCC 0x02 to applicationInfoChar; its reply marks the sensor fully received,
     * completes the download if needed, disconnects and unpairs.
     */
    public final boolean setKillSwitchOn2() {

        if (bluetoothGatt != null && this.applicationInfoChar != null) {
            SensorLogger.writeLog("-> setKillSwitchOn", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

            applicationInfoChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            BluetoothGattCharacteristic char2 = applicationInfoChar;
            writeTwoBytes(char2, 204, 2); // 0xCC 0x02

            commandPending = false;

            return bluetoothGatt.writeCharacteristic(applicationInfoChar);
        } else {
            SensorLogger.writeLog("setKillSwitchOn write no char", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
        }
        return false;
    }

    //DownloadComplete
    public final void downloadComplete2() {

        // Finishes a session: marks the history downloaded, builds or refreshes the stored sensor
        // row, turns the parameter blob into the algorithm's parameter object, runs the algorithm
        // over this session's records, then reports to the callback and disconnects.
        String msg;
        SensorLogger.writeLog("---downloadComplete.", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

        historyDownloaded = true;
        long nowDate = System.currentTimeMillis() / 1000;
        long sensorStabilizedTime;
        long t = nowDate - sensorStartTime;
        // True once more than 7200 seconds have passed since sensorStartTime; at 7000 seconds,
        // 7200 - 7000 = 200 is not below 0, so it is still false.
        boolean isSensorStabilized = (7200 - t) < 0;
        boolean isNewDevice = false;

        // A sensor without a stored row gets a new one marked not current, so the full field copy
        // below runs. A library version of 1 or 0 is raised to 2, which routes it to the
        // DeviceInfo2Obj path built from the parsed fields.
        if (sensorInfo == null) {
            SensorLogger.sendBluetoothLog("INFO", "downloadComplete() new device:" + sensorSerial);
            SensorLogger.writeLog("new device", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            sensorInfo = new SensorDeviceEntity();
            sensorInfo.isCurrentConnectedSensor = 0;

            if (libraryVersion <= 1) {
                libraryVersion = 2;
                isNewDevice = true;
            }
        } else {
            // For a stored sensor the stored library version wins; a lower reported version also
            // sets isNewDevice, so the object is built from the parsed fields instead of the
            // received blob.
            if (libraryVersion < sensorInfo.cLibraryVersion) {
                isNewDevice = true;
            }
            libraryVersion = sensorInfo.cLibraryVersion;
        }

        // The full copy runs only while the row is not the current sensor; a current sensor only
        // has its connection time, error count and stabilization flag refreshed below.
        if (sensorInfo.isCurrentConnectedSensor == 0) {

            sensorInfo.sensorSerial = sensorSerial;
            sensorInfo.serial = deviceName;
            sensorInfo.bluetoothAddress = deviceAddress;
            sensorInfo.fwRevision = fwVersion;
            sensorInfo.hwRevision = hwVersion;
            sensorInfo.swRevision = swVersion;
            sensorInfo.pinCode = pincode == null ? "" : pincode;
            sensorInfo.modelNumber = manufacturerName;
            sensorInfo.manufacturer = modelName;

            sensorInfo.connectedStartTime = (int) (System.currentTimeMillis() / 1000);
            // A stored start time other than 0 is kept; only 0 is replaced by the value derived in
            // this session.
            sensorInfo.sensorStartTime = sensorInfo.sensorStartTime == 0 ? sensorStartTime : sensorInfo.sensorStartTime;
            sensorInfo.sensorStableInterval = stabilizationInterval;
            // Expiry is start + 1296000 + the stabilization interval; with an interval of 7200
            // that is start + 1303200 seconds.
            sensorInfo.sensorExpireTime = sensorInfo.sensorStartTime + 1296000 + stabilizationInterval;
            sensorInfo.sensorStableTime = sensorInfo.sensorStartTime + sensorInfo.sensorStableInterval;
            sensorInfo.cgmInterval = cgmDataInterval;
            sensorInfo.advertizeInterval = bleAdvInterval;
            sensorInfo.advertizeDuration = bleAdvDuration;
            sensorInfo.age = age;
            sensorInfo.allowedList = allowedList;
            sensorInfo.adcInterval = adcInterval;
            sensorInfo.dataCountPerSet = dataCountPerSet;

            sensorInfo.eapp = eApp;
            sensorInfo.vref = vRef;
            sensorInfo.elapsedTimeSec = elapsedSeconds;
            sensorInfo.isCurrentConnectedSensor = 1;
            sensorInfo.isSensorStabilized = isSensorStabilized ? 1 : 0;
            sensorInfo.lastConnectionTime = (int) nowDate;

            sensorInfo.slope100 = slope100;
            sensorInfo.slopeRatio = slope_ratio;
            sensorInfo.expirationDate = expiry_date;
            sensorInfo.yCept = ycept;
            sensorInfo.slope = slope;
            sensorInfo.r2 = r2;
            sensorInfo.t90 = t90;

            sensorInfo.sensorLot = lot;
            sensorInfo.sensorId = sensor_id;

            // Zero limits fall back to 500 and 40, and a library version of 0 is stored as 1.
            sensorInfo.maximumValue = maximumValue == 0 ? 500 : maximumValue;
            sensorInfo.minimumValue = minimumValue == 0 ? 40 : minimumValue;

            sensorInfo.cLibraryVersion = libraryVersion == 0 ? 1 : libraryVersion;

            sensorInfo.errorCount = missedRecordCount;

            // Library version 2 or later stores a DeviceInfo2Obj, and lower versions decode the
            // blob into ModelParameters. Both are stored as JSON and as bytes, with an
            // algorithmVersion string such as sv:1,cv:2,pv:1 in which each 0 is written as 1.
            if (libraryVersion >= 2) {
                DeviceInfo2Obj deviceInfo2 = null;

                if (sensorInfoBuffer != null) {
                    // For a new device the object comes from the parsed fields, copying lot,
                    // sensor ID and expiry character by character up to the array lengths of
                    // DeviceInfo2Obj; otherwise it is decoded from the received blob.
                    if (isNewDevice) {
                        deviceInfo2 = new DeviceInfo2Obj();
                        deviceInfo2.sensor_version = sensorVersion;
                        deviceInfo2.ycept = (float) ycept;
                        deviceInfo2.slope100 = (float) slope100;
                        deviceInfo2.slope = (float) slope;
                        deviceInfo2.r2 = (float) r2;
                        deviceInfo2.t90 = (float) t90;
                        deviceInfo2.slope_ratio = (float) slope_ratio;

                        for (int i = 0; i < deviceInfo2.lot.length; i++) {
                            deviceInfo2.lot[i] = (byte) lot.charAt(i);
                        }

                        for (int i = 0; i < deviceInfo2.sensor_id.length; i++) {
                            deviceInfo2.sensor_id[i] = (byte) sensor_id.charAt(i);
                        }

                        for (int i = 0; i < deviceInfo2.expiry_date.length; i++) {
                            deviceInfo2.expiry_date[i] = (byte) expiry_date.charAt(i);
                        }

                        deviceInfo2.stabilizationInterval = stabilizationInterval;
                        deviceInfo2.cgmDataInterval = cgmDataInterval;
                        deviceInfo2.bleAdvInterval = bleAdvInterval;
                        deviceInfo2.bleAdvDuration = bleAdvDuration;
                        deviceInfo2.age = age;
                        deviceInfo2.allowedList = allowedList;
                        deviceInfo2.maximumValue = sensorInfo.maximumValue.floatValue();
                        deviceInfo2.minimumValue = sensorInfo.minimumValue.floatValue();
                        deviceInfo2.cLibraryVersion = libraryVersion;
                    } else {
                        SensorLogger.writeLog("DeviceInfo2Obj setValue", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

                        deviceInfo2 = new DeviceInfo2Obj();
                        deviceInfo2.setValue(sensorInfoBuffer.array());

                        SensorLogger.writeLog("DeviceInfo2Obj setValue complete", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                    }
                    deviceInfo2.eapp = (float) eApp;
                    deviceInfo2.vref = (float) vRef;
                    sensorInfo.sensorInfoString = SensorLogger.createGson().toJson(deviceInfo2);
                    sensorInfo.sensorInfo = deviceInfo2.getByteArray();
                    String log = "sv:" + String.valueOf(sensorVersion == 0 ? 1 : sensorVersion)
                            + ",cv:" + String.valueOf(libraryVersion == 0 ? 1 : libraryVersion)
                            + ",pv:" + String.valueOf(deviceInfo2.parameter_version == 0 ? 1 : deviceInfo2.parameter_version);
                    sensorInfo.algorithmVersion = log;
                } else {
                    // Without a received blob only eApp and vRef are set, on an otherwise default
                    // object.
                    deviceInfo2 = new DeviceInfo2Obj();
                    deviceInfo2.eapp = (float) eApp;
                    deviceInfo2.vref = (float) vRef;
                    sensorInfo.sensorInfoString = SensorLogger.createGson().toJson(deviceInfo2);
                    sensorInfo.sensorInfo = deviceInfo2.getByteArray();
                    String log = "sv:" + String.valueOf(sensorVersion == 0 ? 1 : sensorVersion)
                            + ",cv:" + String.valueOf(libraryVersion == 0 ? 1 : libraryVersion)
                            + ",pv:" + String.valueOf(deviceInfo2.parameter_version == 0 ? 1 : deviceInfo2.parameter_version);
                    sensorInfo.algorithmVersion = log;
                }
            } else {
                // ModelParameters is read field by field from the little-endian blob in the fixed
                // order below. Each array's preset length decides how far the offset moves, so
                // changing one length or the order shifts every later field.
                ModelParameters modelParamsObj = new ModelParameters();

                if (sensorInfoBuffer != null) {
                    byte[] src = sensorInfoBuffer.array();

                    modelParamsObj.requestVersion = 1;
                    int offset = 0;

                    final ByteBuffer buffer = ByteBuffer.wrap(src);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    // The first offsets are: parameter version at 0, a byte at 1, a float at 2 to
                    // 5, a byte at 6, floats at 7, 11 and 15, then the 3x3 matrix row by row at 19
                    // to 54.
                    modelParamsObj.parameterVersion = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.u8Param1 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam1 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param2 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam2 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam3 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam4 = buffer.getFloat(offset); offset += 4;

                    int dim = 3;
                    for (int i = 0; i < dim; i++) {
                        for (int j = 0; j < dim; j++) {
                            modelParamsObj.matrix3x3[i][j] = buffer.getFloat(offset); offset += 4;
                        }
                    }

                    modelParamsObj.floatParam5 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam6 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param3 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam7 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam8 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam9 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam10 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param4 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam11 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam12 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam13 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam14 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param5 = buffer.get(offset) & 0xff; offset += 1;

                    // readFloatsAsDoubles reads as many values as the array it replaces, and the
                    // offset then moves 4 bytes per value.
                    modelParamsObj.floatArray1 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray1.length);
                    offset += modelParamsObj.floatArray1.length * 4;
                    modelParamsObj.floatArray2 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray2.length);
                    offset += modelParamsObj.floatArray2.length * 4;

                    for (int i = 0; i < modelParamsObj.u8Array1.length; i++) {
                        modelParamsObj.u8Array1[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    modelParamsObj.floatParam15 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam16 = buffer.getFloat(offset); offset += 4;

                    modelParamsObj.floatArray3 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray3.length);
                    offset += modelParamsObj.floatArray3.length * 4;

                    for (int i = 0; i < modelParamsObj.u8Array2.length; i++) {
                        modelParamsObj.u8Array2[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    for (int i = 0; i < 2; i++) {
                        for (int j = 0; j < 2; j++) {
                            modelParamsObj.matrix2x2[i][j] = buffer.get(offset) & 0xff; offset += 1;
                        }
                    }

                    modelParamsObj.u8Param6 = buffer.get(offset) & 0xff; offset += 1;

                    modelParamsObj.floatArray4 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray4.length);
                    offset += modelParamsObj.floatArray4.length * 4;

                    modelParamsObj.u8Param7 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.u16Param1 = buffer.getShort(offset) & 0xffff; offset += 2;

                    for (int i = 0; i < modelParamsObj.u8Array3.length; i++) {
                        modelParamsObj.u8Array3[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    modelParamsObj.floatParam17 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u16Param2 = buffer.getShort(offset) & 0xffff; offset += 2;

                    for (int i = 0; i < modelParamsObj.u8Array4.length; i++) {
                        modelParamsObj.u8Array4[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    modelParamsObj.floatParam18 = buffer.getFloat(offset); offset += 4;

                    modelParamsObj.floatArray5 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray5.length);
                    offset += modelParamsObj.floatArray5.length * 4;

                    modelParamsObj.u8Param8 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.u8Param9 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam19 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam20 = buffer.getFloat(offset); offset += 4;

                    // readUnsignedShorts reads as many values as the array it replaces, and the
                    // offset moves 2 bytes per value.
                    modelParamsObj.u16Array1 = ByteUtils.readUnsignedShorts(buffer, offset, modelParamsObj.u16Array1.length);
                    offset += modelParamsObj.u16Array1.length * 2;

                    modelParamsObj.u8Param10 = buffer.get(offset) & 0xff; offset += 1;

                    modelParamsObj.u16Array2 = ByteUtils.readUnsignedShorts(buffer, offset, modelParamsObj.u16Array2.length);
                    offset += modelParamsObj.u16Array2.length * 2;

                    modelParamsObj.u16Array3 = ByteUtils.readUnsignedShorts(buffer, offset, modelParamsObj.u16Array3.length);
                    offset += modelParamsObj.u16Array3.length * 2;

                    modelParamsObj.u16Array4 = ByteUtils.readUnsignedShorts(buffer, offset, modelParamsObj.u16Array4.length);
                    offset += modelParamsObj.u16Array4.length * 2;

                    modelParamsObj.floatArray6 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray6.length);
                    offset += modelParamsObj.floatArray6.length * 4;

                    modelParamsObj.floatArray7 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray7.length);
                    offset += modelParamsObj.floatArray7.length * 4;

                    modelParamsObj.floatArray8 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray8.length);
                    offset += modelParamsObj.floatArray8.length * 4;

                    modelParamsObj.floatParam21 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param11 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam22 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u16Param3 = buffer.getShort(offset) & 0xffff; offset += 2;
                    modelParamsObj.u8Param12 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam23 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u16Param4 = buffer.getShort(offset) & 0xffff; offset += 2;
                    modelParamsObj.floatParam24 = buffer.getFloat(offset); offset += 4;

                    modelParamsObj.floatArray9 = ByteUtils.readFloatsAsDoubles(buffer, offset, modelParamsObj.floatArray9.length);
                    offset += modelParamsObj.floatArray9.length * 4;

                    modelParamsObj.floatParam25 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.floatParam26 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param13 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam27 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param14 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam28 = buffer.getFloat(offset); offset += 4;

                    for (int i = 0; i < modelParamsObj.u8Array5.length; i++) {
                        modelParamsObj.u8Array5[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    for (int i = 0; i < modelParamsObj.u8Array6.length; i++) {
                        modelParamsObj.u8Array6[i] = buffer.get(offset) & 0xff; offset += 1;
                    }

                    modelParamsObj.u16Array5 = ByteUtils.readUnsignedShorts(buffer, offset, modelParamsObj.u16Array5.length);
                    offset += modelParamsObj.u16Array5.length * 2;

                    modelParamsObj.floatParam29 = buffer.getFloat(offset); offset += 4;
                    modelParamsObj.u8Param15 = buffer.get(offset) & 0xff; offset += 1;
                    modelParamsObj.floatParam30 = buffer.getFloat(offset); offset += 4;

                    // Session values are added after the blob; the limits come from sensorInfo, so
                    // the 500 and 40 fallbacks apply.
                    modelParamsObj.eApp = eApp;
                    modelParamsObj.vRef = vRef;
                    modelParamsObj.slope100 = slope100;
                    modelParamsObj.slopeRatio = slope_ratio;
                    modelParamsObj.maximumValue = sensorInfo.maximumValue;
                    modelParamsObj.minimumValue = sensorInfo.minimumValue;
                } else {
                    modelParamsObj.eApp = eApp;
                    modelParamsObj.vRef = vRef;
                }

                sensorInfo.sensorInfoString = modelParamsObj.toJson();
                sensorInfo.sensorInfo = modelParamsObj.toBytes();

                String log = "sv:" + String.valueOf(sensorVersion == 0 ? 1 : sensorVersion)
                        + ",cv:" + String.valueOf(libraryVersion == 0 ? 1 : libraryVersion)
                        + ",pv:" + String.valueOf(modelParamsObj.parameterVersion == 0 ? 1 : modelParamsObj.parameterVersion);

                sensorInfo.algorithmVersion = log;
            }

            DatabaseHelper.getInstance(context).saveSensor(sensorInfo);
            msg = "reconnect device";
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        } else {
            // Current sensor: only these fields change, and the flag below is only ever set, never
            // cleared.
            sensorInfo.lastConnectionTime = (int) nowDate;
            sensorInfo.errorCount = missedRecordCount;
            // Same test as isSensorStabilized: 7200 - t below 0.
            sensorStabilizedTime = 7200 - t;
            if (sensorStabilizedTime < 0) {
                sensorInfo.isSensorStabilized = 1;
            }
        }

        // The algorithm runs only when records arrived this session, and the branch follows the
        // stored library version, not the reported one.
        if (cgmRecords.size() > 0) {
            msg = "downloadComplete() mRecordsCGM.size() > 0";
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

            boolean result;

            if (sensorInfo.cLibraryVersion >= 2) {
                AlgorithmManager algorithmManager = AlgorithmManager.getInstance();
                SensorDeviceEntity algoInfo = sensorInfo;
                List<CgmEntity> calculCgmList = cgmRecords;
                int setStartTime = (int) (System.currentTimeMillis() / 1000);
                // Calibrations up to now are fetched through the algorithm manager's context and
                // reversed before conversion, so their final order is the reverse of what the DAO
                // returns.
                List<CalibrationEntity> calObjList = DatabaseHelper.getInstance(algorithmManager.context).calibrationDao.getRecentCalibrations(algoInfo.sensorSerial, setStartTime);
                ArgumentEntity argumentEntity = DatabaseHelper.getInstance(algorithmManager.context).argumentDao.getArgument(algoInfo.sensorSerial);
                Collections.reverse(calObjList);
                SensorBlock[] calculRawList = algorithmManager.toRawRecords(calculCgmList);
                SensorHeader[] calObjArr = algorithmManager.toCalibrationRecords(calObjList);
                // Without stored argument state, a zero-filled buffer of 61748 bytes is used for
                // the version 2 run.
                if (argumentEntity == null) {
                    byte[] isOldBatteryGeneration;
                    isOldBatteryGeneration = new byte[61748];
                    Arrays.fill(isOldBatteryGeneration, (byte) 0);
                    argumentEntity = new ArgumentEntity();
                    argumentEntity.data = isOldBatteryGeneration;
                }

                // An empty byte blob is rebuilt from the stored JSON; if parsing throws, the
                // default DeviceInfo2Obj is used.
                if (algoInfo.sensorInfo == null || algoInfo.sensorInfo.length <= 0) {
                    DeviceInfo2Obj p = new DeviceInfo2Obj();
                    try {
                        p = SensorLogger.createGson().fromJson(algoInfo.sensorInfoString, DeviceInfo2Obj.class);
                    } catch (Exception e) {
                    }
                    algoInfo.sensorInfo = p.getByteArray();
                }
                msg = "AlgorithmManager run2 cgmList.size:" + calculCgmList.size() + "  calObjList.length:" + calObjArr.length;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                // The calculation output, the sensor row, this session's records and the
                // calibrations go to saveAlgorithmData2, and its boolean decides the kill switch
                // below.
                result = algorithmManager.saveAlgorithmData2(ByteUtils.runCalculationV2(algoInfo, calculRawList, calObjArr, argumentEntity), algoInfo, calculCgmList, calObjList, false);
            } else {
                AlgorithmManager algorithmManager = AlgorithmManager.getInstance();
                SensorDeviceEntity algoInfo = sensorInfo;
                List<CgmEntity> calculCgmList = cgmRecords;
                int setStartTime = (int) (System.currentTimeMillis() / 1000);
                List<CalibrationEntity> calObjList = DatabaseHelper.getInstance(algorithmManager.context).calibrationDao.getRecentCalibrations(algoInfo.sensorSerial, setStartTime);
                ArgumentEntity argumentEntity = DatabaseHelper.getInstance(algorithmManager.context).argumentDao.getArgument(algoInfo.sensorSerial);
                Collections.reverse(calObjList);
                SensorBlock[] calculRawList = algorithmManager.toRawRecords(calculCgmList);
                SensorHeader[] calObjArr = algorithmManager.toCalibrationRecords(calObjList);
                // Without stored argument state, a zero-filled buffer of 61127 bytes is used for
                // the version 1 run.
                if (argumentEntity == null) {
                    byte[] isOldBatteryGeneration;
                    isOldBatteryGeneration = new byte[61127];
                    Arrays.fill(isOldBatteryGeneration, (byte) 0);
                    argumentEntity = new ArgumentEntity();
                    argumentEntity.data = isOldBatteryGeneration;
                }
                // Version 1 passes the device config, raw records, calibration records and
                // argument state to runCalculation as one Object array.
                Object[] args = new Object[]{algorithmManager.getDeviceConfig(algoInfo), calculRawList, calObjArr, argumentEntity};
                msg = "AlgorithmManager run cgmList.size:" + calculCgmList.size() + "  calObjList.length:" + calObjArr.length;
                SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                result = algorithmManager.saveAlgorithmData(ByteUtils.runCalculation(args), algoInfo, calculCgmList, calObjList, false);
            }
            // A true result sends the kill switch and returns before disconnecting, unless battery
            // test mode is on; the kill-switch reply then disconnects.
            if (result) {
                SensorLogger.writeLog("isError true - setKillSwitchOn()", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
                SensorLogger.sendBluetoothLog("ERROR", "isError true - setKillSwitchOn()");
                boolean isBatteryTestMode = DatabaseHelper.getInstance(context).getBoolean("pref_key_battery_test_mode", false);
                if (!isBatteryTestMode) {
                    setKillSwitchOn2();
                    return;
                }
            }
        } else {
            // No records this session: the row is saved and the callback gets either the ended
            // notice or the sensor info, the latter preceded by an error when the stored status is
            // a stabilization failure or a sensor error.
            msg = "downloadComplete() mRecordsCGM.size() = 0";
            SensorLogger.writeLog(msg, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            DatabaseHelper.getInstance(context).saveSensor(sensorInfo);
            if (sensorInfo.isReceivedAll == 1) {
                callback.onSensorEnded(SensorDeviceEntity.toCareSensAirSensor(sensorInfo));
            } else {
                if (sensorInfo.sensorStatus == CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL.getType()) {
                    callback.onSensorError(CareSensAirError.ERROR_SENSOR_STABILIZED_FAIL);
                }
                else if (sensorInfo.sensorStatus == CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR.getType()) {
                    callback.onSensorError(CareSensAirError.ERROR_SENSOR_ABNORMAL);
                }
                callback.onSensorInfoReceived(SensorDeviceEntity.toCareSensAirSensor(sensorInfo));
            }
        }
        // Reached on every path except the kill-switch return above.
        disconnect();
    }

    // size is the byte width of each value: 4 writes UINT32, anything else UINT16
    public final void writeIntegersToCharacteristic(int size, BluetoothGattCharacteristic dataCharacteristic, int code1, int code2, Integer... objects) {
        // Sized first to 2 opcode bytes plus size bytes per integer, so size 4 with one value
        // gives 6 bytes; each integer is then written little-endian after the opcode.
        dataCharacteristic.setValue(new byte[size * objects.length + 2]);
        dataCharacteristic.setValue(code1, BluetoothGattCharacteristic.FORMAT_UINT8, 0); // the cmd inputted
        dataCharacteristic.setValue(code2, BluetoothGattCharacteristic.FORMAT_UINT8, 1); // the cmd inputted
        int offset = 2;

        int format = BluetoothGattCharacteristic.FORMAT_UINT16;
        if (size == 4) {
            format = BluetoothGattCharacteristic.FORMAT_UINT32;
        }

        if (objects.length > 0) {
            for (Integer i : objects) {
                dataCharacteristic.setValue(i.intValue(),
                        format,
                        offset);
                offset += size;
            }
        }
    }

    /**
     * Copies the first length bytes of a chunk into sensorInfoBuffer and advances
     * sensorParaOffset. A missing buffer, a short payload or too little room leaves both
     * unchanged, so a rejected first chunk makes the next one use the first-chunk size again.
     */
    private void appendSensorInfo(byte[] payload, int length) {
        if (sensorInfoBuffer == null) {
            return;
        }
        if (payload.length < length || sensorInfoBuffer.remaining() < length) {
            SensorLogger.writeLog("-> SensorPara 0xC2 0x02 length: " + payload.length, SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeWarning);
            return;
        }
        sensorParaOffset += length;
        sensorInfoBuffer.put(payload, 0, length);
    }

    /**
     * Replaces the value with exactly the two opcode bytes, dropping any longer previous value.
     */
    public final void writeTwoBytes(BluetoothGattCharacteristic dataCharacteristic, int code1, int code2) {
        dataCharacteristic.setValue(new byte[2]);
        dataCharacteristic.setValue(code1, BluetoothGattCharacteristic.FORMAT_UINT8, 0); // the cmd inputted
        dataCharacteristic.setValue(code2, BluetoothGattCharacteristic.FORMAT_UINT8, 1); // the cmd inputted
    }

    /**
     * Byte-wise CRC-16 starting at 0xFFFF: per byte it swaps the register's halves, XORs the byte
     * into the low half, then applies three shift-and-XOR steps, masking to 16 bits after each. An
     * empty array returns 0xFFFF.
     */
    public static int crc16Sensor(byte[] buf) {
        int crc = 0xffff;
        for (int p = 0; p < buf.length; p++) {
            crc = ((crc << 8) | (crc >>> 8)) & 0xffff;
            crc ^= (int) buf[p] & 0xff;
            int x = crc ^ ((crc & 0xff) >> 4);
            x &= 0xffff;
            x = x ^ (((x << 8) << 4) & 0xffff);
            x &= 0xffff;
            x = x ^ (((x & 0xff) << 4) << 1);
            x &= 0xffff;
            crc = x;
        }
        return crc & 0xffff;
    }

    /**
     * Bitwise CRC-16 with polynomial 0x1021, start value 0xFFFF, most significant bit first and no
     * final XOR; each byte is XORed into the high half and shifted through eight times. An empty
     * array returns 0xFFFF.
     */
    public static int crc16Ccitt(byte[] buf) {
        final int cCrc16Ccitt = 0x1021;
        int crc = 0xffff;
        for (byte j : buf) {
            int byt = j;
            crc ^= (0xff & byt) << 8 & 0xffff;
            for (int i = 0; i < 8; i++) {
                crc = (crc << 1) ^ ((crc & 0x8000) != 0 ? cCrc16Ccitt : 0);
                crc &= 0xffff;
            }
        }
        return crc;
    }

    /**
     * Compares dot-separated versions part by part as numbers and returns the sign of the first
     * difference. Each part keeps only its leading digits, and missing or non-numeric parts count
     * as 0, so 1.10 is above 1.9, 1.5b equals 1.5, and 1.6 equals 1.6.0.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String da = i < pa.length ? pa[i].trim().replaceAll("\\D.*", "") : "";
            String db = i < pb.length ? pb[i].trim().replaceAll("\\D.*", "") : "";
            int c = Long.compare(da.isEmpty() ? 0 : Long.parseLong(da), db.isEmpty() ? 0 : Long.parseLong(db));
            if (c != 0) return c;
        }
        return 0;
    }

    /**
     * Only asks the stack to disconnect; cleanup happens later in onConnectionStateChange when the
     * disconnected state arrives. Without a connection it just logs.
     */
    public void disconnect() {

        if (bluetoothGatt == null) {
            SensorLogger.writeLog("-> disconnect mBluetoothGatt == null", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
            return;
        }

        SensorLogger.writeLog("-> disconnect", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);

        bluetoothGatt.disconnect();
    }

    /**
     * Disconnects and closes the SDK's shared gatt, calls the non-public refresh method of this
     * session's gatt through reflection, and then forgets the gatt and address; every failure here
     * is swallowed.
     */
    public void initBluetoothVariables() {
        SensorLogger.writeLog("---initBluetoothVariables", SensorLogger.LogFileType.logFileTypeBluetooth, SensorLogger.LogLevel2.logTypeInfo);
        CareSensAirSdk cgm = CareSensAirSdk.getInstance();
        if (cgm.gatt != null) {
            try {
                cgm.gatt.disconnect();
                cgm.gatt.close();
            } catch (Exception e) {}
        }
        cgm.gatt = null;
        if (bluetoothGatt != null) {
            try {
                Method mType = bluetoothGatt.getClass().getMethod("refresh");
                ((Boolean) mType.invoke(bluetoothGatt)).booleanValue();
            } catch (Exception e) {}
        }
        bluetoothGatt = null;
        deviceAddress = null;
    }

    /**
     * Matches the two broadcasts the bonding receiver handles: pairing requests and bond-state
     * changes.
     */
    public final IntentFilter createBondIntentFilter() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        localIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        return localIntentFilter;
    }
}
