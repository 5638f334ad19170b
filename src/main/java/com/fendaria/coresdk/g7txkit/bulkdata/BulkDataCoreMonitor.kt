/*
 * Feeds a bulk data manager with the G7 app's software number and version, and turns G7
 * transmitter status values into the bulk data API's meter entry and reading status types. The
 * manager is supplied after construction through setBulkDataManager, which stores it and then
 * sends the inventory from a coroutine on the given scope. The companion holds two pure mapping
 * functions: one turns a calibration status and its secondary value into a meter entry type, and
 * the other turns an algorithm state and an EGV into a reading status or null. Connection counts
 * are only written to the developer log.
 */
package com.fendaria.coresdk.g7txkit.bulkdata

import androidx.annotation.VisibleForTesting
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.BgMeterEntryType
import com.fendaria.coresdk.cgmkit.cloudcomms.bulkdataapi.datamodels.external.GlucoseReadingStatus
import com.fendaria.coresdk.transmitterG7.G7AlgorithmState
import com.fendaria.coresdk.transmitterG7.G7CalibrationStatus
import com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.IBulkDataManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Pushes the G7 app's inventory and transmitter data to the bulk data manager (pattern of the G6 monitor). */
internal class BulkDataCoreMonitor(
    private val coroutineScope: CoroutineScope,
    private val txService: ITxService,
    private val g7AppSwNum: String,
    private val g7AppVersion: String,
    private val developerLogger: IDeveloperLogger
) {
    /**
     * Unset until setBulkDataManager runs; reading it earlier throws, as with any lateinit
     * property.
     */
    private lateinit var bulkDataManager: IBulkDataManager

    /** Sets the manager the data goes to and sends it the app's inventory. */
    fun setBulkDataManager(value: IBulkDataManager) {
        // Assigned before the launch because the coroutine reads this property only when it runs.
        // If the method is called again before then, both coroutines send to the newer manager.
        bulkDataManager = value
        coroutineScope.launch {
            // Runs inside the coroutine, so setBulkDataManager returns without waiting, and any
            // failure here surfaces in the scope rather than to the caller.
            bulkDataManager.updateInventory(g7AppSwNum, g7AppVersion)
        }
    }

    /** The bulk data upload reports how many transmitter connections it saw. */
    fun bulkDataConnectionCount(connectionCount: Int) {
        // The count is logged as its decimal text, so 3 becomes "3"; nothing is passed to the
        // manager.
        developerLogger.d(TAG, connectionCount.toString())
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    companion object {
        private const val TAG = ""

        /**
         * Two-level mapping: the status subtype picks the group and its secondary value picks the
         * entry, so Rejected with Stale gives BGRejectedStale. FactoryCalibrated has no secondary
         * and maps directly. Neither when has an else branch, so a new status or secondary value
         * will not compile until it gets a mapping here.
         */
        internal fun calibrationToEntryType(status: G7CalibrationStatus): BgMeterEntryType {
            return when (status) {
                is G7CalibrationStatus.FactoryCalibrated -> BgMeterEntryType.FactoryCalibrated
                is G7CalibrationStatus.AcceptedWithHighLikelihood ->
                    when (status.secondary) {
                        G7CalibrationStatus.HighSecondary.AcceptedWithHighResponse ->
                            BgMeterEntryType.BGAcceptedHighMatchLikelihood
                        G7CalibrationStatus.HighSecondary.Error0 ->
                            BgMeterEntryType.BGAcceptedHighMatchWithCalibrationError0
                        G7CalibrationStatus.HighSecondary.Error1 ->
                            BgMeterEntryType.BGAcceptedHighMatchWithCalibrationError1
                    }
                is G7CalibrationStatus.AcceptedWithLowLikelihood ->
                    when (status.secondary) {
                        G7CalibrationStatus.LowSecondary.AcceptedWithLowResponse ->
                            BgMeterEntryType.BGAcceptedLowMatchLikelihood
                        G7CalibrationStatus.LowSecondary.Error0 ->
                            BgMeterEntryType.BGAcceptedLowMatchWithCalibrationError0
                        G7CalibrationStatus.LowSecondary.Error1 ->
                            BgMeterEntryType.BGAcceptedLowMatchWithCalibrationError1
                    }
                is G7CalibrationStatus.Rejected ->
                    when (status.secondary) {
                        G7CalibrationStatus.RejectedSecondary.AlreadyEntered ->
                            BgMeterEntryType.BGRejectedAlreadyEnteredInTheSameOrAnotherDevice
                        G7CalibrationStatus.RejectedSecondary.CalboundFailed ->
                            BgMeterEntryType.BGRejectedCalboundFailed
                        G7CalibrationStatus.RejectedSecondary.Disabled ->
                            BgMeterEntryType.BGRejectedCalibrationModuleIsDisabled
                        G7CalibrationStatus.RejectedSecondary.NotPermitted ->
                            BgMeterEntryType.BGRejectedCalibrationIsNotPermittedOrReady
                        G7CalibrationStatus.RejectedSecondary.Duplicate ->
                            BgMeterEntryType.BGRejectedDuplicate
                        G7CalibrationStatus.RejectedSecondary.EarlierThanSessionStart ->
                            BgMeterEntryType.BGRejectedTimestampEarlierThanSessionStartTime
                        G7CalibrationStatus.RejectedSecondary.ExtremeOutlier ->
                            BgMeterEntryType.BGRejectedOutsideOfCalboundAndFlaggedAsExtremeOutlier
                        G7CalibrationStatus.RejectedSecondary.OutsideOfRange ->
                            BgMeterEntryType.BGRejectedOutsideAcceptableRange
                        G7CalibrationStatus.RejectedSecondary.Stale ->
                            BgMeterEntryType.BGRejectedStale
                        G7CalibrationStatus.RejectedSecondary.TimestampInFuture ->
                            BgMeterEntryType.BGRejectedTimestampInTheFuture
                        G7CalibrationStatus.RejectedSecondary.Unspecified ->
                            BgMeterEntryType.BGRejectedUnspecified
                        G7CalibrationStatus.RejectedSecondary.NotInOrder ->
                            BgMeterEntryType.BGRejectedNotInChronologicalOrder
                    }
            }
        }

        /**
         * Branches are tried top to bottom and the first match wins, so their order decides the
         * result. WarmUp beats every EGV, an EGV of 5 beats InSessionInvalid, and InSessionInvalid
         * is checked before 39 and 401. Null means no status applies.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal fun calculateGlucoseReadingStatus(algorithmState: G7AlgorithmState, egv: Mgdl): GlucoseReadingStatus? {
            // some EGV values are reserved and encode a status instead of a reading
            return when {
                algorithmState is G7AlgorithmState.WarmUp -> GlucoseReadingStatus.SensorWarmUp

                // Checked before the invalid-state branch, so InSessionInvalid with an EGV of 5
                // still gives OutOfCalibration.
                egv.valueInMgdl == 5u -> GlucoseReadingStatus.OutOfCalibration

                algorithmState is G7AlgorithmState.InSessionInvalid -> {
                    // Only the four BgInvalid secondaries count as noise. Any other secondary
                    // returns null right here, so with an EGV of 39 the Low branch below is never
                    // reached.
                    when (algorithmState.secondary) {
                        G7AlgorithmState.InSessionInvalidSecondary.BgInvalid,
                        G7AlgorithmState.InSessionInvalidSecondary.BgInvalidValidPrediction,
                        G7AlgorithmState.InSessionInvalidSecondary.BgInvalidValidTrend,
                        G7AlgorithmState.InSessionInvalidSecondary.BgInvalidValidTrendAndPrediction ->
                            GlucoseReadingStatus.SensorNoise

                        else -> null
                    }
                }

                // Reached only for states other than WarmUp and InSessionInvalid. Here 39 maps to
                // Low, 401 maps to High, and any other value gives null.
                egv.valueInMgdl == 39u -> GlucoseReadingStatus.Low

                egv.valueInMgdl == 401u -> GlucoseReadingStatus.High

                else -> null
            }
        }
    }
}
