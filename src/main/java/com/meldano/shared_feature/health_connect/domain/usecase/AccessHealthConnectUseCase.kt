/*
 * Reads exercise, sleep and weight records from Health Connect, keeps only those whose data origin
 * is the HealthConnectApps.SamsungHealth package, converts them to request DTOs and uploads them
 * through the matching repository. Each type is read from its own stored accessed date up to now.
 * syncRecords moves that date forward only when the read found nothing or the upload returned
 * ApiResponse.Success, so a failed upload covers the same window again next time. Exercise records
 * are also enriched with aggregated metrics before upload, and a successful weight upload
 * refreshes the user. sync runs the three syncs concurrently on the IO dispatcher.
 */
package com.meldano.shared_feature.health_connect.domain.usecase

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter

import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleExercisesRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleSleepsRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleWeightsRecordRequest
import com.meldano.feature.lifelog.data.dto.RecordSleepRequest
import com.meldano.feature.lifelog.data.dto.Weight
import com.meldano.feature.lifelog.data.dto.WeightRecordRequest
import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.data.repository.SleepRepository
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.repository.UserRepository
import com.meldano.shared_feature.health_connect.data.datasource.HealthConnectAccessedType
import com.meldano.shared_feature.health_connect.data.datasource.HealthConnectLocalDataSource
import com.meldano.shared_feature.health_connect.data.datasource.HealthConnectRemoteDataSource
import com.meldano.shared_feature.health_connect.data.model.ExerciseAggregatedRecord

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccessHealthConnectUseCase @Inject internal constructor(
    private val localDataSource: HealthConnectLocalDataSource,
    private val remoteDataSource: HealthConnectRemoteDataSource,
    private val accessibilityUseCase: HealthConnectAccessibilityUseCase,
    private val exerciseRepository: ExerciseRepository,
    private val sleepRepository: SleepRepository,
    private val weightRepository: WeightRepository,
    private val userRepository: UserRepository,
) {
    /**
     * Duration is always requested, while average heart rate and total calories are added only
     * when their read permission is held; takeIf yields null otherwise and setOfNotNull drops it,
     * so with only heart-rate permission the set is {duration, BPM_AVG}.
     */
    private suspend fun getExerciseMetrics() = setOfNotNull(
        ExerciseSessionRecord.EXERCISE_DURATION_TOTAL,
        HeartRateRecord.BPM_AVG.takeIf {
            accessibilityUseCase.hasPermission(
                HealthPermission.getReadPermission(HeartRateRecord::class),
            )
        },
        TotalCaloriesBurnedRecord.ENERGY_TOTAL.takeIf {
            accessibilityUseCase.hasPermission(
                HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
            )
        },
    )

    /**
     * Returns null when permission is missing, when there is no accessed date or when anything
     * inside throws (getOrNull), and syncRecords then leaves the stored date alone; an empty list
     * means the read worked but nothing matched. inline plus reified is what makes T::class usable
     * here.
     */
    private suspend inline fun <reified T : Record> readRecordsWithPermissionCheck(
        accessedDateType: HealthConnectAccessedType,
    ): List<T>? {
        val permission = HealthPermission.getReadPermission(T::class)
        return if (!accessibilityUseCase.hasPermission(permission)) null else runCatching {
            // With no cached user or createdAt, 0L is passed as the creation time; createdAt must
            // be ISO-8601 for Instant.parse, and a parse error is swallowed by runCatching, giving
            // null.
            val userCreatedAt = userRepository.cachedUser.value?.createdAt
                ?.let { Instant.parse(it).toEpochMilli() } ?: 0L
            val accessedDate = localDataSource.getAccessedDate(
                type = accessedDateType,
                userCreatedAt = userCreatedAt,
            ) ?: return@runCatching null

            val healthConnectClient = remoteDataSource.healthConnectClient
            val endTimeInstant = Instant.now()
            // Filtering happens after the read, so a window that holds only other apps' records
            // becomes an empty list and still advances the accessed date.
            val packageName = HealthConnectApps.SamsungHealth.packageName
            healthConnectClient.readRecords(
                ReadRecordsRequest(
                    recordType = T::class,
                    timeRangeFilter = TimeRangeFilter.between(
                        startTime = accessedDate,
                        endTime = endTimeInstant
                    )
                )
            )
                .records
                .filter { it.metadata.dataOrigin.packageName == packageName }
        }.getOrNull()
    }

    /**
     * An exception while aggregating is turned into ApiResponse.Failure.Exception instead of
     * escaping, so the exercise date stays put and the same sessions are retried.
     */
    suspend fun syncExerciseRecords() =
        syncRecords(
            accessedDateType = HealthConnectAccessedType.LAST_READ_EXERCISE,
            readRecords = {
                readRecordsWithPermissionCheck<ExerciseSessionRecord>(
                    accessedDateType = HealthConnectAccessedType.LAST_READ_EXERCISE,
                )
            },
            recordMultiple = { records ->
                runCatching {
                    remoteDataSource.readAggregatedRecords(
                        records = records,
                        metrics = getExerciseMetrics(),
                    )
                }.fold(
                    onSuccess = {
                        exerciseRepository.recordMultiple(it.toRequest())
                    },
                    onFailure = {
                        ApiResponse.Failure.Exception(throwable = it)
                    },
                )
            },
        )

    suspend fun syncSleepRecords() =
        syncRecords(
            accessedDateType = HealthConnectAccessedType.LAST_READ_SLEEP,
            readRecords = {
                readRecordsWithPermissionCheck<SleepSessionRecord>(
                    accessedDateType = HealthConnectAccessedType.LAST_READ_SLEEP,
                )
            },
            recordMultiple = {
                sleepRepository.recordMultiple(it.toRequest())
            },
        )

    suspend fun syncWeightRecords() =
        syncRecords(
            accessedDateType = HealthConnectAccessedType.LAST_READ_WEIGHT,
            readRecords = {
                readRecordsWithPermissionCheck<WeightRecord>(
                    accessedDateType = HealthConnectAccessedType.LAST_READ_WEIGHT,
                )
            },
            recordMultiple = {
                weightRepository.recordMultiple(it.toRequest())
                    .apply {
                        // apply returns the upload response unchanged, so syncRecords still
                        // decides on the weight upload result; fetchUser runs only after a
                        // success.
                        if (this is ApiResponse.Success)
                            userRepository.fetchUser()
                    }
            },
        )

    /**
     * Shared flow for all three types, where the type-specific reading and uploading are passed in
     * as lambdas. For example, null from readRecords returns at once, an empty list stamps the
     * date, and three records stamp it only if recordMultiple answers Success.
     */
    private suspend fun <T> syncRecords(
        accessedDateType: HealthConnectAccessedType,
        readRecords: suspend () -> List<T>?,
        recordMultiple: suspend (List<T>) -> ApiResponse<Unit>,
    ) {
        val records = readRecords() ?: return
        if (records.isEmpty())
            // Nothing new counts as fully synced, so the window start moves up without any upload.
            localDataSource.setAccessedDate(type = accessedDateType)
        else
            recordMultiple(records)
                .takeIf { it is ApiResponse.Success }
                ?.run {
                    localDataSource.setAccessedDate(
                        type = accessedDateType,
                    )
                }
    }

    /**
     * The three children inherit Dispatchers.IO from the outer launch and run side by side; under
     * structured concurrency, an exception thrown in one child cancels the other two.
     */
    fun sync(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.IO) {
            launch { syncExerciseRecords() }
            launch { syncSleepRecords() }
            launch { syncWeightRecords() }
        }
    }
}

