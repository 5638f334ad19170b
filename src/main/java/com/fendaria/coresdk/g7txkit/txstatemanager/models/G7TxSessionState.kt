/*
 * Defines the transmitter session states as one sealed hierarchy with four models. The in-session,
 * nominal and signal-loss models extend BaseTxSessionModel, which needs static info, calibration
 * bounds and a time offset and derives every session time from them. OutOfSessionModel stands
 * apart: its static info and offset may be absent, so its activation time can be null. Activation
 * and reading times are fixed at construction, while calibration, start, warm-up and expiration
 * times are recomputed by getters on each read.
 */
package com.fendaria.coresdk.g7txkit.txstatemanager.models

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
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.utils.toMillis
import com.fendaria.coresdk.g6txkit.txstatemanager.models.G6ExpirationInfo
import com.fendaria.coresdk.g7txkit.txservice.models.TxTimeOffsetInfo
import com.fendaria.coresdk.g7txkit.txstatemanager.TxCalc
import com.fendaria.coresdk.transmitterG7.G7CalibrationBounds
import com.fendaria.coresdk.transmitterG7.G7StaticInfo
import java.util.concurrent.TimeUnit

// Missing from the first commit: written from G7TxStateManager's calls, in the pattern of G6TxSessionState. The
// session models the state manager publishes; times come from TxCalc over the transmitter's static info, its
// calibration bounds (session number and signature) and the time offset of the last record.
@ExperimentalUnsignedTypes
internal sealed class G7TxSessionState {

    /**
     * Shared base for the in-session models; subclasses only choose the reading type and the
     * public interface they expose.
     */
    abstract class BaseTxSessionModel(
        val pairingCode: String,
        val txId: String,
        val baseSensorReading: BaseSensorReading,
        val calibrationBounds: G7CalibrationBounds,
        override val pendingUserCommands: List<PendingUserCommand>?,
        override val commandResults: List<UserCommandResult>?,
        val staticInfo: G7StaticInfo,
        val deviceList: DeviceList?,
        val txTimeOffsetInfo: TxTimeOffsetInfo,
        override val errors: List<TxError>?
    ) : G7TxSessionState(), TxPairedModel {

        /**
         * Computed once at construction, and every derived time below builds on it, so its
         * certainty flag carries into the calibration time.
         */
        val activatedOnTime: CalculatedTime = TxCalc.activatedOnTime(txTimeOffsetInfo)

        // The calibration time is an offset from the transmitter activation time.
        val lastCalibration: LastCalibration?
            get() = if (calibrationBounds.lastBgValue > 0u) {
                // For example, an activation epoch of 1,000,000 ms and a calibration offset of
                // 3,600,000 ms from toMillis give a calibration at 4,600,000 ms.
                LastCalibration(
                    Mgdl(calibrationBounds.lastBgValue),
                    CalculatedTime(
                        activatedOnTime.epochTime + calibrationBounds.lastCalibrationTime.toMillis(),
                        activatedOnTime.isCertain
                    )
                )
            } else {
                // A last BG value of zero yields no calibration.
                null
            }

        /**
         * Passes the last calibration and device list, which the out-of-session model leaves null;
         * the software number is narrowed to Int.
         */
        override val transmitterInfo: TransmitterInfo
            get() = TransmitterInfo(
                txId, pairingCode, activatedOnTime, lastCalibration, deviceList,
                staticInfo.softwareNumber.toInt(), staticInfo.firmwareVersion
            )

        /**
         * Depends on queued commands as well as the reading, and may be null, which makes the
         * warm-up end null too.
         */
        val sensorStartTime: CalculatedTime?
            get() = TxCalc.sessionStartTime(baseSensorReading, calibrationBounds, pendingUserCommands, activatedOnTime)

        val warmupEndTime: CalculatedTime?
            get() = sensorStartTime?.let {
                // Warm-up length is given in seconds and converted here: 1,800 s becomes 1,800,000
                // ms.
                TxCalc.bestGuessedWarmupEndTime(it, TimeUnit.SECONDS.toMillis(staticInfo.warmUpLengthSeconds.toLong()))
            }

        /**
         * Unlike warm-up, the session length is passed to TxCalc in seconds; a null result gives
         * no expiration info.
         */
        val expirationInfo: IExpirationInfo?
            get() = TxCalc.sensorExpirationTime(
                baseSensorReading, calibrationBounds, pendingUserCommands,
                staticInfo.sessionLengthSeconds.toLong(), activatedOnTime
            )?.let { G6ExpirationInfo(it) }
    }

