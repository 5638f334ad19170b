/*
 * Publishes one combined state for the CGM system, built from the engine's current system state
 * and the alerts service's alerts map, and passes sensor-reading queries straight to the engine.
 * Two coroutines started at construction keep that combined state current: one rebuilds it on
 * every engine system-state emission, the other when alert settings change. Acknowledging an alert
 * republishes it with the map the alerts service returns. resetDatabase clears the chosen
 * persistence stores one by one and then has the engine recalculate.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CompositeStateEnvelope
import com.fendaria.cgmfoundation.systemstate.DBError
import com.fendaria.cgmfoundation.systemstate.ICgmSystemService
import com.fendaria.cgmfoundation.systemstate.ICgmSystemService.DeleteOption
import com.fendaria.cgmfoundation.systemstate.Result
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.txsessionstate.SensorReading
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.interfaces.IAlertsService
import com.fendaria.coresdk.cgmkit.cgmorchestrator.CgmCore
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class CgmSystemService(
    private val cgmEngine: CgmEngine,
    private val cgmCore: CgmCore,
    internal val alertsService: IAlertsService,
    private val coroutineScope: CoroutineScope,
    internal val developerLogger: IDeveloperLogger,
    private val txStateManager: ITxStateManager
) : ICgmSystemService {
    /**
     * Single source of the published envelope; seeded at construction with the engine's current
     * state and alerts map, so readers never see an empty value. The error slot is always null in
     * every envelope built here.
     */
    internal val _compositeStateMutableStateFlow = MutableStateFlow(
        CompositeStateEnvelope(getLocalSystemState(), null, alertsService.getAlertsMap())
    )
    private var compositeState: CompositeStateEnvelope = getCompositeState()
    /**
     * Last alert settings applied; the settings collector compares new settings against it so only
     * a real change republishes the envelope.
     */
    internal var currentAlertSettings: AlertSettings

    /**
     * Looked up in InjectedValues on every access rather than stored, so the settings service must
     * be registered before construction.
     */
    val settingsService: ISettingsService
        get() = InjectedValues.get(ISettingsService::class)

    init {
        compositeState = CompositeStateEnvelope(cgmEngine.systemState, null, alertsService.getAlertsMap())
        currentAlertSettings = alertsService.getAlertSettings()

        // collectLatest cancels an unfinished handler when a newer system state arrives; each
        // envelope pairs that state with the alerts map read at that moment.
        coroutineScope.launch {
            cgmEngine
                .systemStatePublisher
                .collectLatest { systemState ->
                    _compositeStateMutableStateFlow.value =
                        CompositeStateEnvelope(systemState, null, alertsService.getAlertsMap())
                }
        }

        // distinctUntilChanged drops repeated notifications and the filter drops null ones; each
        // survivor triggers a fresh read of the alert settings, which replaces the notification
        // value itself.
        coroutineScope.launch {
            settingsService
                .settingsChangedPublisher
                .distinctUntilChanged()
                .filter { it != null }
                .map { alertsService.getAlertSettings() }
                .collectLatest { alertSettings ->
                    if (alertSettings != currentAlertSettings) {
                        // Stored before publishing so the next emission is compared against these
                        // settings, not the older ones.
                        currentAlertSettings = alertSettings
                        _compositeStateMutableStateFlow.value =
                            CompositeStateEnvelope(getLocalSystemState(), null, alertsService.getAlertsMap())
                    }
                }
        }
    }

    override fun getSensorReadings(startTime: Long, endTime: Long): Result<List<SensorReading>, DBError> =
        cgmEngine.getSensorReadings(startTime, endTime)

    override fun getSensorReadings(txId: String): Result<List<SensorReading>, DBError> =
        cgmEngine.getSensorReadings(txId)

    override fun getSensorReadings(txId: String, startTime: Long, endTime: Long): Result<List<SensorReading>, DBError> =
        cgmEngine.getSensorReadings(txId, startTime, endTime)

    /**
     * A null result from the alerts service means nothing is republished; otherwise the returned
     * map is published from a coroutine, so the update can land after this call returns.
     */
    override fun acknowledge(alertIdentifier: AlertIdentifier) {
        developerLogger.d("", "" + alertIdentifier + "")
        alertsService.acknowledge(alertIdentifier)?.let { newAlertsMap ->
            coroutineScope.launch {
                _compositeStateMutableStateFlow.value =
                    CompositeStateEnvelope(getLocalSystemState(), null, newAlertsMap)
            }
        }
    }

    /**
     * Snapshot of the envelope at call time; later updates arrive only through the publisher.
     */
    override fun getCompositeState(): CompositeStateEnvelope = _compositeStateMutableStateFlow.value

    /**
     * Read-only StateFlow view: new collectors get the current envelope at once, and an envelope
     * equal to the current one is not re-emitted.
     */
    override fun getCompositeStatePublisher(): Flow<CompositeStateEnvelope> = _compositeStateMutableStateFlow.asStateFlow()

    override fun getLatestSensorReading(txId: String?): Result<SensorReading, DBError> =
        cgmEngine.getLatestSensorReading(txId)

    /**
     * Read from the engine directly, so it can briefly be ahead of the state held in the published
     * envelope.
     */
    override fun getLocalSystemState(): CgmSystemState = cgmEngine.systemState

    override fun getLocalSystemStatePublisher(): Flow<CgmSystemState> = cgmEngine.systemStatePublisher

    override fun recalculateStates() {
        developerLogger.d("", "")
        cgmEngine.recalculate()
    }

    // Stops at the first option that reports an error; states are recalculated in every case.
    override suspend fun resetDatabase(options: Array<DeleteOption>): DBError? {
        try {
            options.forEach {
                // Exhaustive over DeleteOption; each branch's last expression is the error value
                // for that option, null meaning success.
                val error = when (it) {
                    DeleteOption.AlertScheduleRecords -> {
                        cgmCore.persistence.userAlertsRepository.deleteAllAlertScheduleRecords()
                    }
                    DeleteOption.SyncableKeyValueRecords -> {
                        cgmCore.persistence.syncableKeyValueRepository.deleteAll()
                    }
                    DeleteOption.AlertRecords -> {
                        // The value of this first deletion is not used; only the secondary-profile
                        // deletion decides this option's error.
                        cgmCore.persistence.alertingStateDAO().deleteAllAlertStates()
                        cgmCore.persistence.userAlertsRepository.deleteSecondaryProfile()
                    }
                    DeleteOption.BulkDataRecords -> {
                        cgmCore.persistence.bulkDataRepository.deleteAllPackages()
                    }
                    DeleteOption.DeveloperLogRecords -> {
                        cgmCore.persistence.developerLoggerRepository.deleteAllLogs()
                    }
                    DeleteOption.EventLogRecords -> {
                        cgmCore.persistence.eventLoggerRepository.deleteAllLogs()
                    }
                    DeleteOption.FeatureFlagRecords -> {
                        cgmCore.persistence.gcsRepository.deleteGcsFeatureList()
                    }
                    DeleteOption.KeyValueRecords -> {
                        cgmCore.persistence.keyValueDAOWrapper.deleteAllWithNoFilter()
                    }
                    DeleteOption.TxRecords -> {
                        cgmEngine.purge()
                    }
                    DeleteOption.UserEventRecords -> {
                        // This branch yields null explicitly, so user-event deletion can stop the
                        // loop only by throwing.
                        cgmCore.persistence.userEventDAO().deleteAll()
                        null
                    }
                    DeleteOption.PenDoses -> {
                        cgmCore.persistence.penDoseRepository.deleteAllPenDoses()
                    }
                }
                // Non-local return out of the inline forEach ends resetDatabase at once and skips
                // the remaining options.
                error?.let { return it }
            }
            return null
        } catch (error: Exception) {
            // Any exception from a deletion is wrapped as BadData instead of propagating to the
            // caller.
            return DBError.BadData(error)
        } finally {
            // Runs after every return path, including the early error return and the caught
            // exception.
            cgmEngine.recalculate()
        }
    }

    companion object {
        private val tag = ""
    }
}
