/*
 * Models a G6 transmitter's session as a sealed set of state classes. BaseTxSessionModel holds the
 * data of a paired transmitter and derives every time value through TxCalc from the static info,
 * the time offset info and the pending user commands. Those values are activation, session start,
 * warm-up end, sensor and transmitter expiry, activate-by time and last calibration.
 * InSessionModel, NominalModel and SignalLossModel inherit that and each adds its own reading plus
 * expiration info built from sensorExpirationTime. OutOfSessionModel stands apart and fills a
 * TransmitterInfo whose fields may be null when offset or static info is missing.
 */
package com.fendaria.coresdk.g6txkit.txstatemanager.models

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.txsessionstate.BaseSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.DeviceList
import com.fendaria.cgmfoundation.systemstate.txsessionstate.IExpirationInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.LastCalibration
import com.fendaria.cgmfoundation.systemstate.txsessionstate.NominalSensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.PendingUserCommand
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TransmitterInfo
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxAlgorithmState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionModel
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxInSessionNominalModel
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxOutOfSessionModel
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxPairedModel
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSignalLossModel
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g6txkit.txservice.models.G6SensorReading
import com.fendaria.coresdk.g6txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.g6txkit.txstatemanager.TxCalc
import com.fendaria.coresdk.transmitter.G6CalibrationBounds
import com.fendaria.coresdk.transmitter.G6StaticInfo
import java.util.concurrent.TimeUnit

/**
 * Callers can switch exhaustively over the four shapes, because the only direct subtypes are
 * BaseTxSessionModel (with its three subclasses) and OutOfSessionModel.
 */
sealed class G6TxSessionState {

