/*
 * Releases the values of a stored test glucose preset in batches as their measured times pass.
 * Each run decodes the preset JSON from the data store and takes the values from the saved next
 * index up to the first one measured after now. It then writes that batch as JSON, advances the
 * index and schedules itself again after the preset's interval. Runs chain through unique work, so
 * at most one run is pending.
 */
package com.meldano.global.data.cgm.controller.test

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.meldano.foundation.datastore.DataStore
import com.meldano.global.data.cgm.model.TestSensorPreset
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.util.concurrent.TimeUnit
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

@HiltWorker
class ReadTestGlucoseWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted private val parameters: WorkerParameters,
    private val dataStore: DataStore,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // 1. Json으로 JSON 문자열을 TestSensorPreset으로 파싱
        // 2. DataStore에서 읽은 index부터 현재 시간 이전의 입력값 꺼내서 measuredMillis 서치
        // 3. encodeToString 후 postedGlucoseValues 업데이트
        // 4. nextPostIndex 업데이트
        // 5. Worker 반복 등록

        val rawText = with (Json.Default) { runCatching { decodeFromString<TestSensorPreset>(dataStore.getStringData("testSensorPreset")) }.getOrNull() }

        // An undecodable preset ends the chain with failure, and no next run is scheduled.
        if (rawText == null) {
            return Result.failure()
        }

        val nextPostIndex = dataStore.getIntData(NEXT_POST_INDEX_KEY)
        val lastIndex = rawText.glucoseValues.size

        // Once every value has been posted, the run succeeds without rescheduling and the chain
        // stops. For example, 5 values with index 5 stops here.
        if (nextPostIndex > lastIndex - 1) {
            return Result.success()
        }

        val now = System.currentTimeMillis()
        // This is the first value still in the future, or the list size when all are past. For
        // example, times 10, 20 and 30 with now 25 give 2.
        val index = rawText.glucoseValues.indexOfFirst {
            now < it.measuredMillis
        }.takeIf { it != -1} ?: rawText.glucoseValues.size

        val rawTextSubList = rawText.glucoseValues.subList(nextPostIndex, index)

        Timber.tag(TAG).d("index:$nextPostIndex / $rawTextSubList")

        // This overwrites the posted batch rather than appending, so only this run's values
        // remain. An empty batch is stored as [].
        dataStore.setStringData(POSTED_GLUCOSE_VALUES_KEY, Json.Default.encodeToString(rawTextSubList))

        dataStore.setIntData(NEXT_POST_INDEX_KEY, nextPostIndex + rawTextSubList.size)


        // Worker 반복 등록
        registerNextWorker(context, rawText.interval)

        return Result.success()
    }

    companion object {
        private const val TAG = "ReadTestGlucoseWorker"

        const val POSTED_GLUCOSE_VALUES_KEY = "postedGlucoseValues"

        const val NEXT_POST_INDEX_KEY = "nextPostIndex"

        fun registerNextWorker(context: Context, delay: Long) {
            // Request build
            val workAfter = OneTimeWorkRequestBuilder<ReadTestGlucoseWorker>()
                .setInitialDelay(delay, TimeUnit.SECONDS)
                .addTag("testCgmWorker")
                .build()

            val workManager = WorkManager.getInstance(context)

            // 이전에 만들어진 ReadTestGlucoseWorker는 지우고 재생성
            workManager.enqueueUniqueWork(
                "ReadTestGlucoseWorker",
                ExistingWorkPolicy.REPLACE,
                workAfter,
            )
        }
    }
}
