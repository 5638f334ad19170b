package com.fendaria.coresdk.cgmkit.dataanalyticsservice

import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRange
import com.fendaria.cgmfoundation.dataanalyticsservice.GlucoseTimeInRangeSettings
import com.fendaria.cgmfoundation.dataanalyticsservice.InsulinStats
import com.fendaria.cgmfoundation.dataanalyticsservice.InsulinStatsContent
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.unitofmeasure.GlucoseUnits
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.LowPatternRequest
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsight
import com.fendaria.coresdk.cgmkit.cloudcomms.insights.models.SpikePatternInsightRequest
import java.util.Date

// Missing from the first commit: the members DataAnalyticsService implements.
/** Statistics over the stored readings and doses, and the cloud's pattern insights. */
interface IDataAnalyticsService {
    fun calculateAverageGlucose(startTime: Date, endTime: Date, returnUnits: GlucoseUnits): Result<Double?, DataAnalyticsError>

    /** Glucose management indicator; null when the readings do not suffice for [requestedDayCount] days. */
    fun calculateGMI(startTime: Date, endTime: Date, requestedDayCount: Int, useUpdatedDataSufficiency: Boolean): Result<Double?, DataAnalyticsError>

    fun calculateTimeInRange(startTime: Date, endTime: Date, settings: GlucoseTimeInRangeSettings): Result<GlucoseTimeInRange, DataAnalyticsError>

    suspend fun calculateInsulinStats(statsContent: InsulinStatsContent, startTime: Date, endTime: Date): Result<InsulinStats, DataAnalyticsError>

    suspend fun getLowPatternInsight(request: LowPatternRequest): Result<LowPatternInsight, DataAnalyticsError>

    suspend fun getSpikePatternInsight(request: SpikePatternInsightRequest): Result<SpikePatternInsight, DataAnalyticsError>

    /** Stores the cloud's spikes not stored yet; the error, or null on success. */
    suspend fun refreshSpikes(): DataAnalyticsError?

    suspend fun updateSpikeNotificationSettings(inAppNotificationsEnabled: Boolean, osNotificationsEnabled: Boolean): Result<String, DataAnalyticsError>
}