    /**
     * In-session model for a reading of any type.
     */
    class InSessionModel(
        pairingCode: String, txId: String, baseSensorReading: BaseSensorReading, calibrationBounds: G7CalibrationBounds,
        pendingUserCommands: List<PendingUserCommand>?, commandResults: List<UserCommandResult>?,
        staticInfo: G7StaticInfo, deviceList: DeviceList?, txTimeOffsetInfo: TxTimeOffsetInfo, errors: List<TxError>?
    ) : BaseTxSessionModel(
        pairingCode, txId, baseSensorReading, calibrationBounds, pendingUserCommands, commandResults, staticInfo,
        deviceList, txTimeOffsetInfo, errors
    ), TxInSessionModel {
        /**
         * Permission comes straight from the transmitter's calibration bounds.
         */
        override val areCalibrationsPermitted: Boolean get() = calibrationBounds.calibrationsPermitted
        override val sensorReading: BaseSensorReading get() = baseSensorReading
    }

    /**
     * The nominal reading is held twice, as the base reading for shared time calculations and here
     * for the typed override.
     */
    class NominalModel(
        pairingCode: String, txId: String, val nominalSensorReading: NominalSensorReading,
        calibrationBounds: G7CalibrationBounds, pendingUserCommands: List<PendingUserCommand>?,
        commandResults: List<UserCommandResult>?, staticInfo: G7StaticInfo, deviceList: DeviceList?,
        txTimeOffsetInfo: TxTimeOffsetInfo, errors: List<TxError>?
    ) : BaseTxSessionModel(
        pairingCode, txId, nominalSensorReading, calibrationBounds, pendingUserCommands, commandResults, staticInfo,
        deviceList, txTimeOffsetInfo, errors
    ), TxInSessionNominalModel {
        /**
         * Same rule as InSessionModel: permission comes straight from the calibration bounds.
         */
        override val areCalibrationsPermitted: Boolean get() = calibrationBounds.calibrationsPermitted
        override val sensorReading: NominalSensorReading get() = nominalSensorReading
    }

    /**
     * Carries the in-session algorithm state explicitly, and does not expose calibration
     * permission.
     */
    class SignalLossModel(
        pairingCode: String, txId: String, baseSensorReading: BaseSensorReading, calibrationBounds: G7CalibrationBounds,
        pendingUserCommands: List<PendingUserCommand>?, commandResults: List<UserCommandResult>?,
        staticInfo: G7StaticInfo, deviceList: DeviceList?, txTimeOffsetInfo: TxTimeOffsetInfo,
        override val inSessionAlgorithmState: TxAlgorithmState.InSession, errors: List<TxError>?
    ) : BaseTxSessionModel(
        pairingCode, txId, baseSensorReading, calibrationBounds, pendingUserCommands, commandResults, staticInfo,
        deviceList, txTimeOffsetInfo, errors
    ), TxSignalLossModel {
        /**
         * The last reading is still exposed during signal loss.
         */
        override val sensorReading: BaseSensorReading get() = baseSensorReading
    }

    /**
     * Does not extend the base model, so it derives no start, warm-up, expiration or calibration
     * times.
     */
    class OutOfSessionModel(
        val pairingCode: String,
        val txId: String,
        override val sensorReading: BaseSensorReading,
        override val pendingUserCommands: List<PendingUserCommand>?,
        override val commandResults: List<UserCommandResult>?,
        val staticInfo: G7StaticInfo?,
        txTimeOffsetInfo: TxTimeOffsetInfo?,
        override var outOfSessionAlgorithmState: TxAlgorithmState.OutOfSession,
        override val errors: List<TxError>?
    ) : G7TxSessionState(), TxOutOfSessionModel {

        /**
         * Null when no time offset is known.
         */
        val activatedOnTime: CalculatedTime? = txTimeOffsetInfo?.let { TxCalc.activatedOnTime(it) }

        /**
         * Fixed from the reading when the model is built.
         */
        override val timestamp: CalculatedTime = sensorReading.sensorReadingTimestamp

        /**
         * Software number and firmware version are null when static info was never read.
         */
        override val transmitterInfo: TransmitterInfo
            get() = TransmitterInfo(
                txId, pairingCode, activatedOnTime, null, null, staticInfo?.softwareNumber?.toInt(),
                staticInfo?.firmwareVersion
            )
    }
}
