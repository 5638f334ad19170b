/*
 * Watches the CGM repository streams after start() and turns their changes into side effects.
 * These include starting and stopping sensor monitoring, syncing readings locally and to a watch
 * client, showing status notifications, unregistering an expired sensor, and scheduling or
 * cancelling delayed local alarms through WorkManager. start() launches one parent job on the
 * application scope, and five collectors run as its children. When the sensor disappears, that
 * parent is cancelled, which stops all five collectors. They stay stopped until start() is called
 * again. The parent job and the lazily created watch client are the shared mutable state.
 */
package com.meldano.global.domain.cgm

import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.meldano.common_ui.R
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.foundation.wearable.hasPastaWatch
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.alarm.model.dataLossAlarmCategory
import com.meldano.global.data.cgm.controller.CgmController
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.cgm.usecase.GetSensorStateUseCase
import com.meldano.global.domain.cgm.usecase.HandleSensorConnectionUseCase
import com.meldano.global.domain.cgm.usecase.SyncCgmUseCase
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.cgm.worker.ShowLocalCgmNotificationWorker
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.ShowCgmNotificationUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Singleton, so every caller shares one monitoring job and at most one watch client created
 * through initWatchDataClientIfHasWatch.
 */
@Singleton
class CgmConnectionMonitor @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val resource: AccessResourceUseCase,
    private val controller: CgmController,
    private val cgmRepository: CgmRepository,
    private val controlCgmWorkerUseCase: HandleSensorConnectionUseCase,
    private val syncCgmUseCase: SyncCgmUseCase,
    private val getSensorStateUseCase: GetSensorStateUseCase,
    private val unregisterUseCase: UnregisterUseCase,
    private val showNotificationUseCase: ShowCgmNotificationUseCase,
) {

    /**
     * Parent of all collector coroutines. start() checks whether it is active, and a null sensor
     * cancels it.
     */
    private var jobMonitoring: Job? = null
    /**
     * Stays null unless a watch is present. It is reset to null when the sensor goes away, so the
     * next sensor or reading can create a fresh client.
     */
    private var watchDataClient: CgmWatchDataClient? = null
    /**
     * Makes the null-check and creation in initWatchDataClientIfHasWatch atomic. Both the sensor
     * collector and the reading collector call it concurrently.
     */
    private val watchClientMutex = Mutex()

    private val tag: String = CgmConnectionMonitor::class.java.simpleName

    /**
     * Has no initial delay, so the alarm fires as soon as WorkManager runs it. With REPLACE under
     * the alarm-type name, a repeated BLE error swaps the pending request instead of stacking a
     * second one. keySensorId is null when no sensor is set.
     */
    private fun registerBluetoothConnectionLossNotificationWorker() {
        val alarmType = AlarmType.CGM_WARN_BLUETOOTH
        val inputData =
            Data.Builder().putString("alarmType", alarmType.name)
                .putString("title", resource.string(R.string.bluetooth_connection_loss_noti_title))
                .putString("message", resource.string(R.string.bluetooth_connection_loss_guide))
                .putString("deeplink", createAppLink("diary"))
                .putString("keySensorId", cgmRepository.sensorStream.value?.id)
                .build()

        val workRequest = OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
            .addTag("tag_unregister_when_no_cgm")
            .setInputData(inputData)
            .build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            alarmType.name,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Each alarm type is unique work under its own name, and REPLACE discards any pending request.
     * Calling this again therefore restarts that alarm's countdown from now instead of keeping the
     * earlier trigger time.
     */
    private fun registerDataLossNotificationWorker(
        alarmType: AlarmType,
        title: String,
        message: String,
        delay: Long,
        timeUnit: TimeUnit,
        sensorId: String?

    ) {
        val inputData =
            Data.Builder().putString("alarmType", alarmType.name)
                .putString("title", title)
                .putString("message", message)
                .putString(
                    "deeplink",
                    createAppLink(
                        "diary",
                        "alarmType" to alarmType.name
                    )
                )
                .putString("keySensorId", sensorId)
                .build()

        val workRequest = OneTimeWorkRequestBuilder<ShowLocalCgmNotificationWorker>()
            .addTag("tag_unregister_when_no_cgm")
            .setInitialDelay(delay, timeUnit)
            .setInputData(inputData)
            .build()

        WorkManager.getInstance(context).enqueueUniqueWork(
            alarmType.name,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

        // Used only for analytics and not for scheduling. For example, a 25-minute delay gives now
        // plus 1,500,000 ms. The time is approximate because WorkManager may run the work later.
        val triggerDate = Date(System.currentTimeMillis() + timeUnit.toMillis(delay))
        trackForEventType(
            eventType = AnalyticsEventType.debug_cgm_alarm_dataloss,
            properties = mapOf(
                "alarmType" to alarmType.name,
                "id" to (cgmRepository.sensorStream.value?.serialNo ?: "No serialNo"),
                "triggerAt" to triggerDate.toLocalDateTime().toString()
            )
        )
    }

    /**
     * Schedules three escalating alarms measured from this call: 25 minutes, 11 hours and 1 day.
     * The sensor id is read once, so all three carry the same id.
     */
    private fun registerDataLossNotificationWorkers() {
        Timber.tag(tag).d("registerDataLossWorkers")

        val sensorId = cgmRepository.sensorStream.value?.id

        registerDataLossNotificationWorker(
            alarmType = AlarmType.CGM_WARN_DATA,
            title = resource.string(R.string.cgm_dataloss_warn_title_25min),
            message = resource.string(R.string.cgm_dataloss_warn),
            delay = 25L,
            timeUnit = TimeUnit.MINUTES,
            sensorId = sensorId
        )

        registerDataLossNotificationWorker(
            alarmType = AlarmType.CGM_WARN_DATA_LOSS,
            title = resource.string(R.string.cgm_dataloss_warn_title_11hour),
            message = resource.string(R.string.cgm_dataloss_warn_half_day),
            delay = 11L,
            timeUnit = TimeUnit.HOURS,
            sensorId = sensorId
        )

        registerDataLossNotificationWorker(
            alarmType = AlarmType.CGM_WARN_DATA_LOSS_DAY,
            title = resource.string(R.string.cgm_dataloss_warn_title_24hour),
            message = resource.string(R.string.cgm_dataloss_warn_day),
            delay = 1L,
            timeUnit = TimeUnit.DAYS,
            sensorId = sensorId
        )
    }

    /**
     * Returns silently without cancelling anything if the system service is not a
     * NotificationManager.
     */
    private fun cancelNotifications(ids: List<Int>) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            ?: return
        ids.forEach { id ->
            nm.cancel(id)
        }
    }

    private fun cancelBluetoothConnectionLossNotification() {
        // An alarm type without a notification id cancels nothing.
        AlarmType.CGM_WARN_BLUETOOTH.notificationId?.let {
            cancelNotifications(listOf(it))
        }
    }

    private fun cancelDataLossNotification() {
        // Alarm types in the data-loss category with no notification id are dropped before
        // cancelling.
        val dataLossIds = dataLossAlarmCategory
            .map {
                it.notificationId
            }
            .filterNotNull()
        cancelNotifications(dataLossIds)
    }

    /**
     * Each timing tick re-checks hasBleIssue, but only while a sensor exists. distinctUntilChanged
     * means only transitions act: false to true schedules the alarm, and true to false cancels the
     * notification. The first value after start always passes through, so an initial false clears
     * any leftover BLE notification.
     */
    private fun CoroutineScope.collectBleErrorStream(): Job {
        val scope = this
        return scope.launch {
            getSensorStateUseCase.getSensorStateCheckTimingStream()
                .filter {
                    cgmRepository.sensorStream.value != null
                }
                .map {
                    getSensorStateUseCase.hasBleIssue()
                }
                .distinctUntilChanged()
                .collect { hasBleError ->
                    if (hasBleError) {
                        registerBluetoothConnectionLossNotificationWorker()
                    } else {
                        cancelBluetoothConnectionLossNotification()
                    }
                }

        }
    }

    /**
     * Runs on IO and handles every emission with no de-duplication here. A repeated LowBattery,
     * Error or StabilizingFailed status therefore shows its notification again. Statuses other
     * than the four listed are only logged and tracked.
     */
    private fun CoroutineScope.collectCgmStatusStream(): Job {
        val scope = this
        return scope.launch(Dispatchers.IO) {
            cgmRepository.sensorStatusStream
                .collect { status ->
                    Timber.tag(tag).d("cgmStatusStream: $status")
                    trackForEventType(
                        AnalyticsEventType.debug_cgm_monitor_status_stream,
                        mapOf(
                            "status" to status.toString()
                        )
                    )
                    when (status) {
                        CgmSensorStatus.LowBattery -> {
                            showLowBatteryNotification()
                        }

                        CgmSensorStatus.Error -> {
                            showSensorErrorNotification()
                        }

                        CgmSensorStatus.StabilizingFailed -> {
                            showStabilizingFailedNotification()
                        }

                        // Unregisters first, then records the reason. Analytics is sent only after
                        // unregister returns.
                        CgmSensorStatus.Expired -> {
                            unregisterUseCase.unregister()
                            AnalyticsEventType.debug_cgm_unregister.trackWithReceiver(
                                mapOf("reason" to "expired")
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Skips empty batches. Each batch is synced locally first. If no watch client exists yet, the
     * call tries to create one instead, and that batch is not passed to the watch by this
     * emission.
     */
    private fun CoroutineScope.collectCgmStream(): Job {
        val scope = this
        return scope.launch {
            cgmRepository.cgmReadingStream
                .filter {
                    it.isNotEmpty()
                }.collect {
                    syncCgmUseCase.sync(it)
                    watchDataClient?.sync(it) ?: initWatchDataClientIfHasWatch()
                }
        }
    }

    /**
     * Acts only when a reading with a new measuredAt arrives, so re-emitting the same reading does
     * not reset alarms. Each new reading cancels any shown data-loss notifications and
     * re-registers all three workers. For example, steady 5-minute readings keep pushing the
     * 25-minute alarm forward so it never fires.
     */
    private fun CoroutineScope.collectLastCgmStream(): Job {
        val scope = this
        return scope.launch {
            cgmRepository.lastCgmReadingStream
                .filterNotNull()
                .distinctUntilChanged { old, new ->
                    old.measuredAt == new.measuredAt
                }
                .collect {
                    // Cancel before re-registering, so a notification from a previous gap is
                    // cleared while new timers start.
                    cancelDataLossNotification()
                    registerDataLossNotificationWorkers()
                }
        }
    }

    /**
     * Compares sensors by id only, so updates to the same sensor's other fields do not restart
     * monitoring. A null sensor cancels jobMonitoring, which includes this collector, so
     * monitoring stays off until start() is called again.
     */
    private fun CoroutineScope.collectSensorStream(): Job {
        val scope = this
        return scope.launch {
            cgmRepository.sensorStream.distinctUntilChanged { old, new ->
                old?.id == new?.id
            }.collect { sensor ->
                Timber.tag(tag).d("currentSensorStream: $sensor")
                trackForEventType(
                    AnalyticsEventType.debug_cgm_monitor_sensor_stream,
                    mapOf("serial" to (sensor?.serialNo ?: "no sensor"))
                )
                if (sensor != null) {
                    // Passes this collector's scope, which ties the controller's monitoring to the
                    // lifetime of jobMonitoring.
                    controller.startMonitoring(this@launch)
                    controlCgmWorkerUseCase.onSensorConnected()
                    initWatchDataClientIfHasWatch()
                } else {
                    controller.stopMonitoring()
                    controlCgmWorkerUseCase.onSensorDisconnected()
                    // Cancelling the parent does not stop the watch client, because the client was
                    // built with the application scope. For that reason it is cleared explicitly
                    // on the next lines.
                    jobMonitoring?.cancel()
                    watchDataClient?.clearAndStopCollecting()
                    watchDataClient = null
                }
            }
        }
    }

    /**
     * Creates a client only when none exists and a watch is detected. Otherwise nothing happens,
     * so repeated calls are cheap and never create a duplicate client.
     */
    private suspend fun initWatchDataClientIfHasWatch() = watchClientMutex.withLock {
        if (watchDataClient == null && context.hasPastaWatch()) {
            trackForEventType(AnalyticsEventType.debug_watch_has_pasta_watch)
            watchDataClient = CgmWatchDataClient(context, cgmRepository, coroutineScope)
        }
    }

    /**
     * Shown immediately through the use case, not scheduled through WorkManager. The deeplink
     * carries no alarmType, unlike the error and stabilizing notifications.
     */
    private suspend fun showLowBatteryNotification() {
        Timber.tag(tag).d("notifyLowBatteryAlert")
        val alarmType = AlarmType.CGM_WARN_BATTERY
        showNotificationUseCase.show(
            alarmType = alarmType,
            title = resource.string(R.string.low_battery_title),
            message = resource.string(R.string.low_battery_description),
            deeplink = createAppLink("diary")
        )
    }

    /**
     * The deeplink includes the alarm type, so the diary screen can tell which alarm opened it.
     */
    private suspend fun showSensorErrorNotification() {
        Timber.tag(tag).d("registerSensorErrorWorker")
        val alarmType = AlarmType.CGM_NOT_WORKING
        showNotificationUseCase.show(
            alarmType = alarmType,
            title = resource.string(R.string.sensor_error_title),
            message = resource.string(R.string.sensor_error_message),
            deeplink = createAppLink("diary", "alarmType" to alarmType.name)
        )
    }

    /**
     * Same pattern as the sensor error notification, but under the CGM_REPLACE alarm type and its
     * own strings.
     */
    private suspend fun showStabilizingFailedNotification() {
        Timber.tag(tag).d("registerStabilizingFailedWorker")
        val alarmType = AlarmType.CGM_REPLACE
        showNotificationUseCase.show(
            alarmType = alarmType,
            title = resource.string(R.string.stabilization_failed),
            message = resource.string(R.string.replace_sensor_notification_message),
            deeplink = createAppLink("diary", "alarmType" to alarmType.name)
        )
    }

    /**
     * Returns early while the job is active, so repeated calls do not duplicate collectors. After
     * the job is cancelled by sensor removal, start() launches a new set.
     */
    fun start() {
        Timber.tag(tag).d("start")
        if (jobMonitoring?.isActive == true) return

        // Each collect call only launches a child and returns at once, so all five collectors run
        // concurrently on IO, inherited from this launch. The order of the calls sets only launch
        // order, not sequencing.
        jobMonitoring = coroutineScope.launch(Dispatchers.IO) {
            collectSensorStream()
            collectCgmStream()
            collectLastCgmStream()
            collectCgmStatusStream()
            collectBleErrorStream()
        }
    }
}
