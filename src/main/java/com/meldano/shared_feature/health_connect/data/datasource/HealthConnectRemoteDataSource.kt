package com.meldano.shared_feature.health_connect.data.datasource

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.changes.Change
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ChangesTokenRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import com.meldano.shared_feature.health_connect.data.model.ExerciseAggregatedRecord
import com.meldano.shared_feature.health_connect.data.model.toAggregated
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.Instant
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class HealthConnectRemoteDataSource @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * The client is created on first use, not when this class is injected.
     */
    val healthConnectClient by lazy { HealthConnectClient.getOrCreate(context) }

    /**
     * Health Connect의 데이터 변경 사항을 전달하기 위한 데이터 타입
     * */
    sealed class ChangesMessage {
        data class NoMoreChanges(val nextChangesToken: String) : ChangesMessage()
        data class ChangeList(val changes: List<Change>) : ChangesMessage()
    }

    /**
     * 데이터 변경 사항을 요청하기 위한 토큰을 Health Connect로부터 받아오는 함수
     *
     * dataTypes가 비어 있으면 운동 세션, 수면 세션, 심박수, 체중 레코드를 대상으로 토큰을 요청함.
     *
     * @param dataTypes 데이터 변경 사항을 확인할 Health Connect 레코드의 종류
     * @return 데이터 변경 사항을 요청하기 위한 토큰을 [String]형태로 반환
     *
     * @see androidx.health.connect.client.records 데이터 타입
     * */
    suspend fun getChangesToken(dataTypes: Set<KClass<out Record>>): String =
        healthConnectClient.getChangesToken(
            ChangesTokenRequest(
                recordTypes = dataTypes.takeIf { it.isNotEmpty() } ?: setOf(
                    ExerciseSessionRecord::class,
                    SleepSessionRecord::class,
                    HeartRateRecord::class,
                    WeightRecord::class
                ),
            )
        )

    /**
     * 토큰을 사용하여 지난번이후로 변경된 데이터를 Health Connect로부터 받아오는 함수
     *
     * @param token getChangesToken()을 통해 Health Connect로부터 발급받은 토큰 값
     * */
    suspend fun getChanges(token: String): Flow<ChangesMessage> = flow {
        var nextChangesToken = token
        do {
            val response = healthConnectClient.getChanges(nextChangesToken)
            // An expired token cannot be resumed, so the flow fails and the caller has to start
            // over with a token from getChangesToken().
            if (response.changesTokenExpired) {
                throw IOException("Changes token has expired")
            }
            // Each page is emitted as it arrives, even when its change list is empty.
            emit(ChangesMessage.ChangeList(response.changes))
            // The token is advanced after every page, so the final NoMoreChanges carries the token
            // to store for the next call.
            nextChangesToken = response.nextChangesToken
        } while (response.hasMore)

        // 다음 토큰과 함께 변경 사항 처리가 끝났다는 신호 보내기
        emit(ChangesMessage.NoMoreChanges(nextChangesToken))
    }

    /**
     * 운동 세션별 집계 데이터를 Health Connect에 요청하는 함수
     *
     * @param records 집계 데이터를 요청하고자 하는 운동 세션 데이터
     * @param metrics 집계 받고자 하는 운동 세션 데이터
     *
     * @see androidx.health.connect.client.records 데이터 타입
     * */
    suspend fun readAggregatedRecords(
        records: List<ExerciseSessionRecord>,
        metrics: Set<AggregateMetric<*>>,
    ): List<ExerciseAggregatedRecord> {
        // An empty records list returns an empty list without calling Health Connect.
        return records.map {
            // 세션을 기록한 앱의 데이터만 집계하도록 출처를 확인
            val exerciseSourceApp = healthConnectClient.readRecord(ExerciseSessionRecord::class, it.metadata.id).record
            val response = healthConnectClient.aggregate(
                AggregateRequest(
                    metrics = metrics,
                    timeRangeFilter = TimeRangeFilter.between(it.startTime, it.endTime),
                    dataOriginFilter = setOf(exerciseSourceApp.metadata.dataOrigin)
                )
            )
            it.toAggregated(
                duration = response[ExerciseSessionRecord.EXERCISE_DURATION_TOTAL]?.toMillis()
                    ?: it.endTime.minusMillis(it.startTime.toEpochMilli()).toEpochMilli(),
                avgHeartRate = response[HeartRateRecord.BPM_AVG]?.toFloat(),
                burnedCalories = response[TotalCaloriesBurnedRecord.ENERGY_TOTAL]?.inKilocalories?.toFloat(),
            )
        }
    }

    /**
     * 지정한 패키지가 기록한 원하는 타입의 데이터를 Health Connect로부터 읽는 함수
     * */
    suspend inline fun <reified T : Record> readRecords(start: Instant, end: Instant, filterPackage: String) =
        healthConnectClient.readRecords(
            request = ReadRecordsRequest(
                T::class,
                timeRangeFilter = TimeRangeFilter.between(start, end)
            )
        ).records.filter {
            // Records are kept by exact package-name match after the read.
            it.metadata.dataOrigin.packageName == filterPackage
        }
}
