/*
 * Pairs a CareSens Air sensor and mirrors the SDK's state into flows. register scans BLE for the
 * name derived from the serial, saves the first match's address and asks the SDK to pair. The
 * paired, connected and restore-complete callbacks each reload the sensor, status and readings
 * through updateCgmStreams. startMonitoring later reconnects from the saved address and a known
 * serial, and unregister undoes pairing and resets the sensor, status and reading streams.
 * Readings that arrive by callback are merged into the list by sequence number. Some SDK errors
 * change the status, and three others are emitted on connectionErrorStream.
 */
package com.meldano.global.data.cgm.controller

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.albemex.airsdk.interfaces.CareSensAirBarcode
import com.albemex.airsdk.interfaces.CareSensAirCalibration
import com.albemex.airsdk.interfaces.CareSensAirCallback
import com.albemex.airsdk.interfaces.CareSensAirCgm
import com.albemex.airsdk.interfaces.CareSensAirConst
import com.albemex.airsdk.interfaces.CareSensAirError
import com.albemex.airsdk.interfaces.CareSensAirManager
import com.albemex.airsdk.interfaces.CareSensAirSensor
import com.meldano.global.data.cgm.CgmSensorDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.Calibration
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.cgm.model.GlucoseUnit
import com.meldano.global.data.cgm.model.toCalibration
import com.meldano.global.data.cgm.model.toCareSensCgmReading
import com.meldano.global.data.cgm.util.CsAirScanParamUtil
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.repository.CgmConnectionError
import com.meldano.global.data.repository.CgmSensorStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * CGM controller of the CareSens Air sensor, on top of the sensor's SDK (CareSensAirManager): it
 * finds the sensor by its BLE name, pairs it with the PIN, and turns the SDK's callbacks into the
 * sensor, status and reading streams of the app. The sensor's BLE address is kept in [preferences]
 * to reconnect later; the time the last reading arrived is kept in [pref].
 */