    /**
     * Most derived values here are getters that call TxCalc again on each access. Since
     * pendingUserCommands is a var, reassigning it changes sensorStartTime, warmupEndTime,
     * sensorExpirationTime and isSensorExpired on the next read.
     */
    open class BaseTxSessionModel (
            val txId: String,
            val baseSensorReading: G6SensorReading,
            override var pendingUserCommands: List<PendingUserCommand>?,
            override val commandResults: List<UserCommandResult>?,
            val calibrationBounds: G6CalibrationBounds?,
            val staticInfo: G6StaticInfo,
            val deviceList: DeviceList?,
            val txTimeOffsetInfo: TxTimeOffsetInfo,
            val lastInSessionReading: G6SensorReading?,
            override val errors: List<TxError>?,
    ): G6TxSessionState(), TxPairedModel {
        /**
         * Resolved once at construction, so an ITimeProvider must be registered in InjectedValues
         * before any subclass is built. The cast throws if the stored value is not an
         * ITimeProvider.
         */
        val timeProvider: ITimeProvider = InjectedValues.get(ITimeProvider::class) as ITimeProvider

        /**
         * Always empty for these models, so transmitterInfo reports an empty pairing code.
         */
        val pairingCode: String = ""
        /**
         * Defaults to when the transmitter time was received. SignalLossModel overrides it with
         * the current time instead.
         */
        open var eventTime: CalculatedTime = txTimeOffsetInfo.txTimeReceived
        /**
         * InSessionModel and NominalModel override this with their constructor flag.
         * SignalLossModel does not, so it stays false there.
         */
        open val areCalibrationsPermitted: Boolean = false
        /**
         * Computed once from the offset info and reused as the anchor for every time getter below.
         */
        val activatedOnTime: CalculatedTime = TxCalc.activatedOnTime(txTimeOffsetInfo)
        /**
         * Durations are kept in seconds and converted to milliseconds in each getter; for example,
         * 7200 seconds becomes 7,200,000 ms.
         */
        private val maxRuntimeSeconds: Long = staticInfo.maxRuntimeSeconds.toLong()
        private val warmUpLength: Long = staticInfo.warmUpLengthSeconds.toLong()
        private val sessionLength: Long = staticInfo.sessionLengthSeconds.toLong()

        /**
         * Builds a new TransmitterInfo on every access. Its lastCalibration and activateByTime
         * getters are re-evaluated each time.
         */
        override val transmitterInfo: TransmitterInfo
            get() = TransmitterInfo(
                    txId = txId,
                    pairingCode = pairingCode,
                    activatedOnTime = activatedOnTime,
                    lastCalibration = lastCalibration,
                    deviceList = deviceList,
                    softwareNumber = staticInfo.softwareNumber.toInt(),
                    firmwareVersion = staticInfo.firmwareVersion,
                    activateByTime = activateByTime
                )

        /**
         * Null when TxCalc cannot place a start from the reading, pending commands and activation
         * time.
         */
        val sensorStartTime: CalculatedTime?
            get() = TxCalc.sessionStartTime(
                sensorReading = baseSensorReading,
                pendingUserCommands = pendingUserCommands,
                activatedOnTime = activatedOnTime
            )

        /**
         * Uses the same start calculation as sensorStartTime. A null start stays null, otherwise
         * the warm-up length in milliseconds goes to bestGuessedWarmupEndTime.
         */
        val warmupEndTime: CalculatedTime?
            get() = TxCalc.sessionStartTime(
                sensorReading = baseSensorReading,
                pendingUserCommands = pendingUserCommands,
                activatedOnTime = activatedOnTime
            )?.let {
                val warmupLengthMillis = TimeUnit.SECONDS.toMillis(warmUpLength)
                TxCalc.bestGuessedWarmupEndTime(it, warmupLengthMillis)
            }

        /**
         * Null-able like the start time, since it depends on the same reading and pending
         * commands.
         */
        val sensorExpirationTime: CalculatedTime?
            get() = TxCalc.sensorExpirationTime(
                sensorReading 		= baseSensorReading,
                pendingUserCommands 	= pendingUserCommands,
                sensorSessionDurationInMillis 		= TimeUnit.SECONDS.toMillis(sessionLength),
                activatedOnTime 		= activatedOnTime)

        /**
         * Depends only on activation and the transmitter lifetime, so it is never null, unlike
         * sensorExpirationTime.
         */
        val txExpirationTime: CalculatedTime
            get() = TxCalc.txExpirationTime(
                txLifetimeInMillis = TimeUnit.SECONDS.toMillis(maxRuntimeSeconds),
                activatedOnTime = activatedOnTime)

        /**
         * Unlike sensorExpirationTime, this check uses lastInSessionReading rather than
         * baseSensorReading.
         */
        val isSensorExpired: Boolean
            get() = TxCalc.isSensorExpired(
                pendingUserCommands = pendingUserCommands,
                sensorSessionDurationInMillis = TimeUnit.SECONDS.toMillis(sessionLength),
                activatedOnTime = activatedOnTime,
                lastInSessionReading = lastInSessionReading)

        /**
         * Arguments are positional: algorithm state, then lifetime millis, then session length
         * millis, then activation time.
         */
        val isTxExpired: Boolean
            get() = TxCalc.isTxExpired(
                baseSensorReading.algorithmState,
                TimeUnit.SECONDS.toMillis(maxRuntimeSeconds),
                TimeUnit.SECONDS.toMillis(sessionLength),
                activatedOnTime)

        /**
         * Combines the storage limits from static info with the offset info, without using
         * activatedOnTime.
         */
        val activateByTime: CalculatedTime
            get() = TxCalc.activateByTime(
                    maxStorageInMillis = staticInfo.maxStorageSeconds.toMillis(),
                    storageTimeInMillis = staticInfo.storageTimeSeconds.toMillis(),
                    txTimeOffsetInfo = txTimeOffsetInfo
                )

        // The calibration time is an offset from the transmitter activation time.
        val lastCalibration: LastCalibration?
            get() = if (calibrationBounds != null && calibrationBounds.lastBGvalue > 0u) {
                LastCalibration(
                    meterValue = Mgdl(calibrationBounds.lastBGvalue),
                    processTime = CalculatedTime(
                        activatedOnTime.epochTime + calibrationBounds.lastCalibrationTime.toMillis(),
                        activatedOnTime.isCertain
                    )
                )
            } else {
                null
            }

        /**
         * These three expose the raw second values, not milliseconds.
         */
        val txLifetime: Long get() = maxRuntimeSeconds
        val warmupLengthInSeconds: Long get() = warmUpLength
        val sensorSessionDuration: Long get() = sessionLength

        /**
         * Decided from lifetime, session length and activation alone, with no reading involved.
         */
        val isLastSensorSession: Boolean
            get() = TxCalc.isLastSensorSession(
                txLifetimeInMillis = TimeUnit.SECONDS.toMillis(maxRuntimeSeconds),
                sensorSessionDurationInMillis = TimeUnit.SECONDS.toMillis(sessionLength),
                activatedOnTime = activatedOnTime
            )
    }

