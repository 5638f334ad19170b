/*
 * Computes glucose and insulin statistics for a time window and passes insight and spike requests
 * to an optional networking manager. The average, GMI and time-in-range methods each start with
 * readSensorReadings. That function pulls readings from the injected CGM system service, turns
 * failures and empty results into errors, and keeps only nominal readings. GMI first checks
 * shouldReturnCalculation and then averages with calculateSafeAverage. Insulin stats merge pen
 * doses with manual insulin events, filter them, and average per local date that has doses. Each
 * networking method returns NetworkingNotInitialized while udpServerManager is null.
 */
package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRange
import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRangeCategory
import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRangeSettings
import com.fendaria.cgmfoundation.dataanalyticsservice.InsulinStats
import com.fendaria.cgmfoundation.dataanalyticsservice.InsulinStatsContent
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.ICgmSystemService
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.cgmfoundation.systemstate.txsessionstate.ShowEgv
import com.fendaria.cgmfoundation.systemstate.txsessionstate.isNominal
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.cgmfoundation.unitofmeasure.GlucoseUnits
import com.fendaria.cgmfoundation.unitofmeasure.convertMgdlToMmol
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.toLocalDate
import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking.SecureNetworkingResult
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.IInsightsManager
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsightRequest
import com.fendaria.coresdk.cgmkit.persistence.interfaces.IPenDoseRepository
import com.fendaria.coresdk.cgmkit.persistence.interfaces.ISpikeEventRepository
import com.fendaria.coresdk.cgmkit.persistence.model.EventType
import com.fendaria.coresdk.cgmkit.persistence.model.InsulinActionType
import com.fendaria.coresdk.cgmkit.persistence.repositories.IUserEventRepository
import com.fendaria.coresdk.cgmkit.stelo.SpikeEvent
import app.loader.InsulinDose
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Repositories come in through the constructor. udpServerManager is a public mutable property, so
 * it can be set after construction, and the network-backed methods only work once it is non-null.
 */