@Singleton
class CareSensCgmController @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val preferences: SharedPreferences,
    private val airManager: CareSensAirManager,
    private val scanParams: CsAirScanParamUtil,
    private val cgmRemoteDataSource: CgmRemoteDataSource,
    private val pref: SharedPreferences,
) : CgmController, CgmSensorDataSource, CareSensAirCallback {

    /**
     * Log tag used by every Timber call of this controller.
     */
    private val tag = CareSensCgmController::class.java.simpleName

    /** The SDK opens its database and BLE on first use and reports to this controller. */
    private val sdk: CareSensAirManager by lazy {
        // Runs once, on the first access from any member; lazy's default synchronization keeps two
        // threads from initializing twice. Passing this makes the controller the receiver of every
        // SDK callback below.
        airManager.InitSDK(context, this, DATABASE_NAME, DEVICE_BRAND)
        // The injected manager itself is returned, now initialized, so sdk and airManager are the
        // same object.
        airManager
    }

    /**
     * Null until the SDK reports a sensor through onSensorInfoReceived or updateCgmStreams, and
     * null again after unregister.
     */
    private val _sensorStream = MutableStateFlow<CgmSensor?>(null)
    override val sensorStream: StateFlow<CgmSensor?> = _sensorStream.asStateFlow()

    /**
     * Starts at NotExist and is changed by SDK status callbacks, calibration flag changes, errors
     * and unregister.
     */
    private val _sensorStatusStream = MutableStateFlow(CgmSensorStatus.NotExist)
    override val sensorStatusStream: StateFlow<CgmSensorStatus> = _sensorStatusStream.asStateFlow()

    /**
     * Newest reading first; updateCgmStreams replaces the whole list and onCgmReceived merges into
     * it.
     */
    private val _cgmReadingsStream = MutableStateFlow<List<CgmReading>>(emptyList())
    override val cgmReadingsStream: StateFlow<List<CgmReading>> = _cgmReadingsStream.asStateFlow()

    /**
     * No replay and no buffer: an error emitted while nobody collects is dropped, and a later
     * collector never sees it.
     */
    private val _connectionErrorStream = MutableSharedFlow<CgmConnectionError>()
    override val connectionErrorStream: SharedFlow<CgmConnectionError> = _connectionErrorStream.asSharedFlow()

    /**
     * Set by register and cleared by stopScan; stopScan must pass the same object that startScan
     * got, or that scan does not stop.
     */
    private var scanCallback: ScanCallback? = null

    /**
     * Read from preferences on each access, so unregister's removal shows at once.
     */
    private val savedAddress: String?
        get() = preferences.getString(KEY_SENSOR_ADDRESS, null)

    /**
     * Prefers the serial of the sensor already published and falls back to the SDK's connected
     * sensor. When neither is known it is null, and startMonitoring, insertCalibration and
     * calibrations then do nothing.
     */
    private val currentSerial: String?
        get() = _sensorStream.value?.serialNo ?: sdk.connectedSensor?.sensorSerial

    /** Decodes the GS1 code printed on the sensor box (serial, PIN, expiry). */
    fun decodeQrCode(qrCode: String): CareSensAirBarcode = sdk.decodeBarcodeString(qrCode)

    /**
     * No Bluetooth scan permission is checked here; callers must hold it before calling.
     */
    @SuppressLint("MissingPermission")
    override fun register(
        coroutineScope: CoroutineScope,
        serialNo: String?,
        pinCode: String,
    ): Flow<Result<CgmSensor>> {
        // A null serial becomes empty, and both the scan filter and the registration filter below
        // then use the empty string.
        val serial = serialNo.orEmpty()
        // Null when the device has no Bluetooth service or adapter; then no scan starts, but the
        // registration stream is still returned.
        val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter?.bluetoothLeScanner
        val callback = object : ScanCallback() {
            // The filter passes only the advertised name built from the serial, so the first
            // result is taken as the sensor.
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Stopping first keeps the scan from running on while pairing proceeds.
                stopScan()
                val address = result.device.address
                // The address is saved before pairing so that startMonitoring and unregister can
                // find it later.
                preferences.edit { putString(KEY_SENSOR_ADDRESS, address) }
                sdk.PairSensor(address, pinCode, serial)
            }
        }
        // Kept so that stopScan, cancelRegister and unregister can end this scan.
        scanCallback = callback
        scanner?.startScan(
            listOf(scanParams.getScanFilter(scanParams.transformSerialNoToDeviceName(serial))),
            scanParams.getScanSettings(),
            callback,
        )
        // The result is the registration stream, filtered to a sensor whose serialNo equals the
        // serial searched for.
        return getSensorRegistrationStream { it.serialNo == serial }
    }

    @SuppressLint("MissingPermission")
    private fun stopScan() {
        // Clearing the field first makes a second call, such as cancelRegister after a match, a
        // no-op.
        val callback = scanCallback ?: return
        scanCallback = null
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
            ?.adapter?.bluetoothLeScanner?.stopScan(callback)
    }

    /**
     * Stops any scan and drops the SDK connection; a saved address and the streams stay as they
     * are.
     */
    override fun cancelRegister() {
        stopScan()
        sdk.DisconnectSensor()
    }

    override fun unregister() {
        // Order matters: UnpairSensor needs the saved address, so it is removed from preferences
        // only afterwards.
        stopScan()
        savedAddress?.let { sdk.UnpairSensor(it) }
        sdk.DisconnectSensor()
        preferences.edit { remove(KEY_SENSOR_ADDRESS) }
        // The three streams go back to the values they start with.
        _sensorStream.value = null
        _sensorStatusStream.value = CgmSensorStatus.NotExist
        _cgmReadingsStream.value = emptyList()
    }

    override fun updateCgmStreams() {
        // Runs in the application scope, so the refresh outlives the caller, and the three SDK
        // reads happen inside the coroutine.
        coroutineScope.launch {
            // Without a connected sensor the streams keep their current values.
            val sensor = sdk.connectedSensor ?: return@launch
            _sensorStream.value = sensor.toCgmSensor()
            _sensorStatusStream.value = sdk.sensorStatus.toCgmSensorStatus()
            // The SDK's stored list replaces whatever onCgmReceived had merged.
            _cgmReadingsStream.value = sdk.getCgmList(sensor.sensorSerial).toCgmReadings()
        }
    }

    override fun startMonitoring(coroutineScope: CoroutineScope) {
        // Needs both an address saved by register and a known serial; if either is missing,
        // nothing happens.
        val address = savedAddress ?: return
        val serial = currentSerial ?: return
        sdk.ConnectSensor(address, serial)
        // Publishes what the SDK already holds without waiting for the connection callback.
        updateCgmStreams()
    }

    override fun stopMonitoring() {
        // Leaves pairing, the saved address and the streams untouched, so startMonitoring can
        // connect again.
        sdk.DisconnectSensor()
    }

    override fun clearData() {
        // Only the reading stream is emptied; the sensor and status keep their values.
        sdk.ClearData()
        _cgmReadingsStream.value = emptyList()
    }

    override suspend fun insertCalibration(
        glucoseValue: Float,
        glucoseUnit: GlucoseUnit,
        measuredAt: Long,
    ): Boolean {
        // Returns false only when no serial is known; otherwise it returns true once the record is
        // passed to the SDK.
        val serial = currentSerial ?: return false
        sdk.insertCalibration(CareSensAirCalibration().apply {
            sensorSerial = serial
            value = glucoseValue
            // mg/dL maps to the SDK's mg/dL constant, and every other unit is sent as 1.
            unit = if (glucoseUnit == GlucoseUnit.MgDl) CareSensAirConst.CARESENSAIR_CALIBRATION_UNIT_MGDL else 1
            measurementTime = measuredAt.toInt()
        })
        return true
    }

    /**
     * Read from the SDK on each access; empty when no serial is known.
     */
    override val calibrations: List<Calibration>
        get() = currentSerial?.let { serial -> sdk.getCalibrationList(serial).map { it.toCalibration() } }.orEmpty()

    /**
     * A stored 0, the default when nothing was saved, means no reading was ever received and gives
     * null. The time is the phone's clock at arrival, not the measurement time.
     */
    override fun getLastCgmReadingReceiveTime(sensorId: String?): LocalDateTime? =
        pref.getLong(KEY_LAST_RECEIVE_TIME, 0L).takeIf { it > 0L }?.millisToLocalDateTime()

    override fun onInitCompleteSDK(serial: String?) {
        Timber.tag(tag).d("SDK version $serial")
    }

    override fun onSensorInfoReceived(sensor: CareSensAirSensor) {
        // Replaces the published sensor; status and readings are not touched.
        _sensorStream.value = sensor.toCgmSensor()
    }

    override fun onSensorEnded(sensor: CareSensAirSensor) {
        // The sensor stays in sensorStream; only the status changes.
        _sensorStatusStream.value = CgmSensorStatus.Expired
    }

    /**
     * After pairing, sensor, status and readings are reloaded from the SDK.
     */
    override fun onBluetoothPaired(serial: String?) = updateCgmStreams()

    override fun onBluetoothUnpaired(serial: String?) {
        // Only the status is reset; the sensor and readings remain.
        _sensorStatusStream.value = CgmSensorStatus.NotExist
    }

    override fun onBluetoothConnected() = updateCgmStreams()

    override fun onBluetoothDisconnected(connectionError: Int) {
        // Only logged; a disconnect does not change the status stream.
        Timber.tag(tag).d("disconnected: $connectionError")
    }

    override fun onCgmReceived(cgms: ArrayList<CareSensAirCgm>) {
        // Stores the arrival time on the phone clock for getLastCgmReadingReceiveTime.
        pref.edit { putLong(KEY_LAST_RECEIVE_TIME, System.currentTimeMillis()) }
        // New readings go first, so distinctBy, which keeps the first of each sequence number,
        // prefers them. Example: stored sequence numbers 1 and 2 plus received 2 and 3 give 3, the
        // new 2 and 1, which are then ordered newest measuredAt first.
        _cgmReadingsStream.value = (cgms.toCgmReadings() + _cgmReadingsStream.value)
            .distinctBy { it.sequenceNo }
            .sortedByDescending { it.measuredAt }
    }

    override fun onCalibrationAvailableChanged(bCalibration: Int) {
        // A non-zero flag asks for a calibration; 0 clears a pending request.
        val status = _sensorStatusStream.value
        // Only Active and NeedCalibration swap; a flag that arrives during Stabilizing or Error,
        // for example, changes nothing.
        if (bCalibration != 0 && status == CgmSensorStatus.Active) {
            _sensorStatusStream.value = CgmSensorStatus.NeedCalibration
        } else if (bCalibration == 0 && status == CgmSensorStatus.NeedCalibration) {
            _sensorStatusStream.value = CgmSensorStatus.Active
        }
    }

    override fun onSensorStatusChanged(status: CareSensAirConst.SensorStatus) {
        // Overwrites any status set earlier by calibration flags or errors.
        _sensorStatusStream.value = status.toCgmSensorStatus()
    }

    /**
     * Sensor errors go through the same mapping as SDK errors.
     */
    override fun onSensorError(error: CareSensAirError) = onError(error)

    override fun onError(error: CareSensAirError) {
        Timber.tag(tag).d("error: $error")
        // Three errors become connection errors. Expired and abnormal sensors change the status
        // instead and emit nothing, and any other error is only logged.
        val connectionError = when (error) {
            CareSensAirError.ERROR_DEVICE_MATCH_FAIL -> CgmConnectionError.DeviceMatchFailed
            CareSensAirError.ERROR_APPID_MATCH_FAIL -> CgmConnectionError.AppIdMatchFailed
            CareSensAirError.ERROR_NEED_APP_UPDATE -> CgmConnectionError.NeedAppUpdate
            CareSensAirError.ERROR_SENSOR_EXPIRED -> {
                _sensorStatusStream.value = CgmSensorStatus.Expired
                null
            }
            CareSensAirError.ERROR_SENSOR_ABNORMAL -> {
                _sensorStatusStream.value = CgmSensorStatus.Error
                null
            }
            else -> null
        } ?: return
        // emit suspends, so it runs in a coroutine of the application scope rather than in the SDK
        // callback.
        coroutineScope.launch { _connectionErrorStream.emit(connectionError) }
    }

    /**
     * After a restore, everything is reloaded from the SDK.
     */
    override fun onRestoreComplete(serial: String?) = updateCgmStreams()

    override fun onRestoreFail(serial: String?) {
        Timber.tag(tag).d("restore failed: $serial")
    }

    private fun List<CareSensAirCgm>.toCgmReadings() = map { it.toCareSensCgmReading() }

    /**
     * Covers every SDK status, and an unknown status reads as no sensor.
     */
    private fun CareSensAirConst.SensorStatus.toCgmSensorStatus() = when (this) {
        CareSensAirConst.SensorStatus.STATUS_STABILIZATION_IN_PROGRESS -> CgmSensorStatus.Stabilizing
        CareSensAirConst.SensorStatus.STATUS_STABILIZATION_COMPLETE -> CgmSensorStatus.Active
        CareSensAirConst.SensorStatus.STATUS_STABILIZATION_FAIL -> CgmSensorStatus.StabilizingFailed
        CareSensAirConst.SensorStatus.STATUS_SENSOR_ERROR -> CgmSensorStatus.Error
        CareSensAirConst.SensorStatus.STATUS_UNKNOWN -> CgmSensorStatus.NotExist
    }

    /**
     * The id is the device prefix plus the serial, so serial ABC123 gives CS_ABC123. stableAt is
     * the start time plus the stabilization interval, and every CareSens sensor is marked as
     * needing an initial calibration.
     */
    private fun CareSensAirSensor.toCgmSensor() = CgmSensor(
        device = CgmDevice.CareSens,
        id = CgmDevice.CareSens.prefix + sensorSerial,
        serialNo = sensorSerial,
        pinCode = pinCode,
        startedAt = sensorStartTime.toLong(),
        stableAt = (sensorStartTime + sensorStableInterval).toLong(),
        expireAt = sensorExpireTime.toLong(),
        lastConnectedAt = lastConnectionTime.toLong(),
        manufacturer = manufacturer,
        modelNo = modelNumber,
        softwareVersion = swRevision,
        firmwareVersion = fwRevision,
        advertiseInterval = advertizeInterval.toLong(),
        advertiseDuration = advertizeDuration.toLong(),
        measurementInterval = cgmInterval.toLong(),
        requiredInitCalibration = true,
        calibrationRange = IntRange(minimumValue.toInt(), maximumValue.toInt()),
        sensorInfoString = sensorInfoString,
    )

    /**
     * DATABASE_NAME and DEVICE_BRAND are passed to InitSDK; the two keys name the stored sensor
     * address and the last receive time.
     */
    private companion object {
        const val DATABASE_NAME = "csair_sdk.db"
        const val DEVICE_BRAND = "CareSens"
        const val KEY_SENSOR_ADDRESS = "caresens_sensor_address"
        const val KEY_LAST_RECEIVE_TIME = "caresens_last_cgm_receive_time"
    }
}