/**
 * Start and end instants are sent as their ISO-8601 toString form, and the integer exercise type
 * as a string code. Blank notes become a null memo, and the Health Connect metadata id serves as
 * uuid.
 */
private fun List<ExerciseAggregatedRecord>.toRequest() =
    MultipleExercisesRecordRequest(
        workoutRecords = map {
            ExerciseRecordRequest(
                duration = it.duration,
                endedAt = it.record.endTime.toString(),
                startedAt = it.record.startTime.toString(),
                code = it.record.exerciseType.toString(),
                memo = it.record.notes?.takeIf { it.isNotBlank() },
                uuid = it.record.metadata.id,
                avgHeartRate = it.avgHeartRate,
                burnedCalories = it.burnedCalories,
            )
        },
    )

/**
 * Only id and time bounds are sent for sleep; sleep stages in the record are not mapped.
 */
private fun List<SleepSessionRecord>.toRequest() =
    MultipleSleepsRecordRequest(
        sleepRecords = map {
            RecordSleepRequest(
                uuid = it.metadata.id,
                startedAt = it.startTime.toString(),
                endedAt = it.endTime.toString(),
            )
        }
    )

/**
 * Weight is converted to kilograms and narrowed from Double to Float, so a value like 72.35 kg is
 * sent as a Float with possible rounding in low digits.
 */
private fun List<WeightRecord>.toRequest() =
    MultipleWeightsRecordRequest(
        weightRecords = map {
            WeightRecordRequest(
                weight = Weight(value = it.weight.inKilograms.toFloat()),
                measuredAt = it.time.toString(),
                uuid = it.metadata.id,
            )
        }
    )
