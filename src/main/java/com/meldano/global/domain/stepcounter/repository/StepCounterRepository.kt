/*
 * Stores raw step-counter sensor readings locally and turns them into daily totals and per-minute
 * walking records, and schedules WorkManager jobs for syncing, daily reset and delayed patches. A
 * sensor callback set here inserts a UTC-timestamped reading whenever the registered or the
 * triggered flag is set, and collectStepCounter recomputes today's total each time the stored list
 * changes. getSteps and getWalkingRecordList use one counting rule: consecutive rises of 1 to 30
 * count, a drop counts the new reading if it lies in that range, and anything else adds nothing.
 * Registering sets the registered flag and clears the one-shot trigger flag. Unregistering removes
 * the listener, calls delete with the day-before-yesterday boundary and cancels the sync and reset
 * jobs by the unique names used to enqueue them.
 */
package com.meldano.global.domain.stepcounter.repository

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.database.entity.StepCounterEntity
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.iso8601StringToLocalDateTime
import com.meldano.global.data.extension.secondsToIso8601String
import com.meldano.global.data.model.DailyStepsDto
import com.meldano.global.data.model.ExerciseRecordPatchRequest
import com.meldano.global.data.model.StepCounterDto
import com.meldano.global.data.model.WalkingRecord
import com.meldano.global.domain.stepcounter.datasource.StepCounterLocalDataSource
import com.meldano.global.domain.stepcounter.datasource.StepCounterRemoteDataSource
import com.meldano.global.domain.stepcounter.sensor.StepCounterSensor
import com.meldano.global.domain.stepcounter.worker.StepCounterPatchWorker
import com.meldano.global.domain.stepcounter.worker.StepCounterResetWorker
import com.meldano.global.domain.stepcounter.worker.StepCounterSyncWorker
import com.meldano.global.domain.worker.enqueueNotificationWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.meldano.foundation.analytics.trackWithReceiver

/**
 * Local reads and writes go through localDataSource and server calls through remoteDataSource;
 * this class adds time boundaries, the counting rule and job scheduling on top.
 */
class StepCounterRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val localDataSource: StepCounterLocalDataSource,
    private val remoteDataSource: StepCounterRemoteDataSource
) {
    /**
     * Built from the injected application context, so every job enqueued here goes to the
     * process-wide WorkManager.
     */
    private val workManager: WorkManager = WorkManager.getInstance(context)

    /**
     * 걸음 수 센서 등록 여부 값
     */
    val isStepCounterRegistered = localDataSource.isStepCounterRegistered

    /**
     * 걸음 수 측정 Trigger 여부 값
     */
    internal val isStepCounterTriggered = localDataSource.isStepCounterTriggered

    /**
     * 걸음 수
     */
    val stepCounter = localDataSource.stepCounter

    /**
     * 걸음 수 동기화 시간
     */
    val stepCounterSyncTime: Flow<String> = localDataSource.stepCounterSyncTime

    /**
     * 걸음 수 로깅 시간
     */
    val stepCounterLoggingTime: Flow<String> = localDataSource.stepCounterLoggingTime

    /**
     * 걸음 수 기록 자리키 값
     */
    val stepCounterSyncCursorId: Flow<Long> = localDataSource.stepCounterSyncCursorId

    /**
     * 걸음 수 리스트
     */
    val stepCounterListFlow: Flow<List<StepCounterEntity>> =
        localDataSource.stepCounterListFlow

    private suspend fun getStepCounterList(from: String, to: String): List<StepCounterEntity> {
        return localDataSource.getStepCounterList(from, to)
    }

    private suspend fun getStepCounterList(cursorId: Long): List<StepCounterEntity> {
        return localDataSource.getStepCounterList(cursorId)
    }

    /**
     * Splits readings into consecutive one-minute windows starting at the first reading's time. A
     * window is produced even when no reading falls in it, so the result has one entry per minute
     * of the span. Expects a non-empty list in startedAt order, because the span comes from the
     * first and last entries. Example: readings from 10:00:00 to 10:02:30 give windows
     * 10:00–10:01, 10:01–10:02 and 10:02–10:03.
     */
    private fun createStepCounterBlockList(stepCounterList: List<StepCounterEntity>): List<List<StepCounterEntity>> {
        val stepCounterTimeIntervalList = mutableListOf<MutableList<StepCounterEntity>>()
        val startDateTime = LocalDateTime.ofInstant(
            Instant.parse(stepCounterList.first().startedAt),
            ZoneOffset.UTC
        )
        val endDateTime = LocalDateTime.ofInstant(
            Instant.parse(stepCounterList.last().startedAt),
            ZoneOffset.UTC
        )

        // 1분 단위 구간
        var step = 1L
        // Latest reading seen before the current block, used as its baseline.
        var prevReading: StepCounterEntity? = null
        while (true) {
            // Both ends are inclusive in the filter below, so a reading exactly on a minute
            // boundary lands in two adjacent windows.
            val from = startDateTime.plusMinutes(step - 1)
            val to = startDateTime.plusMinutes(step)

            // 같은 걸음 수 값은 하나만 남김
            val inBlockList = stepCounterList.filter {
                val startDateTime = LocalDateTime.ofInstant(
                    Instant.parse(it.startedAt),
                    ZoneOffset.UTC
                )
                startDateTime.isEqual(from) ||
                        startDateTime.isEqual(to) ||
                        startDateTime.isAfter(from) &&
                        startDateTime.isBefore(to)
            }
            val carried = prevReading
            // The previous window's last reading is put first as the baseline, so the rise across
            // the boundary is counted in this window. The identity check skips it when that same
            // object already opens this window because it sat on the shared boundary. distinctBy
            // keeps the first entry for each step value, so the baseline survives and later
            // repeats of the same value are dropped.
            val timeIntervalList = ((if (carried != null && inBlockList.firstOrNull() !== carried) listOf(carried) else emptyList()) + inBlockList)
                .toMutableList().distinctBy { it.steps }
            // An empty window leaves the baseline unchanged, so it carries across idle minutes to
            // the next window that has readings.
            if (inBlockList.isNotEmpty()) prevReading = inBlockList.last()

            stepCounterTimeIntervalList.add(timeIntervalList as MutableList<StepCounterEntity>)

            step += 1
            // Checked after the window is added, so the window that contains the last reading is
            // always included. Example: last reading at 10:02:00 gives a final window 10:02–10:03
            // before the loop stops.
            if (to.isAfter(endDateTime)) break
        }

        return stepCounterTimeIntervalList
    }

    /**
     * Schedules a single StepCounterPatchWorker after the given delay, passing the record id and
     * time range as input data. REPLACE means a new call with the same name drops any job still
     * pending under that name.
     */
    private fun enqueueStepCounterPatchWorker(
        workManager: WorkManager,
        recordId: Long,
        from: String,
        to: String,
        delay: Duration,
        uniqueWorkName: String
    ) {
        val data = Data.Builder()
            .putLong("StepCounterPatchRecordId", recordId)
            .putString("StepCounterPatchFrom", from)
            .putString("StepCounterPatchTo", to)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<StepCounterPatchWorker>()
            .setInitialDelay(delay)
            .setInputData(data)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Midnight is taken in the device's zone and then written as UTC. Example: in a UTC+9 zone,
     * local midnight comes out as 15:00:00.000Z on the previous UTC day. This string is used as
     * the lower bound of today's total.
     */
    internal fun getCurrentDateAt(): String {
        return DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
            .format(
                ZonedDateTime.now()
                    .truncatedTo(ChronoUnit.DAYS)
                    .toInstant()
                    .atZone(ZoneOffset.UTC)
            )
    }

    internal suspend fun insertStepCounter(stepCounterEntity: StepCounterEntity) {
        localDataSource.insertStepCounter(stepCounterEntity)
    }

    /**
     * Sends a debug analytics event with the current epoch milliseconds, the patched step count,
     * the last stored sync time and the record id. It runs before the network call, so the event
     * is sent even if the patch then fails.
     */
    private suspend fun loggingPatchExercise(recordId: Long, request: ExerciseRecordPatchRequest) {
        val loggingTime = Instant.now().toEpochMilli().toString()
        val patchStepCounter = request.steps.toString()
        val stepCounterSyncTime = stepCounterSyncTime.first()

        AnalyticsEventType.debug_step_counter_patch_exercise
            .trackWithReceiver(
                mapOf(
                    "logging_time" to loggingTime,
                    "patch_step_counter" to patchStepCounter,
                    "step_counter_sync_time" to stepCounterSyncTime,
                    "record_id" to recordId.toString()
                )
            )
    }

    /**
     * The flag is set only after the listener is attached, so a failure while registering leaves
     * it unchanged.
     */
    private suspend fun registerStepCounterSensorListener() {
        registerStepCounterSensorListenerImpl()
        setIsStepCounterRegistered(true)
    }

    private fun registerStepCounterSensorListenerImpl() {
        // The callback starts a new coroutine in the application scope for each reading, so
        // inserts do not depend on the caller's scope.
        StepCounterSensor.onStepCounterChange = {
                applicationScope.launch {
                    val isStepCounterRegistered = isStepCounterRegistered.first()
                    val isStepCounterTriggered = isStepCounterTriggered.first()

                    // The flags are read again on every reading, so clearing both stops storage
                    // without detaching the sensor.
                    if (isStepCounterRegistered || isStepCounterTriggered) {
                        val stepCounterEntity = StepCounterEntity(
                            steps = it,
                            startedAt = getCurrentDateTimeAt()
                        )

                        insertStepCounter(stepCounterEntity)
                    }
                }
            }
        StepCounterSensor.registerListener(context)
    }

    private inline fun <reified T : CoroutineWorker> repeatPatchStepCounterWorker(
        workManager: WorkManager,
        uniqueWorkName: String,
        recordId: Long,
        from: String,
        to: String,
        delay: Duration
    ) {
        val data = Data.Builder()
            .putLong("StepCounterPatchRecordId", recordId)
            .putString("StepCounterPatchFrom", from)
            .putString("StepCounterPatchTo", to)
            .build()

        val workRequest = OneTimeWorkRequestBuilder<T>()
            .setInitialDelay(delay)
            .setInputData(data)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    private inline fun <reified T : CoroutineWorker> repeatResetStepCounterWorker(
        workManager: WorkManager,
        uniqueWorkName: String
    ) {
        val now = ZonedDateTime.now()
        var delay = Duration.between(
            now,
            now.truncatedTo(ChronoUnit.DAYS).plusDays(1)
        )

        if (delay.seconds <= 0L) {
            delay = Duration.ofHours(24L).plus(delay)
        }

        val request = OneTimeWorkRequestBuilder<T>()
            .setInitialDelay(delay)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private inline fun <reified T : CoroutineWorker> repeatSyncStepCounterWorker(
        workManager: WorkManager,
        uniqueWorkName: String,
        repeatMinute: Long
    ) {
        val delay = Duration.ofMinutes(repeatMinute)
        val workRequest = OneTimeWorkRequestBuilder<T>()
            .setInitialDelay(delay)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    private suspend fun setIsStepCounterRegistered(value: Boolean) {
        localDataSource.setIsStepCounterRegistered(value)
    }

    internal suspend fun setStepCounter(value: Long) {
        localDataSource.setStepCounter(value)
    }

    /**
     * The work runs in a launched coroutine, so the caller returns before the listener is removed
     * or the jobs are cancelled.
     */
    private fun unregisterStepCounterSensorListenerImpl(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            StepCounterSensor.unregisterListener()

            delete(
                from = getDayBeforeYesterdayAt()
            )

            // These names must stay equal to the ones used in enqueueStepCounterSyncWorker and
            // enqueueStepCounterResetWorker, or the jobs will not be cancelled.
            workManager.cancelUniqueWork("StepCounterSyncWorker")
            workManager.cancelUniqueWork("StepCounterResetWorker")
        }
    }

    /**
     * Does nothing unless a flag is set. Otherwise it re-arms the sync and reset jobs and then
     * suspends in collect for the lifetime of the given scope.
     */
    fun collectStepCounter(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val isStepCounterRegistered = isStepCounterRegistered.first()
            val isStepCounterTriggered = isStepCounterTriggered.first()

            if (isStepCounterRegistered || isStepCounterTriggered) {
                enqueueStepCounterSyncWorker(workManager)
                enqueueStepCounterResetWorker(workManager)

                // Each emission recomputes the total from local midnight (as UTC) to now, rather
                // than adding only the new reading.
                stepCounterListFlow.collect {
                    val currentDateAt = getCurrentDateAt()
                    val currentDateTimeAt = getCurrentDateTimeAt()
                    val steps = getSteps(
                        from = currentDateAt,
                        to = currentDateTimeAt
                    )

                    setStepCounter(steps)
                }
            }
        }
    }

    suspend fun delete(from: String) {
        localDataSource.delete(from)
    }

    fun enqueueNotificationWorker() {
        enqueueNotificationWorker(workManager)
    }

    /**
     * Runs StepCounterResetWorker once at the next local midnight. Example: called at 22:30 local
     * time, the delay is 1h30m. Enqueueing again replaces the pending job and restarts the timer.
     */
    fun enqueueStepCounterResetWorker(workManager: WorkManager) {
        val uniqueWorkName = "StepCounterResetWorker"

        val now = ZonedDateTime.now()
        var delay = Duration.between(
            now,
            now.truncatedTo(ChronoUnit.DAYS).plusDays(1)
        )

        // Guards against a zero or negative gap by pushing the run a day later.
        if (delay.seconds <= 0L) {
            delay = Duration.ofHours(24L).plus(delay)
        }

        val workRequest = OneTimeWorkRequestBuilder<StepCounterResetWorker>()
            .setInitialDelay(delay)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Schedules a single sync one minute ahead. Because of REPLACE, each new call pushes the
     * pending run out by another minute.
     */
    fun enqueueStepCounterSyncWorker(workManager: WorkManager) {
        val uniqueWorkName = "StepCounterSyncWorker"

        val delay = Duration.ofMinutes(1L)
        val workRequest = OneTimeWorkRequestBuilder<StepCounterSyncWorker>()
            .setInitialDelay(delay)
            .build()

        workManager.enqueueUniqueWork(
            uniqueWorkName,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * The pattern writes a literal 'Z' and no offset, so it is only correct for a UTC time, which
     * is what is passed here.
     */
    fun getCurrentDateTimeAt(): String {
        return DateTimeFormatter.ofPattern(DATE_TIME_FORMAT).format(ZonedDateTime.now(ZoneOffset.UTC))
    }

    suspend fun getDailySteps(): ApiResponse<DailyStepsDto>? {
        return remoteDataSource.getDailySteps()
    }

    /**
     * Same local-midnight-to-UTC conversion as getCurrentDateAt, moved back two days. It is used
     * as the boundary for delete when unregistering.
     */
    fun getDayBeforeYesterdayAt(): String {
        return DateTimeFormatter.ofPattern(DATE_TIME_FORMAT)
            .format(
                ZonedDateTime.now()
                    .truncatedTo(ChronoUnit.DAYS)
                    .minusDays(2)
                    .toInstant()
                    .atZone(ZoneOffset.UTC)
            )
    }

    suspend fun getLastStepCounter(): StepCounterEntity? {
        return localDataSource.getLastStepCounter()
    }

    /**
     * Sums the readings between from and to with the shared rule. Example: readings 100, 105, 150,
     * 3, 10 give +5, skip 45, +3 for the drop to 3, and +7, so the total is 15. Fewer than two
     * readings return 0.
     */
    suspend fun getSteps(from: String, to: String): Long {
        val stepCounterList = getStepCounterList(from, to)

        if (stepCounterList.size <= 1) return 0

        var steps = 0L
        var prevStepCounter = stepCounterList.first()

        stepCounterList.forEachIndexed { index, stepCounter ->
            if (index > 0) {
                val stepsBySec = (stepCounter.steps - prevStepCounter.steps)

                // A rise of 0 or above 30, or a drop to a value outside 1..30, adds nothing. In
                // every case the reading still becomes the new baseline.
                when {
                    stepsBySec <= APPLICABLE_STEPS_RANGE.last &&
                            stepsBySec >= APPLICABLE_STEPS_RANGE.first -> {
                        steps += stepsBySec
                    }

                    stepsBySec < 0 &&
                            stepCounter.steps >= APPLICABLE_STEPS_RANGE.first &&
                            stepCounter.steps <= APPLICABLE_STEPS_RANGE.last -> {
                        steps += stepCounter.steps
                    }
                }

                prevStepCounter = stepCounter
            }
        }

        return steps
    }

    /**
     * Builds one WalkingRecord per one-minute window that holds at least two readings, using the
     * same counting rule as getSteps. The raw readings are returned alongside the records they
     * were built from.
     */
    suspend fun getWalkingRecordList(cursorId: Long): Pair<List<WalkingRecord>, List<StepCounterEntity>> {
        val records = mutableListOf<WalkingRecord>()
        val stepCounterList = getStepCounterList(cursorId)

        if (stepCounterList.size <= 1) return Pair(emptyList(), emptyList())

        createStepCounterBlockList(stepCounterList).forEach { list ->
            if (list.size > 1) {
                var steps = 0L
                var prevStepCounter = list.first()

                list.forEachIndexed { index, stepCounter ->
                    if (index > 0) {
                        val stepsBySec = (stepCounter.steps - prevStepCounter.steps)

                        when {
                            stepsBySec <= APPLICABLE_STEPS_RANGE.last &&
                                    stepsBySec >= APPLICABLE_STEPS_RANGE.first -> {
                                steps += stepsBySec
                            }

                            stepsBySec < 0 &&
                                    stepCounter.steps >= APPLICABLE_STEPS_RANGE.first &&
                                    stepCounter.steps <= APPLICABLE_STEPS_RANGE.last -> {
                                steps += stepCounter.steps
                            }
                        }

                        prevStepCounter = stepCounter
                    }
                }

                // epochSecond drops the milliseconds, so record bounds are whole seconds.
                val from = Instant.parse(list.first().startedAt).epochSecond.secondsToIso8601String()
                val to = Instant.parse(list.last().startedAt).epochSecond.secondsToIso8601String()

                records.add(WalkingRecord(steps, from, to))
            }
        }

        return Pair(records, stepCounterList)
    }

    suspend fun patchExercise(recordId: Long, request: ExerciseRecordPatchRequest): ApiResponse<Unit>? {
        loggingPatchExercise(recordId, request)

        return remoteDataSource.patchExercise(recordId, request)
    }

    /**
     * The delay is the time from now until the window's end. Example: now 10:00 and to 10:30 give
     * a 30-minute delay, so the worker runs once the window has closed.
     */
    fun patchStepCounter(
        recordId: Long,
        from: String,
        to: String,
        uniqueWorkName: String
    ) {
        val delay = Duration.between(
            getCurrentDateTimeAt().iso8601StringToLocalDateTime(),
            to.iso8601StringToLocalDateTime()
        )

        enqueueStepCounterPatchWorker(
            workManager,
            recordId,
            from,
            to,
            delay,
            uniqueWorkName
        )
    }

    fun registerStepCounter(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val isStepCounterRegistered = isStepCounterRegistered.first()
            val isStepCounterTriggered = isStepCounterTriggered.first()

            if (isStepCounterRegistered || isStepCounterTriggered) {
                registerStepCounterSensorListener()
                // The trigger flag is cleared only after registration has set the registered flag,
                // so storage is never left with neither flag set.
                setIsStepCounterTriggered(false)
            }
        }
    }

    suspend fun setIsStepCounterTriggered(value: Boolean) {
        localDataSource.setIsStepCounterTriggered(value)
    }

    suspend fun setStepCounterLoggingTime(value: String) {
        localDataSource.setStepCounterLoggingTime(value)
    }

    suspend fun setStepCounterSyncCursorId(value: Long) {
        localDataSource.setStepCounterSyncCursorId(value)
    }

    suspend fun setStepCounterSyncTime(value: String) {
        localDataSource.setStepCounterSyncTime(value)
    }

    suspend fun setWalkingRecords(body: StepCounterDto): ApiResponse<Unit>? {
        return remoteDataSource.setWalkingRecords(body)
    }

    /**
     * The registered flag is cleared here right away, while the listener removal launched above
     * may still be running.
     */
    suspend fun unregisterStepCounterSensorListener(coroutineScope: CoroutineScope) {
        unregisterStepCounterSensorListenerImpl(coroutineScope)
        setIsStepCounterRegistered(false)
    }

    companion object {
        const val DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}

const val MIN_APPLICABLE_STEPS = 1L

const val MAX_APPLICABLE_STEPS = 30L

/**
 * The inclusive range 1..30 bounds both the rise accepted between two readings and the value
 * accepted after a drop.
 */
val APPLICABLE_STEPS_RANGE = MIN_APPLICABLE_STEPS..MAX_APPLICABLE_STEPS
