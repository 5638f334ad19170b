/*
 * Keeps a notification updated with the latest glucose value, its trend icon and the step count,
 * from a foreground worker. doWork first promotes the worker to foreground using a snapshot of the
 * repositories' current values. It then starts step-counter registration and collection, CGM
 * monitoring and glucose alerts in its IO scope. Last, it combines four streams so that each
 * change either re-posts the notification or, when there is neither a sensor nor a registered step
 * counter, stops the worker. The snapshot path and the streaming path both build their content
 * through createGlucoseStepCounterData, so the two produce matching notifications.
 */
package com.meldano.global.domain.worker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.meldano.global.data.alarm.model.GlucoseStepCounterData
import com.meldano.global.data.alarm.usecase.NotificationUseCase
import com.meldano.global.data.cgm.model.CgmReading
import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.model.OptionalGlucoseValue
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.domain.cgm.CgmConnectionMonitor
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.global.domain.cgm.usecase.ShowGlucoseNotificationUseCase
import com.meldano.global.domain.cgm.usecase.StopNotificationWorkerUseCase
import com.meldano.global.domain.stepcounter.repository.StepCounterRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose

/**
 * Context and WorkerParameters are supplied per run through assisted injection, and the
 * repositories and use cases come from the dependency graph.
 */
@HiltWorker
class NotificationWorker @AssistedInject constructor(
    @Assisted val context: Context,
    @Assisted parameters: WorkerParameters,
    internal val stepCounterRepository: StepCounterRepository,
    private val cgmRepository: CgmRepository,
    internal val stopNotificationWorkerUseCase: StopNotificationWorkerUseCase,
    internal val notificationUseCase: NotificationUseCase,
    private val cgmMonitor: CgmConnectionMonitor,
    private val registerCgmLocalNotificationUseCase: ShowGlucoseNotificationUseCase,
) : CoroutineWorker(context, parameters) {

    /**
     * Resolved from the runtime class, so a subclass would log under its own name.
     */
    internal val tag = this::class.java.simpleName

    /**
     * Returns block(this) when condition holds and the receiver unchanged otherwise. The bound T :
     * R lets the unchanged receiver be returned as R.
     */
    private fun <T : R, R> T.conditionApply(
        condition: Boolean,
        block: (T) -> R,
    ): R =
        if (condition) block(this)
        else this

    /**
     * The value glucoseStepCounterChannelId is passed as the ForegroundInfo notification id.
     */
    private fun createForegroundInfo(glucoseStepCounterData: GlucoseStepCounterData): ForegroundInfo {
        val notification = notificationUseCase.createNotification(glucoseStepCounterData)

        // The service-type bitmask starts at 0, and each type is OR-ed in only when its SDK level
        // is reached and its permissions are granted. For example, on API 34 with both Bluetooth
        // permissions and the health permission but not data sync, the result is CONNECTED_DEVICE
        // or HEALTH. If nothing qualifies, the mask stays 0.
        return if (upperSDK(Build.VERSION_CODES.Q)) {
            var serviceType = 0

            if (upperSDK(Build.VERSION_CODES.S) &&
                hasPermissionAll(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            ) {
                serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            }
            if (upperSDK(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) &&
                hasPermissionAll(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC)
            ) {
                serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            }
            if (upperSDK(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) &&
                hasPermissionAll(Manifest.permission.FOREGROUND_SERVICE_HEALTH)
            ) {
                serviceType = serviceType or ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH
            }
            ForegroundInfo(
                notificationUseCase.glucoseStepCounterChannelId,
                notification,
                serviceType
            )
        } else {
            // Below Q, the constructor without a service type is used.
            ForegroundInfo(
                notificationUseCase.glucoseStepCounterChannelId,
                notification,
            )
        }
    }

    /**
     * Returns empty data when no sensor exists and no step counter is registered. Otherwise the
     * glucose fields come from getDisplayGlucoseAndTrend, and the step count is dropped to null
     * whenever the counter is not registered.
     */
    internal fun createGlucoseStepCounterData(
        stepCounter: Long?,
        isStepCounterRegistered: Boolean,
        latestCgm: CgmReading?,
        currentSensor: CgmSensor?,
    ): GlucoseStepCounterData {
        return if (currentSensor == null && !isStepCounterRegistered) {
            GlucoseStepCounterData()
        } else {
            // Reads the repository's current sensor rather than the currentSensor argument. With
            // no sensor but a registered counter, both glucose fields are null.
            val (displayValue, visibleTrend) = getDisplayGlucoseAndTrend(latestCgm)
            GlucoseStepCounterData(
                displayValue,
                visibleTrend,
                if (isStepCounterRegistered) stepCounter else null,
            )
        }
    }

    private fun getDisplayGlucoseAndTrend(
        latestCgmReading: CgmReading?,
    ): Pair<String?, Int?> {
        val sensor = cgmRepository.sensorStream.value
        return if (sensor != null) {
            // A missing unit becomes an empty string. The sensor device's min and max bound the
            // value that toDisplayGlucose formats.
            val displayGlucose = (OptionalGlucoseValue(
                    latestCgmReading?.glucose?.value,
                    latestCgmReading?.glucose?.unit?.text ?: "",
                    sensor.device.minGlucose,
                    sensor.device.maxGlucose,
                )).toDisplayGlucose()
            Pair(
                displayGlucose.getDisplayValue(context),
                if (displayGlucose.visibleTrend && latestCgmReading != null) {
                    latestCgmReading.trendType?.drawableRes
                } else null
            )
        } else Pair(null, null)
    }

    /**
     * Returns true only if every listed permission is granted; with no arguments, all() returns
     * true.
     */
    private fun hasPermissionAll(vararg permissions: String): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    private fun notifyGlucoseStepCounter(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // combine emits only after each of the four flows has emitted at least once, then
            // again on every later change to any of them.
            combine(
                stepCounterRepository.stepCounter,
                stepCounterRepository.isStepCounterRegistered,
                cgmRepository.lastCgmReadingStream,
                cgmRepository.sensorStream,
            ) { stepCounter, isStepCounterRegistered, latestCgm, currentSensor ->
                Timber.d("$tag, stepCounter: $stepCounter, isStepCounterRegistered: $isStepCounterRegistered, " +
                                "latestCgm: $latestCgm, currentSensor: $currentSensor, ")
                // This is the same empty case that createGlucoseStepCounterData tests. Here it
                // stops the worker instead of posting empty content.
                if (currentSensor == null && !isStepCounterRegistered) {
                    stopNotificationWorkerUseCase.stop()
                } else {
                    notificationUseCase.notify(
                        createGlucoseStepCounterData(
                            stepCounter,
                            isStepCounterRegistered,
                            latestCgm,
                            currentSensor
                        )
                    )
                }
            }.collect()
        }
    }

    /**
     * firstOrNull suspends until each step flow emits, giving null if the flow completes without
     * emitting. An unknown registration state counts as false. The CGM values are read directly
     * from the StateFlow snapshots.
     */
    private suspend fun setForegroundOneTime() {
        val stepCounter = stepCounterRepository.stepCounter.firstOrNull()
        val isStepCounterRegistered = stepCounterRepository.isStepCounterRegistered.firstOrNull() ?: false
        setForeground(
            createForegroundInfo(
                createGlucoseStepCounterData(
                    stepCounter = stepCounter,
                    isStepCounterRegistered = isStepCounterRegistered,
                    latestCgm = cgmRepository.lastCgmReadingStream.value,
                    currentSensor = cgmRepository.sensorStream.value,
                )
            )
        )
    }

    /**
     * Compares the device SDK with the argument. The annotation lets lint treat calls as version
     * checks.
     */
    @ChecksSdkIntAtLeast(api = 34)
    private fun upperSDK(buildSdk: Int): Boolean = Build.VERSION.SDK_INT >= buildSdk

    /**
     * The order matters: the worker is promoted to foreground before any long-running collection
     * begins.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        setForegroundOneTime()

        // Awaiting here makes registration finish before step collection starts in the next call.
        async {
            stepCounterRepository.registerStepCounter(this)
        }.await()
        stepCounterRepository.collectStepCounter(this)
        cgmMonitor.start()
        registerCgmLocalNotificationUseCase.collectLatestCgm(applicationContext, this)
        // The collector launched here is a child of the withContext scope. doWork therefore
        // returns Result.success() only after that collector ends.
        notifyGlucoseStepCounter(this)
        Result.success()
    }

    /**
     * Uses empty data, so WorkManager gets foreground info without reading any repository.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo =
        createForegroundInfo(GlucoseStepCounterData())

    companion object {
        // Same text as the unique work name used in enqueueNotificationWorker.
        const val NOTIFICATION_WORKER = "NotificationWorker"
    }
}

/**
 * On API 33 and above, the request is expedited and falls back to normal work when the expedited
 * quota is exhausted. REPLACE cancels any existing work under the same unique name before this one
 * starts.
 */
fun enqueueNotificationWorker(workManager: WorkManager) {
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(NotificationWorker::class.java)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        oneTimeWorkRequest.setExpedited(
            policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        )
    }

    workManager.enqueueUniqueWork(
        "NotificationWorker",
        ExistingWorkPolicy.REPLACE,
        oneTimeWorkRequest.build(),
    )
}