    /**
     * Passes everything through to the base class and adds only the calibration flag and the
     * expiry wrapper.
     */
    class InSessionModel (txId: String,
                          baseSensorReading: G6SensorReading,
                          super_pendingUserCommands: List<PendingUserCommand>?,
                          super_areCalibrationsPermitted: Boolean,
                          super_commandResults: List<UserCommandResult>?,
                          super_calibrationBounds: G6CalibrationBounds?,
                          super_staticInfo: G6StaticInfo,
                          super_deviceList: DeviceList?,
                          super_txTimeOffsetInfo: TxTimeOffsetInfo,
                          super_lastInSessionReading: G6SensorReading?,
                          super_errors: List<TxError>?): BaseTxSessionModel(
            txId,
            baseSensorReading,
            super_pendingUserCommands,
            super_commandResults,
            super_calibrationBounds,
            super_staticInfo,
            super_deviceList,
            super_txTimeOffsetInfo,
            super_lastInSessionReading,
            super_errors
    ), TxInSessionModel {

        override val areCalibrationsPermitted : Boolean = super_areCalibrationsPermitted

        /**
         * Null whenever sensorExpirationTime is null; otherwise it wraps that time in
         * G6ExpirationInfo.
         */
        override val expirationInfo: IExpirationInfo?
            get() = sensorExpirationTime?.let {
                G6ExpirationInfo(it)
            }

        /**
         * Exposes the same reading that drives the base timing calculations.
         */
        override val sensorReading: BaseSensorReading
            get() = baseSensorReading

    }

    /**
     * The calibration flag comes before the pending commands here, which is the reverse of
     * InSessionModel, so callers must follow each constructor's own order. Timing still comes from
     * baseSensorReading, while nominalSensorReading is what consumers see as sensorReading.
     */
    class NominalModel (txId: String,
                        baseSensorReading: G6SensorReading,
                        var nominalSensorReading: NominalSensorReading,
                        super_areCalibrationsPermitted: Boolean,
                        super_pendingUserCommands: List<PendingUserCommand>?,
                        super_commandResults: List<UserCommandResult>?,
                        super_calibrationBounds: G6CalibrationBounds?,
                        super_staticInfo: G6StaticInfo,
                        super_deviceList: DeviceList?,
                        super_txTimeOffsetInfo: TxTimeOffsetInfo,
                        super_lastInSessionReading: G6SensorReading?,
                        super_errors: List<TxError>?): BaseTxSessionModel(
            txId,
            baseSensorReading,
            super_pendingUserCommands,
            super_commandResults,
            super_calibrationBounds,
            super_staticInfo,
            super_deviceList,
            super_txTimeOffsetInfo,
            super_lastInSessionReading,
            super_errors
    ), TxInSessionNominalModel {

        override val areCalibrationsPermitted : Boolean = super_areCalibrationsPermitted

        /**
         * Same null rule as InSessionModel: no sensor expiry time means no expiration info.
         */
        override val expirationInfo: IExpirationInfo?
            get() = sensorExpirationTime?. let {
                G6ExpirationInfo(it)
            }

        override val sensorReading: NominalSensorReading
            get() = nominalSensorReading
    }

