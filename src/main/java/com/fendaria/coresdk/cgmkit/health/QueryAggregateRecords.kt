/*
 * Pulls daily totals for steps, active calories and average heart rate from Health Connect and
 * stores them as AggregatedActivity rows. It returns early if reading activity data is not enabled
 * or no metric passes hasPermissions, and it runs at most once per
 * AGGREGATE_SYNC_INTERVAL_IN_MILLI unless forceSync is set. The query window runs from local
 * midnight of the later of fourteen days ago and the last sync time up to now, sliced into one-day
 * periods. Zero-valued rows are built when there is no client or no result. The stored sync time
 * moves forward only after insertAll returns.
 */
package com.fendaria.coresdk.cgmkit.health

import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.request.AggregateGroupByPeriodRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.TimeInterval
import com.fendaria.coresdk.cgmkit.health.enums.ActivityType
import com.fendaria.coresdk.cgmkit.health.enums.SourcePlatform
import com.fendaria.coresdk.cgmkit.health.models.AggregatedActivity
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.util.UUID
import kotlin.math.max

suspend fun HealthDataService.queryAggregateRecords(forceSync: Boolean) {
    // A null result counts as disabled, the same as false.
    if (healthDataKeyManager.getReadActivityDataEnabled() != true) {
        developerLogger.d("", "")
        return
    }

    val metrics = mutableSetOf(
        StepsRecord.COUNT_TOTAL,
        ActiveCaloriesBurnedRecord.ACTIVE_CALORIES_TOTAL,
        HeartRateRecord.BPM_AVG
    )

    // Only the metrics that pass hasPermissions are requested, so a day's results can cover fewer
    // than three activity types.
    val aggregatedMetrics = metrics.filter { hasPermissions(it) }.toSet()

    if (aggregatedMetrics.isEmpty()) {
        developerLogger.d("", "")
        return
    }

    val currentTime = timeProvider.currentTime

    val currentLocalTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(currentTime.epochTime), ZoneId.systemDefault())

    val lastSyncAggregateTime = healthDataKeyManager.getLastSyncAggregateTime()

    // This throttles repeat calls: a sync 10 minutes ago with a longer interval returns here.
    if (!forceSync &&
        (currentTime.epochTime - lastSyncAggregateTime) < AGGREGATE_SYNC_INTERVAL_IN_MILLI
    ) {
        // A stored Long.MAX_VALUE makes the difference negative, so it would always pass the
        // interval check; this line lets that value go on to a sync.
        if (lastSyncAggregateTime != Long.MAX_VALUE)
            return
    }

    // The window is capped at fourteen days. A sync 3 days ago starts 3 days back, and one 20 days
    // ago starts 14 days back.
    var start =
        max(
            currentTime.epochTime - TimeInterval.fourteenDays,
            lastSyncAggregateTime
        )

    val startLocalTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault())

    val midnightDateTime =
        startLocalTime.with(LocalTime.MIDNIGHT)

    // Rounding down to local midnight, for example 15:30 to 00:00 the same day, lines the one-day
    // slices up with calendar days and with the stored startTime values.
    start =
        midnightDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    // associateBy keeps only the last fetched activity for each type, so at most one stored row
    // per type can pass its creationTime on below.
    val latestAggregatedActivity = aggregatedActivityRepository.fetchActivities(start, currentTime.epochTime).associateBy { it.activityType }

    // A null client or an empty response both lead to the buildList fallback.
    val aggregateRecords: List<AggregatedActivity> =
        healthConnectClient?.let { healthConnectClient ->
            healthConnectClient.aggregateGroupByPeriod(
                AggregateGroupByPeriodRequest(
                    metrics = aggregatedMetrics,
                    timeRangeFilter = TimeRangeFilter.between(
                        startTime = midnightDateTime,
                        endTime = currentLocalTime
                    ),
                    timeRangeSlicer = Period.ofDays(1)
                )
            )
        }?.takeIf { response ->
            response.isNotEmpty()
        }?.map { aggregationResultGroupedByPeriod ->
            aggregationResultGroupedByPeriod.toAggregatedActivityList(
                fromTime = CalculatedTime(
                    epochTime = aggregationResultGroupedByPeriod.startTime
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli(),
                    false
                ),
                toTime = CalculatedTime(
                    epochTime = aggregationResultGroupedByPeriod.endTime
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli(),
                    false
                )
            )
        }?.flatten() ?: buildList {
            // Without Health Connect results, store zero-valued daily entries for each activity type
            for (period in start..currentTime.epochTime step TimeInterval.twentyFourHours) {
                // The fallback always writes all three types, even ones filtered out by
                // permissions.
                for (activityType in listOf(
                    ActivityType.Steps,
                    ActivityType.ActiveCalories,
                    ActivityType.HeartRate
                )) {
                    // The id comes from the type ordinal and the period start, so the same type
                    // and day always get the same id string. The end is clipped to now, so the
                    // last day stops at the current time.
                    add(
                        AggregatedActivity(
                            activityId = UUID(
                                activityType.ordinal.toLong(),
                                period
                            ).toString(),
                            activityType = activityType,
                            SourcePlatform.GoogleHealthConnect,
                            0,
                            startTime = CalculatedTime(
                                epochTime = period,
                                false
                            ),
                            endTime = CalculatedTime(
                                epochTime = minOf(
                                    period + TimeInterval.twentyFourHours,
                                    currentTime.epochTime
                                ),
                                false
                            ),
                            creationTime = timeProvider.currentTime,
                            modificationTime = timeProvider.currentTime
                        )
                    )
                }
            }
        }.toList()

    aggregatedActivityRepository.insertAll(
        aggregateRecords.map { aggregatedActivity ->
            val existingActivity =
                latestAggregatedActivity[aggregatedActivity.activityType]
                    ?.takeIf { existingActivity -> existingActivity.startTime == aggregatedActivity.startTime }

            // A match needs the same type and the same startTime, so the day that was last stored
            // keeps its first creationTime and other days keep the new one.
            when (existingActivity) {
                null -> {
                    aggregatedActivity
                }

                else -> {
                    aggregatedActivity.copy(
                        creationTime = existingActivity.creationTime
                    )
                }
            }

        }
    )

    // If insertAll throws, this line is skipped, so the next call uses the same window again.
    healthDataKeyManager.saveLastSyncAggregateTime(currentTime.epochTime)
}
