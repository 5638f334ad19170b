/*
 * Connects the smart cap SDK, exposed through SmartCapManagerCollection, with the local
 * SmartCapRepository and the injection sync use cases. initialize() starts one IO coroutine in the
 * application scope, and six child jobs run under it: one pushes stored DUIDs into the SDK, one
 * initialises the SDK per registered cap type, and four feed SDK flows into collector classes.
 * Those collectors call back into the internal members here to sync injections, set default drugs,
 * log and notify. Shared state is the per-mounting last-sync record (smartCapId, mountingId,
 * duid): syncValidInjections advances it, and syncBetweenDbAndSdk copies it back into the SDK.
 */
package com.meldano.feature.smartcap.domain.smartcap

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.meldano.common_ui.R
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase
import com.meldano.foundation.analytics.logging
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.di.ApplicationScope
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis
import com.meldano.global.domain.navigation.createAppLink
import com.meldano.global.domain.usecase.PostNotificationUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The internal fields and methods are used by the collector classes, which receive this instance.
 */
@Singleton
class SmartCapMonitor @Inject constructor(
    @ApplicationContext internal val context: Context,
    @ApplicationScope private val coroutineScope: CoroutineScope,
    internal val smartCapManagerCollection: SmartCapManagerCollection,
    internal val smartCapRepository: SmartCapRepository,
    private val syncInjectionsUseCase: SyncInjectionsUseCase,
    internal val syncSmartCapErrorUseCase: SyncSmartCapErrorUseCase,
    private val postNotificationUseCase: PostNotificationUseCase,
) {
    /**
     * collectLatest cancels an unfinished pass when isInitialized changes. Null and false are both
     * skipped. Example: map {"capA" to 3}, stored records [mounting 2 duid 10, mounting 3 duid 42]
     * gives setLastDUID("capA", 42).
     */
    private fun syncBetweenDbAndSdk(scope: CoroutineScope) = scope.launch {
        smartCapManagerCollection.isInitialized.collectLatest {
            val isInitialized = it ?: return@collectLatest

            if (isInitialized.not()) return@collectLatest

            smartCapManagerCollection.smartCapIdMountingIdMap.forEach { (smartCapId, mountingId) ->
                smartCapRepository.loadLastSyncMounting(smartCapId).find {
                    it.mountingId == mountingId
                }?.let {
                    smartCapManagerCollection.setLastDUID(smartCapId, it.duid)
                }
            }
        }
    }

    private fun collectDrugUpdatedInjections(scope: CoroutineScope) = scope.launch {
        smartCapManagerCollection.drugUpdatedInjections
            .collect(
                DrugUpdatedInjectionsCollector(
                    this@SmartCapMonitor,
                    "drugUpdatedInjections()",
                ),
            )
    }

    private fun collectInjections(scope: CoroutineScope) = scope.launch {
        smartCapManagerCollection.newInjections
            .collect(InjectionsCollector(this@SmartCapMonitor, "newInjections()"))
    }

    private fun collectMountedDevice(scope: CoroutineScope) = scope.launch {
        smartCapManagerCollection.newMountedSmartCap.collect(
            MountedDeviceCollector(this@SmartCapMonitor),
        )
    }

    private fun collectSmartCapLoggingErrors(scope: CoroutineScope) = scope.launch {
        val smartCapInjectionErrors = smartCapManagerCollection.smartCapInjectionErrors
        val smartCapReconnectionErrors = smartCapManagerCollection.smartCapReconnectionProcessingErrors
        val smartCapPairingProcessingErrors = smartCapManagerCollection.smartCapPairingProcessingError
        // The three error sources are merged into one collector. The reconnection and pairing
        // flows can emit null, so filterNotNull drops those values before mapping.
        merge(
            InjectionErrorMappingFlow(smartCapInjectionErrors),
            SmartCapProcessingErrorsFlow(smartCapReconnectionErrors.filterNotNull()),
            SmartCapProcessingErrorsFlow(smartCapPairingProcessingErrors.filterNotNull()),
        ).collect(SmartCapLoggingErrorsCollector(this@SmartCapMonitor))
    }

    private fun conditionalInitSdk(scope: CoroutineScope) = scope.launch {
        // distinctUntilChanged stops an unchanged list of registered types from running the init
        // collector again.
        smartCapRepository.loadAllRegisteredSmartCapTypesStream()
            .distinctUntilChanged()
            .let(::SmartCapTypeFilterFlow)
            .collect(SmartCapInitCollector(this@SmartCapMonitor))
    }

    /**
     * Invalid injections are grouped per mounting, and injections without a mountingId are
     * ignored. The first injection's id is passed as duid. If the repository has no default drug
     * for that smartCapId, the group is skipped. Example: mounting 3 with ids [15, 16] calls
     * setDrug(smartCapId, 3, 15, defaultDrug).
     */
    internal suspend fun setDefaultDrugAtInvalidDrug(invalidDrugInjections: List<DrugInjection>) {
        invalidDrugInjections.groupBy {
            it.mountingId
        }.forEach { (mountingId, injections) ->
            mountingId ?: return@forEach
            // injections 는 전부 같은 smartCapId 를 가지고 있다.
            val byPassedInjection = injections.firstOrNull() ?: return@forEach
            val defaultDrug = smartCapRepository.loadDefaultDrug(
                smartCapId = byPassedInjection.smartCapId,
            ) ?: return@forEach

            smartCapManagerCollection.setDrug(
                smartCapId = byPassedInjection.smartCapId,
                mountingId = mountingId,
                duid = byPassedInjection.id,
                drug = defaultDrug,
            )
        }
    }

    /**
     * Each call launches a further full set of collectors, and cancelling the parent job stops all
     * six.
     */
    fun initialize() {
        coroutineScope.launch(Dispatchers.IO) {
            syncBetweenDbAndSdk(this)
            conditionalInitSdk(this)
            collectInjections(this)
            collectDrugUpdatedInjections(this)
            collectMountedDevice(this)
            collectSmartCapLoggingErrors(this)
        }
    }

    /**
     * Filtering is done per smartCapId, then per mounting. Only injections whose id is greater
     * than the stored duid for that mounting are kept, or all of them if no record exists. The
     * highest valid id per mounting is saved as the new duid before syncing. Example: stored duid
     * 40 and valid ids 39, 41, 42 sync 41 and 42 and store 42.
     */
    internal suspend fun syncValidInjections(allInjections: List<DrugInjection>, sourceFunction: String) {
        allInjections.groupBy {
            it.smartCapId
        }.forEach { (smartCapId, injectionsPerSmartCapId) ->
            val los = smartCapRepository.loadLastSyncMounting(smartCapId)

            val allInjectionsAfterDUID = injectionsPerSmartCapId.groupBy {
                it.mountingId
            }.map { (mountingId, injectionsPerMountingId) ->
                mountingId ?: return@map emptyList()

                // Injections with a null mountingId were already turned into an empty list, so
                // they are never synced.
                los.find {
                    it.mountingId == mountingId
                }?.let {
                    // mounting의 마지막 주입 이력이 있을 때.
                    injectionsPerMountingId.filter { injection ->
                        injection.id > it.duid
                    }
                } ?: injectionsPerMountingId
            }.flatten()

            // 먼저 valid 한 것만 모음
            val injectionsFilteredByValidInjections = allInjectionsAfterDUID.filter {
                // Invalid injections are dropped here. Since the new duid comes only from valid
                // ones, an invalid injection with a higher id does not advance it.
                it.isValidInjection()
            }

            // 유효한게 없으면 다음 로직 진행할 필요 없음.
            if (injectionsFilteredByValidInjections.isEmpty()) return@forEach

            // 각 주입 장치에서 가장 늦게 발생한 주입이담긴 리스트
            val latestInjectionListPerSmartCapId = injectionsFilteredByValidInjections.groupBy {
                it.mountingId
            }.map { group ->
                group.value.maxBy {
                    it.id
                }
            }

            // 각 주입장치에서 가장 늦게 발생한 주입을 기준으로 저장 (DUID 업데이트).
            latestInjectionListPerSmartCapId.forEach {
                val mountingId = it.mountingId ?: return@forEach

                // The duid is saved before syncInjections runs.
                saveLastSyncInfo(it.smartCapId, mountingId, it.id)
            }

            // 유효한 주입 이력 동기화
            syncInjectionsUseCase.syncInjections(
                newInjections = injectionsFilteredByValidInjections,
            )
        }

        // This check runs on the whole input, so injections already at or below the duid, or
        // without a mountingId, are also logged as invalid.
        val invalidInjections = allInjections.filter {
            it.isValidInjection().not()
        }

        if (invalidInjections.isNotEmpty()) {
            logInvalidInjections(invalidInjections, sourceFunction)
        }
    }

    /**
     * A debug dump of every injection. utcTimestamp holds seconds and is converted to
     * milliseconds, then to local date-time. A missing timestamp prints as null.
     */
    internal fun logInjections(funcName: String, injections: List<DrugInjection>) {
        logging(
            tag = "debug_smartcap_monitor",
            message = "$funcName items size = ${injections.size}" +
                "\ninjections = " +
                injections.joinToString {
                    val dose = it.dose
                    val timestamp = it.utcTimestamp?.run {
                        this.secondsToMillis().millisToLocalDateTime()
                    }
                    val storedDrug = it.drug
                    "dose: $dose timestamp: $timestamp storedDrug: $storedDrug"
                },
        )
    }

    /**
     * The counts are independent, so one injection can add to several. Null flags are counted in
     * none.
     */
    private fun logInvalidInjections(invalidInjections: List<DrugInjection>, sourceFunction: String) {
        val invalidSize = invalidInjections.size
        val drugUndefinedCount = invalidInjections.count { it.isDrugDefined == false }
        val primingCount = invalidInjections.count { it.isPriming == true }
        // This counts injections whose completion flag is false, not those that completed.
        val injectionCompleted = invalidInjections.count { it.isInjectionCompleted == false }
        val injectionDoseAndTimestamp = invalidInjections.map {
            val dose = it.dose
            val utcTimestamp = it.utcTimestamp?.let { timestamp ->
                val timeMillis = timestamp.secondsToMillis()

                timeMillis.millisToLocalDateTime()
            }
            "dose: $dose timestamp: $utcTimestamp"
        }
        logging(
            tag = "debug_smartcap_monitor",
            message = "syncValidInjections(source:$sourceFunction) total $invalidSize" +
                " drugUndefined $drugUndefinedCount" +
                " isPriming $primingCount" +
                " isInjectionCompleted $injectionCompleted" +
                " injectionInfo $injectionDoseAndTimestamp",
        )
    }

    /**
     * The record is stamped with the current wall-clock time, next to the mounting and duid that
     * syncBetweenDbAndSdk later reads.
     */
    private suspend fun saveLastSyncInfo(smartCapId: String, mountingId: Int, duid: Long) {
        smartCapRepository.saveLastSyncTimeMillis(
            smartCapId = smartCapId,
            lastSyncTimeMillis = System.currentTimeMillis(),
            mountingId = mountingId,
            duid = duid,
        )
    }

    /**
     * Runs in the application scope and returns the Job, so a caller can wait for or cancel the
     * post.
     */
    internal fun postNewMountingNotification(): Job = coroutineScope.launch {
        postNotificationUseCase.post(AlarmType.SMART_CAP_NEW_MOUNT)
    }

    /**
     * Builds and shows the new-mount notification directly, separate from
     * postNewMountingNotification's use-case path.
     */
    internal fun showNewMountingNotification(context: Context) {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            // The VIEW intent targets the external-device-list app link and is limited to this
            // app's package, so no other app can handle it.
            data = Uri.parse(createAppLink("external-device-list"))
            `package` = context.packageName
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val title = ContextCompat.getString(context, R.string.new_mounting_notification_title)
        val content = ContextCompat.getString(context, R.string.new_mounting_notification_content)
        // Request code 0 with an equal intent means repeated calls reuse one PendingIntent.
        // FLAG_IMMUTABLE stops its intent from being changed by the sender.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.let {
            val notification = NotificationCompat.Builder(
                context,
                ChannelType.SMART_CAP.channelId.toString(),
            ).setSmallIcon(R.drawable.ic_statusbar_notification)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()

            // A random id makes each call add a separate notification instead of replacing the
            // previous one. Because of that, setOnlyAlertOnce has no effect across calls. If the
            // system service is not a NotificationManager, nothing is shown.
            it.notify(Random.nextInt(), notification)
        }
    }
}
