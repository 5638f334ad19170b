/*
 * Holds a status view of the health data service: whether it is activated, the last refresh times
 * for workouts, aggregates, sleep and overall, and a Boolean per configured operation.
 */
package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.coresdk.cgmkit.health.enums.SupportedHealthDataOperation

data class HealthDataStatusSnapshot(
        val isServiceActivated: Boolean,
        val lastRefreshWorkoutTimeStamp: CalculatedTime,
        val lastRefreshAggregateTimeStamp: CalculatedTime,
        val lastRefreshSleepTimeStamp: CalculatedTime,
        val lastRefreshTimeStamp: CalculatedTime,
        val configuredOperationStatus: Map<SupportedHealthDataOperation, Boolean>
)
