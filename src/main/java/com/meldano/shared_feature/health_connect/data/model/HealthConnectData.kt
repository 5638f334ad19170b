/*
 * Wraps an exercise session with its separately computed duration, average heart rate and burned
 * calories.
 */
package com.meldano.shared_feature.health_connect.data.model

import androidx.health.connect.client.records.ExerciseSessionRecord

fun ExerciseSessionRecord.toAggregated(duration: Long, avgHeartRate: Float?, burnedCalories: Float?) =
    ExerciseAggregatedRecord(this, duration, avgHeartRate, burnedCalories)