    /**
     * Does not extend BaseTxSessionModel, so no TxCalc expiry, warm-up or calibration values exist
     * here. Offset info and static info may both be null.
     */
    class OutOfSessionModel (var pairingCode: String = "",
                             var txId: String,
                             override var sensorReading: BaseSensorReading,
                             override var pendingUserCommands: List<PendingUserCommand>?,
                             override var commandResults: List<UserCommandResult>?,
                             var staticInfo: G6StaticInfo?,
                             txTimeOffsetInfo: TxTimeOffsetInfo?,
                             internal val communicationEndTime: CalculatedTime,
                             override var outOfSessionAlgorithmState: TxAlgorithmState.OutOfSession,
                             override var errors: List<TxError>?
    ): TxOutOfSessionModel{

        /**
         * Null when no offset info was supplied. It is then reported as the activation time in
         * transmitterInfo.
         */
        var activatedOnTime: CalculatedTime? =
            if (txTimeOffsetInfo != null) {
                TxCalc.activatedOnTime(txTimeOffsetInfo!!)
            } else {
                null
            }

        /**
         * Despite its name, this holds the activate-by time. It is computed only when both offset
         * info and static info are present, and null otherwise.
         */
        private val activatedOnTimeStart: CalculatedTime? =
            if (txTimeOffsetInfo != null && staticInfo != null) {
                TxCalc.activateByTime(
                maxStorageInMillis = staticInfo!!.maxStorageSeconds.toMillis(),
                storageTimeInMillis = staticInfo!!.storageTimeSeconds.toMillis(),
                txTimeOffsetInfo = txTimeOffsetInfo!!
                )
        } else {
            null
        }

        /**
         * Captured once at construction, so assigning a new sensorReading later does not update
         * timestamp.
         */
        override val timestamp : CalculatedTime = sensorReading.sensorReadingTimestamp

        /**
         * Arguments are positional. The last calibration and device list are passed as null, and
         * activatedOnTimeStart fills the activate-by slot.
         */
        override val transmitterInfo: TransmitterInfo
            get() = TransmitterInfo(
                txId,
                pairingCode,
                activatedOnTime,
                null,
                null,
                staticInfo?.softwareNumber?.toInt(),
                staticInfo?.firmwareVersion,
                activatedOnTimeStart
            )

    }

    /**
     * Keeps the in-session algorithm state separately from the reading. There is no calibration
     * override, so areCalibrationsPermitted remains false.
     */
    class SignalLossModel (txId: String,
                           baseSensorReading: G6SensorReading,
                           super_pendingUserCommands: List<PendingUserCommand>?,
                           super_commandResults: List<UserCommandResult>?,
                           super_calibrationBounds: G6CalibrationBounds?,
                           super_staticInfo: G6StaticInfo,
                           super_deviceList: DeviceList?,
                           super_txTimeOffsetInfo: TxTimeOffsetInfo,
                           override val inSessionAlgorithmState: TxAlgorithmState.InSession,
                           super_lastInSessionReading: G6SensorReading?,
                           super_errors: List<TxError>?): BaseTxSessionModel(
            txId,
            baseSensorReading,
            super_pendingUserCommands,
            super_commandResults,
            super_calibrationBounds,
            super_staticInfo,
            super_deviceList,
            super_txTimeOffsetInfo,
            super_lastInSessionReading,
            super_errors
    ), TxSignalLossModel {

        /**
         * Taken from the injected time provider when the model is built, not from the
         * transmitter's received time.
         */
        override var eventTime: CalculatedTime = timeProvider.currentTime

        /**
         * Null when sensorExpirationTime is null. The expiry time is passed as the session end
         * time.
         */
        override val expirationInfo: IExpirationInfo?
            get() = sensorExpirationTime?.let {
                G6ExpirationInfo(
                    sessionEndTime = it
                )
            }

        override val sensorReading: BaseSensorReading
            get() = baseSensorReading

    }
}