public class DataAnalyticsService(
    private val penDoseRepo: IPenDoseRepository,
    private val userEventsRepo: IUserEventRepository,
    private val spikeEventRepo: ISpikeEventRepository,
    public var udpServerManager: IInsightsManager? = null,
) : IDataAnalyticsService {

    /**
     * 3.31 and 0.02392 are the intercept and slope of the GMI formula applied in calculateGMI. 190
     * and 230 are per-day reading counts, and shouldReturnCalculation uses the same values as
     * literals.
     */
    private companion object {
        const val GMI_GLUCOSE_FLOOR = 3.31
        const val GMI_SCALING_FACTOR = 0.02392
        const val NUM_EGVS_IN_24_HOURS_66_PERCENT = 190
        const val NUM_EGVS_IN_24_HOURS_80_PERCENT = 230
        const val NUM_MILLISECONDS_IN_24_HOURS = 86400000
    }

    /**
     * The getter resolves the provider from InjectedValues on every access instead of caching it,
     * so each read sees the current registration.
     */
    private val timeProvider: ITimeProvider
        get() = InjectedValues.get(ITimeProvider::class)

    private fun readSensorReadings(
        startDate: Date,
        endDate: Date
    ): Result<List<SensorReading>, DataAnalyticsError> {
        // The service is looked up on each call, just like timeProvider.
        val cgmSystemService: ICgmSystemService = InjectedValues.get(ICgmSystemService::class)
        // The Date bounds are passed as epoch milliseconds through Date.time.
        return when (val result = cgmSystemService.getSensorReadings(startDate.time, endDate.time)) {
            is Result.Failure -> {
                Result.Failure(DataAnalyticsError.DatabaseError(result.reason))
            }

            is Result.Success -> {
                // Only an empty raw result becomes NoData. If readings exist but none are nominal,
                // the result is Success with an empty list, and callers must handle that case.
                if (result.value.isEmpty()) {
                    Result.Failure(DataAnalyticsError.NoData)
                } else {
                    // Only include nominal sensor readings
                    val nominalReadings = result.value.filter { it.isNominal() }
                    Result.Success(nominalReadings)
                }
            }
        }
    }

    /**
     * When useUpdatedDataSufficiency is false the old data sufficiency requirements decide whether an average is calculated,
     * otherwise the new requirements apply
     */
    internal fun shouldReturnCalculation(readings:List<SensorReading>, requestedDayCount:Int, useUpdatedDataSufficiency:Boolean = false): Boolean {
        // Under the old rules, readings are bucketed by day index, computed as epochTime
        // integer-divided by 86,400,000. Those buckets are UTC-aligned, not local days.
        if (!useUpdatedDataSufficiency) {
            // OLD RULES
            val dailyReadings = readings.groupBy { it.sensorReadingTimestamp.epochTime / (1000 * 60 * 60 * 24) }

            // This rule applies only to a 14-day request. It passes when at least 12 day buckets
            // each hold 230 or more readings, for example 12 full days and 2 sparse ones.
            val thirtyDayRule = requestedDayCount == 14 && dailyReadings.values.isNotEmpty() && dailyReadings.values.count { values -> values.size >= 230 } >= 12
            // For a 14-day request this also passes when at least 14 buckets each hold 190 or more
            // readings.
            val fourteenDayRule = requestedDayCount == 14 && dailyReadings.values.isNotEmpty() && dailyReadings.values.count { values -> values.size >= 190 } >= 14
            // Applies to requests longer than 14 days: at least 60% of the requested days must
            // each have 190 or more readings. For example, 30 days needs 18 qualifying buckets.
            // Under the old rules, requests shorter than 14 days always fail.
            val sixtyDayRule = requestedDayCount > 14 && dailyReadings.values.count { values -> values.size >= 190 }.toDouble() >= requestedDayCount.toDouble() * 0.60

            return thirtyDayRule || fourteenDayRule || sixtyDayRule
        }

        // NEW RULES
        return if (requestedDayCount > 3) {
            if (requestedDayCount <= 7) {
                // For 4 to 7 days the threshold is a fixed count of 2001 readings, whatever the
                // exact day count.
                readings.size >= 2001
            } else {
                // Beyond 7 days, 70% of the expected total is required. For example, 14 days gives
                // 4032 expected, so at least 2823 readings are needed.
                val expectedNumberOfReadings = requestedDayCount * 288 // 24 hours * 12 readings per hour (one every 5 minutes)
                readings.size.toDouble() >= expectedNumberOfReadings.toDouble() * 0.70
            }
        } else {
            false
        }
    }

    /**
     * Safely takes an average while also handling showEgv Low and High values
     */
    internal fun calculateSafeAverage(readings: List<SensorReading>, returnUnits: GlucoseUnits = GlucoseUnits.MilligramsPerDeciliter): Double? {
        // An empty list gives null, not zero, so callers can tell "no average" apart from a real
        // value.
        if (readings.isEmpty()) return null

        var total = 0.0
        var count = 0
        for (reading in readings) {
            // Low is counted as 39 and High as 401 mg/dL, so readings outside the displayable
            // range still pull the mean instead of being dropped.
            val reportedGlucoseValue = when (val showEgv = reading.egvInfo.showEgv) {
                ShowEgv.Low -> {
                    39.0
                }
                ShowEgv.High -> {
                    401.0
                }
                is ShowEgv.Value -> {
                    showEgv.mgdl.valueInMgdl.toDouble()
                }

                else -> {
                    // Any other showEgv state is skipped and left out of both the total and the
                    // count.
                    continue
                }
            }
            total += reportedGlucoseValue
            count++
        }
        // If every reading was skipped the result is null, which also avoids dividing by zero.
        if (count == 0) return null

        val average = total / count.toDouble()
        // The mean is always built in mg/dL and converted only here. For example, Low, 100 and
        // High average to (39+100+401)/3 = 180 mg/dL.
        return if (returnUnits === GlucoseUnits.MillimolesPerLiter) {
            average.convertMgdlToMmol()
        } else {
            average
        }
    }

    /**
     * Read errors pass through unchanged. Success can still carry null when no reading had a
     * usable value.
     */
    override fun calculateAverageGlucose(startTime: Date, endTime: Date, returnUnits: GlucoseUnits): Result<Double?, DataAnalyticsError> {
        return when (val result = readSensorReadings(startTime, endTime)) {
            is Result.Failure -> {
                Result.Failure(result.reason)
            }

            is Result.Success -> {
                Result.Success(calculateSafeAverage(readings = result.value, returnUnits = returnUnits))
            }
        }
    }

    override fun calculateGMI(startTime: Date, endTime: Date, requestedDayCount:Int, useUpdatedDataSufficiency:Boolean): Result<Double?, DataAnalyticsError> {
        return when (val result = readSensorReadings(startTime, endTime)) {
            is Result.Failure -> {
                Result.Failure(result.reason)
            }

            is Result.Success -> {

                // Data sufficiency follows the old rules unless useUpdatedDataSufficiency is set, then the new rules apply
                val readings = result.value
                // An insufficient data set yields null rather than an error, so callers get
                // Success(null).
                val average = if (shouldReturnCalculation(readings, requestedDayCount, useUpdatedDataSufficiency)) {
                    calculateSafeAverage(readings)
                } else {
                    null
                }
                // Here the average is in mg/dL because the default units apply. For example, a
                // mean of 150 gives 150 × 0.02392 + 3.31 = 6.898. A null average stays null
                // through the safe calls.
                Result.Success(average?.times(0.02392)?.plus(3.31))
            }
        }
    }

    override fun calculateTimeInRange(startTime: Date, endTime: Date, settings: GlucoseTimeInRangeSettings): Result<GlucoseTimeInRange, DataAnalyticsError> {
        return when (val result = readSensorReadings(startTime, endTime)) {
            is Result.Failure -> {
                Result.Failure(result.reason)
            }

            is Result.Success -> {
                val readings = result.value
                val readingCount = readings.size

                // Each reading is bucketed into one category. The number of readings, including
                // Error ones, is the denominator for every percentage.
                val readingsByCategory = readings.groupBy { reading ->
                    when (val showEgv = reading.egvInfo.showEgv) {
                        ShowEgv.Low -> {
                            GlucoseTimeInRangeCategory.VeryLow
                        }

                        ShowEgv.High -> {
                            GlucoseTimeInRangeCategory.VeryHigh
                        }

                        is ShowEgv.Value -> {
                            val mgdl = showEgv.mgdl.valueInMgdl.toDouble()
                            when {
                                // The extreme bands are checked first, so a value below
                                // veryLowThreshold is never counted as Low. A value equal to a
                                // threshold falls on the milder side; for example, mgdl equal to
                                // lowThreshold is InRange if it is not above highThreshold.
                                mgdl < settings.veryLowThreshold -> {
                                    GlucoseTimeInRangeCategory.VeryLow
                                }

                                mgdl < settings.lowThreshold -> {
                                    GlucoseTimeInRangeCategory.Low
                                }

                                mgdl > settings.veryHighThreshold -> {
                                    GlucoseTimeInRangeCategory.VeryHigh
                                }

                                mgdl > settings.highThreshold -> {
                                    GlucoseTimeInRangeCategory.High
                                }

                                else -> {
                                    GlucoseTimeInRangeCategory.InRange
                                }
                            }
                        }

                        else -> {
                            // Readings in this category count toward readingCount but get no
                            // percentage field of their own in GlucoseTimeInRange.
                            GlucoseTimeInRangeCategory.Error
                        }
                    }
                }

                // Each field is a category's count against the total number of readings. A
                // category with no readings is absent from the map and is treated as 0.
                val tir = GlucoseTimeInRange(
                    veryLow = GlucoseTimeInRangePercentageUtils.makePercentage(
                        count = readingsByCategory[GlucoseTimeInRangeCategory.VeryLow]?.count()
                            ?: 0,
                        total = readingCount
                    ),
                    low = GlucoseTimeInRangePercentageUtils.makePercentage(
                        count = readingsByCategory[GlucoseTimeInRangeCategory.Low]?.count() ?: 0,
                        total = readingCount
                    ),
                    inRange = GlucoseTimeInRangePercentageUtils.makePercentage(
                        count = readingsByCategory[GlucoseTimeInRangeCategory.InRange]?.count()
                            ?: 0,
                        total = readingCount
                    ),
                    high = GlucoseTimeInRangePercentageUtils.makePercentage(
                        count = readingsByCategory[GlucoseTimeInRangeCategory.High]?.count()
                            ?: 0,
                        total = readingCount
                    ),
                    veryHigh = GlucoseTimeInRangePercentageUtils.makePercentage(
                        count = readingsByCategory[GlucoseTimeInRangeCategory.VeryHigh]?.count()
                            ?: 0,
                        total = readingCount
                    ),
                )

                // Rounding of the five percentages is done by GlucoseTimeInRangePercentageUtils.
                Result.Success(GlucoseTimeInRangePercentageUtils.roundPercentages(tir))
            }
        }
    }

    override suspend fun calculateInsulinStats(
        statsContent: InsulinStatsContent,
        startTime: Date,
        endTime: Date
    ): Result<InsulinStats, DataAnalyticsError> {
        // Validate that endTime is at least one day after startTime
        val millisDifference = endTime.time - startTime.time
        // TimeUnit.convert truncates, so 23h59m becomes 0 and is rejected, while 47 hours becomes
        // 1. A reversed range gives a negative value and is rejected too.
        val dayDiff = TimeUnit.DAYS.convert(millisDifference, TimeUnit.MILLISECONDS)
        if (dayDiff < 1) {
            return Result.Failure(DataAnalyticsError.InvalidDateRangeLessThanOneDay)
        }

        // Build insulin doses from records of enabled dose types
        val doses = ArrayList<InsulinDose>()

        // Read Pen and do the mapping of the PenDose
        if (statsContent == InsulinStatsContent.CombinedDoses ||
            statsContent == InsulinStatsContent.PenDoses
        ) {
            // Pen doses are screened before conversion: priming doses, null or zero amounts and
            // UNKNOWN action types are dropped.
            penDoseRepo.fetchPenDoses(startTime.time, endTime.time)
                .forEach { penDose ->
                    if (!penDose.isPrime &&
                        penDose.doseAmount != null &&
                        penDose.doseAmount != 0.0 &&
                        penDose.actionType != InsulinActionType.UNKNOWN
                    ) {
                        doses.add(InsulinDose(penDose))
                    }
                }
        }

        // Read manual and do the mapping of the userEventEntity
        if (statsContent == InsulinStatsContent.CombinedDoses ||
            statsContent == InsulinStatsContent.ManualDoses
        ) {
            // Only insulin-type user events are read. They are added without screening and rely on
            // the filter below.
            val eventTypes = listOf(EventType.INSULIN.value)
            userEventsRepo.getUserEventRecords(
                eventTypes,
                startTime.time,
                endTime.time
            ).forEach { userEventRecord ->
                doses.add(InsulinDose(userEventRecord))
            }
        }

        // Filter if we need to
        val filteredDoses = doses.filter { dose ->
            if (
                !dose.isPrime &&
                dose.doseAmount != null &&
                dose.doseAmount != 0.0 &&
                dose.actionType != InsulinActionType.UNKNOWN
            ) {
                true
            } else {
                false
            }
        }

        // Calculate Total Stats
        val totalInsulin = filteredDoses.sumOf { it.doseAmount ?: 0.0 }
        // After filtering, the ?: 0.0 fallbacks cannot apply. Action types other than fast or long
        // acting count only toward totalInsulin.
        val totalFastActing =
            filteredDoses.filter { it.actionType == InsulinActionType.FAST_ACTING }
                .sumOf { it.doseAmount ?: 0.0 }
        val totalLongActing =
            filteredDoses.filter { it.actionType == InsulinActionType.LONG_ACTING }
                .sumOf { it.doseAmount ?: 0.0 }

        // Group doses by their local date
        val groupedDoses = filteredDoses.groupBy {
            // Doses are grouped by local calendar date, so only dates that hold at least one dose
            // count as days.
            Date(it.doseTime).toLocalDate()
        }
        val dosesDates = groupedDoses.keys

        // Calculate Daily Stats
        val dailyTotalInsulin =
            if (dosesDates.isEmpty()) 0.0 else totalInsulin / dosesDates.count().toDouble()
        // Per-day averages divide by the number of dose dates, not by dayDiff. For example, 30
        // units spread over 3 dose dates in a 7-day range gives 10 per day. With no dose dates the
        // value is 0.0 instead of a division by zero.
        val dailyTotalFastActing =
            if (dosesDates.isEmpty()) 0.0 else totalFastActing / dosesDates.count().toDouble()
        val dailyTotalLongActing =
            if (dosesDates.isEmpty()) 0.0 else totalLongActing / dosesDates.count().toDouble()

        val dailyNumberTotalDoses =
            if (dosesDates.isEmpty()) 0.0 else filteredDoses.count()
                .toDouble() / dosesDates.count().toDouble()
        val dailyNumberFastActingDoses =
            if (dosesDates.isEmpty()) 0.0 else filteredDoses.filter { it.actionType == InsulinActionType.FAST_ACTING }
                .count().toDouble() / dosesDates.count().toDouble()
        val dailyNumberLongActingDoses =
            if (dosesDates.isEmpty()) 0.0 else filteredDoses.filter { it.actionType == InsulinActionType.LONG_ACTING }
                .count().toDouble() / dosesDates.count().toDouble()

        // numDaysInDateRange reports the truncated day difference, which can differ from the
        // dose-date count used in the averages.
        return Result.Success(
            InsulinStats(
                statsContent = statsContent,
                numDaysInDateRange = dayDiff.toInt(),
                totalUnits = totalInsulin,
                fastActingUnits = totalFastActing,
                longActingUnits = totalLongActing,
                averageTotalUnitsPerDay = dailyTotalInsulin,
                averageFastActingUnitsPerDay = dailyTotalFastActing,
                averageLongActingUnitsPerDay = dailyTotalLongActing,
                totalDoses = filteredDoses.count(),
                fastActingDoses = filteredDoses.filter { it.actionType == InsulinActionType.FAST_ACTING }.count(),
                longActingDoses = filteredDoses.filter { it.actionType == InsulinActionType.LONG_ACTING }.count(),
                averageTotalDosesPerDay = dailyNumberTotalDoses,
                averageFastActingDosesPerDay = dailyNumberFastActingDoses,
                averageLongActingDosesPerDay = dailyNumberLongActingDoses
            )
        )
    }

    /**
     * A null manager skips the request and returns NetworkingNotInitialized. A networking failure
     * is wrapped as NetworkingError using its reason.
     */
    override suspend fun getLowPatternInsight(request: LowPatternRequest): Result<LowPatternInsight, DataAnalyticsError> =
        udpServerManager?.let { networking ->
            when (val result = networking.getLowPatternInsight(request)) {
                is Result.Success -> {
                    Result.Success(result.value)
                }
                is Result.Failure -> {
                    Result.Failure(DataAnalyticsError.NetworkingError(result.reason as SecureNetworkingResult.Error))
                }
            }
        } ?: Result.Failure(DataAnalyticsError.NetworkingNotInitialized)

    override suspend fun getSpikePatternInsight(request: SpikePatternInsightRequest): Result<SpikePatternInsight, DataAnalyticsError> =
        udpServerManager?.let { networking ->
            when (val result = networking.getSpikePatternInsight(request)) {
                is Result.Success -> {
                    Result.Success(result.value)
                }
                is Result.Failure -> {
                    Result.Failure(DataAnalyticsError.NetworkingError(result.reason as SecureNetworkingResult.Error))
                }
            }
        } ?: Result.Failure(DataAnalyticsError.NetworkingNotInitialized)

    override suspend fun refreshSpikes(): DataAnalyticsError? {
        // Returns before touching the repository when no manager is set. The network call happens
        // before stored spikes are read.
        val spikeResult = udpServerManager?.getSpikes() ?: return DataAnalyticsError.NetworkingNotInitialized
        // Stored spike events are read from the last three days, measured from the current time,
        // to use for de-duplication.
        val currentSpikeEvents = spikeEventRepo.fetch(timeProvider.currentTime.epochTime.minus(TimeInterval.threeDays))

        // This map is keyed by eventId and used only for membership checks: any fetched spike
        // whose spikeId is already present is skipped.
        val currentSpikeEventIds = currentSpikeEvents.associateBy { it.eventId }
        val newSpikes = when (spikeResult) {
            is Result.Failure -> return DataAnalyticsError.NetworkingError(spikeResult.reason)
            is Result.Success -> {
                spikeResult.value.filter {
                    currentSpikeEventIds[it.spikeId] == null
                }
            }
        }
        val newEvents = newSpikes.map {
            // Each new event records the current time alongside the spike's transmitter, timestamp
            // and trace fields.
            SpikeEvent(
                it.spikeId,
                timeProvider.currentTime,
                it.txId,
                it.glucoseTimestamp,
                it.egvTxTime,
                it.traceId
            )
        }
        // persist is called even when newEvents is empty.
        val saveSuccess = spikeEventRepo.persist(newEvents)
        if (!saveSuccess) {
            // A false result from persist is reported as a DatabaseError.
            return DataAnalyticsError.DatabaseError(DBError.BadData(Exception("")))
        }

        // A null return means the refresh succeeded.
        return null
    }

    /**
     * Follows the same pattern as the insight calls: a null manager gives
     * NetworkingNotInitialized, and a failure is wrapped as NetworkingError.
     */
    override suspend fun updateSpikeNotificationSettings(inAppNotificationsEnabled: Boolean, osNotificationsEnabled: Boolean): Result<String, DataAnalyticsError> =
        udpServerManager?.let { networking ->
            when (val result = networking.updateSpikeNotificationSettings(inAppNotificationsEnabled, osNotificationsEnabled)) {
                is Result.Success -> Result.Success(result.value)
                is Result.Failure -> Result.Failure(DataAnalyticsError.NetworkingError(result.reason as SecureNetworkingResult.Error))
            }
        } ?: Result.Failure(DataAnalyticsError.NetworkingNotInitialized)
}
