/*
 * Keeps the current set of alerts for a glucose monitoring system and works out each alert's
 * status from the latest system state, the alert settings and the time provider's current date.
 * Every public entry point (acknowledge, calculateAlertsMap, refreshAlerts) ends in
 * refreshAlertsWithoutPublishing. That method recalculates each alert, resolves superseding and
 * suspension, and classifies each change against a previous map of alert models. It logs the
 * transitions, projects alert entries, persists the result and merges in alerts from registered
 * extensions. The alerting state, settings and internal system state are mutable fields shared by
 * these calls.
 */
package com.fendaria.coresdk.cgmkit.alertsservice

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemStateContainer
import com.fendaria.cgmfoundation.systemstate.sensorReading
import com.fendaria.cgmfoundation.systemstate.txState
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.alertsmap.ChangeType
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxSessionState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TxState
import com.fendaria.cgmfoundation.systemstate.txsessionstate.hasError
import com.fendaria.cgmfoundation.systemstate.txsessionstate.timestamp
import com.fendaria.cgmfoundation.systemstate.txsessionstate.txSessionState
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.Alert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertType
import com.fendaria.coresdk.cgmkit.alertsservice.interfaces.IAlertsExtension
import com.fendaria.coresdk.cgmkit.alertsservice.interfaces.IAlertsService
import com.fendaria.coresdk.cgmkit.alertsservice.models.AlertingState
import com.fendaria.coresdk.cgmkit.alertsservice.models.InternalState
import com.fendaria.coresdk.cgmkit.alertsservice.models.copy
import com.fendaria.coresdk.cgmkit.alertsservice.models.getAlert
import com.fendaria.coresdk.cgmkit.alertsservice.models.replaceById
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import java.time.Duration
import java.util.Date
import java.util.UUID

/**
 * Alert state starts from what the persistence delegate returns and is rewritten on every refresh.
 * The service passes itself as the TimestampDelegate to each alert's recalculation and projection.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class AlertsService(
    private val persistenceDelegate: AlertsPersistenceDelegate,
    dataLoggingDelegate: LoggingDelegate,
    private val coroutineScope: CoroutineScope,
    private val currentSystemStateContainer: CgmSystemStateContainer,
    private var currentAlertSettings: AlertSettings,
    private val developerLogger: IDeveloperLogger
) : IAlertsService, TimestampDelegate {
    private val sharedInputStreamLock = Mutex()
    /**
     * Initialized from persistence when the object is built, before the init block runs, so the
     * block can configure it.
     */
    private var currentAlertingState: AlertingState = persistenceDelegate.initializeAlertingState()
    /**
     * Handed to Alert.recalculateAlertingState and Alert.projectAlert, which can then read this
     * service's timestamp methods.
     */
    private val timestampDelegate = this
    private val internalAlertsLogger = InternalAlertsLogger(dataLoggingDelegate)
    /**
     * Extensions are kept in registration order; collectExtensionAlertsMap merges their maps in
     * this order.
     */
    private val alertsExtensions = mutableListOf<IAlertsExtension>()
    /**
     * Assigned in init before the first refresh, because refreshAlertsWithoutPublishing reads it.
     */
    private var currentInternalState: InternalState

    /**
     * The order matters: the internal state must exist before refreshing. configureSuspend may
     * change both the alerting state and the settings, so both are replaced before the alerts are
     * recalculated.
     */
    init {
        val currentDate = getCurrentDate(getTimeProvider())
        currentInternalState = InternalState(currentSystemStateContainer, null)
        val configured = currentAlertingState.configureSuspend(currentAlertSettings)
        currentAlertingState = configured.first
        currentAlertSettings = configured.second
        refreshAlertsWithoutPublishing(currentDate)
    }

    companion object {
        private const val TAG = ""
    }

    private fun getTimeProvider(): ITimeProvider {
        return InjectedValues[ITimeProvider::class]
    }

    /**
     * Later extensions win: Map plus keeps the right-hand value, so an identifier supplied by two
     * extensions takes the last registered one.
     */
    private fun collectExtensionAlertsMap(): Map<AlertIdentifier, AlertModel> {
        var extensionAlertsMap: Map<AlertIdentifier, AlertModel> = mutableMapOf()
        for (extension in alertsExtensions) {
            extensionAlertsMap = extensionAlertsMap + extension.partialAlertsMap
        }
        return extensionAlertsMap
    }

    /**
     * Without an explicit previous map, changes are measured against the current alerting state as
     * it stands on entry.
     */
    private fun refreshAlertsWithoutPublishing(
        currentDate: Date,
        alertsMapToPublish: Map<AlertIdentifier, AlertModel> = currentAlertingState.toAlertModels()
    ) {
        // Platform enabling is applied first, so only enabled alerts are recalculated and new ones
        // start as DefaultInactive.
        currentAlertingState = applyPlatformEnabledAlerts(currentAlertingState, currentAlertSettings)

        val recalculatedAlerts = ArrayList<Alert>()
        // Each alert is recalculated on a copy, and the copies are collected into a new list.
        for (alert in currentAlertingState.alertMap.keys) {
            val recalculatedAlert = alert.copy()
            recalculatedAlert.recalculateAlertingState(
                currentInternalState, currentDate, currentAlertSettings, timestampDelegate
            )
            recalculatedAlerts.add(recalculatedAlert)
        }

        // An active alert becomes inactive while an alert that supersedes it is active
        val recalculatedAlertsSet = recalculatedAlerts.toSet()
        val resolvedAlerts = ArrayList<Alert>()
        for (alert in recalculatedAlerts) {
            // An alert is superseded only if it is Active and at least one identifier in its
            // supersededBy list belongs to a recalculated alert that is itself Active. The
            // contains check guards the first() lookup, which would otherwise throw when no alert
            // has that identifier.
            val isSuperseded = alert.currentStatus is AlertStatus.Active &&
                alert.supersededBy.any { identifier ->
                    recalculatedAlerts.map { it.identifier }.contains(identifier) &&
                        recalculatedAlertsSet.first { it.identifier == identifier }.currentStatus is AlertStatus.Active
                }
            resolvedAlerts.add(
                if (isSuperseded) alert.copy(currentStatus = AlertStatus.Inactive.DefaultInactive) else alert.copy()
            )
        }

        // This lookup holds statuses after superseding, so a superseded alert cannot suspend other
        // alerts.
        val alertsById = HashMap<AlertIdentifier, Alert>()
        for (alert in resolvedAlerts) {
            val alertCopy = alert.copy()
            alertsById[alertCopy.identifier] = alertCopy
        }
        val suspendedAlerts = resolvedAlerts.map { suspendIfSuspended(it, alertsById, currentDate) }

        val changedAlerts = ArrayList<Alert>()
        for (alert in suspendedAlerts) {
            // An alert missing from the previous map is compared with itself, which yields
            // NoChange: a newly added alert is never reported as Activated on its first refresh.
            val previousModel = alertsMapToPublish[alert.identifier] ?: toAlertModel(alert, emptyList())
            val newModel = toAlertModel(alert, emptyList())
            // Transitions are checked in order. Inactive to Notifying means Activated. Notifying
            // to Acknowledged means Acknowledged. Acknowledged or SelfSuspended back to Notifying
            // also counts as Activated, so a renotification is a new occurrence. Any Active to
            // Inactive means Cleared. Anything else, such as Acknowledged staying Acknowledged, is
            // NoChange.
            val changeType = if (previousModel.status is AlertStatus.Inactive &&
                newModel.status is AlertStatus.Active.Notifying
            ) {
                ChangeType.Activated
            } else if (previousModel.status is AlertStatus.Active.Notifying &&
                newModel.status is AlertStatus.Active.Acknowledged
            ) {
                ChangeType.Acknowledged
            } else if ((previousModel.status is AlertStatus.Active.Acknowledged ||
                    previousModel.status is AlertStatus.Active.SelfSuspended) &&
                newModel.status is AlertStatus.Active.Notifying
            ) {
                ChangeType.Activated
            } else if (previousModel.status is AlertStatus.Active && newModel.status is AlertStatus.Inactive) {
                ChangeType.Cleared
            } else {
                ChangeType.NoChange
            }
            changedAlerts.add(alert.copy(changeType = changeType))
        }

        val publishedAlerts = ArrayList<Alert>()
        for (alert in changedAlerts) {
            // Each activation gets a fresh random UUID and one more lifetime count, for example 3
            // becomes 4. All other change types keep the alert's identity.
            when (alert.changeType) {
                is ChangeType.Activated -> publishedAlerts.add(
                    alert.copy(
                        uuid = UUID.randomUUID().toString(),
                        lifetimeAlertCount = alert.lifetimeAlertCount + 1
                    )
                )
                is ChangeType.Acknowledged, is ChangeType.Cleared, is ChangeType.NoChange ->
                    publishedAlerts.add(alert.copy())
                else -> {}
            }
        }

        val currentSystemState = currentInternalState.currentSystemState
        // Logging uses the published alerts, so a logged detection carries the new UUID and count.
        for (alert in publishedAlerts) {
            when (alert.changeType) {
                is ChangeType.Activated -> internalAlertsLogger.logAlertDetected(alert, currentSystemState)
                is ChangeType.Acknowledged -> internalAlertsLogger.logAlertAcknowledged(alert)
                is ChangeType.Cleared -> internalAlertsLogger.logAlertCleared(alert, currentSystemState)
                is ChangeType.NoChange -> {}
                else -> {}
            }
        }

        // Each published alert is paired with its projected entries; this map becomes the new
        // alerting state.
        val projectedAlertMap = HashMap<Alert, List<AlertEntry>>()
        for (alert in publishedAlerts) {
            val alertCopy = alert.copy()
            projectedAlertMap[alertCopy] = alertCopy.projectAlert(
                currentAlertSettings, currentDate, timestampDelegate, currentInternalState.currentSystemState
            )
        }
        currentAlertingState = AlertingState(projectedAlertMap)
        // While the system state is Blocked the newly computed state is kept in memory but not
        // persisted.
        if (currentInternalState.currentSystemState !is CgmSystemState.Blocked) {
            persistenceDelegate.writeAlertingState(currentAlertingState)
        }

        // Extension alerts are merged only after persisting, so the persisted state holds just
        // this service's alerts. Extension models replace core models that share an identifier.
        val extensionAlertsMap = collectExtensionAlertsMap()
        val combinedAlertModels = alertModelsOf(currentAlertingState) + extensionAlertsMap
        val combinedAlertMap = mutableMapOf<Alert, List<AlertEntry>>()
        // Models are turned back into Alert keys through getAlert; any model for which getAlert
        // returns null is dropped from the in-memory state.
        combinedAlertModels.entries.associate { entry ->
            val model = entry.value
            getAlert(model.identifier, model.status, model.uuid, model.lifetimeAlertCount, model.changeType) to
                entry.value.alertEntries
        }.forEach { (alert, alertEntries) ->
            if (alert != null) {
                combinedAlertMap[alert] = alertEntries
            }
        }
        currentAlertingState = AlertingState(combinedAlertMap)
    }

    /**
     * Returns a DefaultInactive copy while any suspending alert's window is still open. The window
     * starts at the suspender's last acknowledgement time, or at its self-suspension start, and
     * lasts suspendTimeMinutes. For example, acknowledged at 10:00 with 30 minutes gives an end of
     * 10:30, so at 10:15 the alert is inactive and at 10:30 it is not.
     */
    private fun suspendIfSuspended(
        alert: Alert,
        alertMap: Map<AlertIdentifier, Alert>,
        currentTime: Date
    ): Alert {
        val alertType = alert.alertType
        if (alertType is AlertType.Suspendable) {
            for (suspendingAlert in alertType.suspendedBy) {
                // A suspender that is absent from the map, or in any other status, gives no
                // window, and the loop moves on to the next suspender.
                val suspendStartTimestamp = when (val status = alertMap[suspendingAlert.identifier]?.currentStatus) {
                    is AlertStatus.Active.Acknowledged -> status.lastAcknowledgedTimestamp
                    is AlertStatus.Active.SelfSuspended -> status.startTimestamp
                    else -> null
                }
                if (suspendStartTimestamp != null) {
                    val suspendEndTimestamp = Date(
                        suspendStartTimestamp.time +
                            Duration.ofMinutes(suspendingAlert.suspendTimeMinutes.toLong()).toMillis()
                    )
                    if (currentTime < suspendEndTimestamp) {
                        return alert.copy(currentStatus = AlertStatus.Inactive.DefaultInactive)
                    }
                }
            }
        }
        return alert.copy()
    }

    // Adds alerts enabled on the platform and removes the disabled ones
    private fun applyPlatformEnabledAlerts(
        alertingState: AlertingState,
        alertSettings: AlertSettings
    ): AlertingState {
        val alertsToAdd = ArrayList<Alert>()
        val alertsToRemove = ArrayList<Alert>()
        val alertMap = alertingState.alertMap.copy()
        for (identifier in AlertIdentifier.allAlertIdentifiers) {
            if (alertSettings.getAlertAttributes<AlertAttributes>(identifier).isPlatformEnabled) {
                val existingAlert = alertMap.keys.firstOrNull { it.identifier == identifier }
                val newAlert = getAlert(identifier, AlertStatus.Inactive.DefaultInactive)
                if (existingAlert == null && newAlert != null) {
                    alertsToAdd.add(newAlert)
                }
                continue
            }
            val existingAlert = alertMap.keys.firstOrNull { it.identifier == identifier }
            if (existingAlert != null) {
                alertsToRemove.add(existingAlert)
            }
        }
        // With nothing to add or remove, the state is rebuilt from the copied map unchanged.
        if (alertsToAdd.isEmpty() && alertsToRemove.isEmpty()) {
            return AlertingState(alertMap)
        }
        val updatedAlertMap = alertMap.toMutableMap()
        for (alert in alertsToAdd) {
            updatedAlertMap[alert] = emptyList()
        }
        for (alert in alertsToRemove) {
            updatedAlertMap.remove(alert)
        }
        return AlertingState(updatedAlertMap)
    }

    /**
     * Sets the matching alert to DefaultInactive through replaceById. If no alert has the
     * identifier, a copy of the state is returned.
     */
    private fun resetAlert(alertIdentifier: AlertIdentifier, alertingState: AlertingState): AlertingState {
        val alert = alertingState.alertMap.keys.firstOrNull { it.identifier == alertIdentifier }
        if (alert != null) {
            val inactiveAlert = alert.copy(currentStatus = AlertStatus.Inactive.DefaultInactive)
            val alertMap = alertingState.alertMap.copy().toMutableMap()
            alertMap.replaceById(alertIdentifier, inactiveAlert)
            return AlertingState(alertMap)
        }
        return alertingState.copy()
    }

    /**
     * Uses the same fields as toAlertModel, but drops the alert keys in favour of their
     * identifiers. Two alerts with the same identifier would collapse into one entry.
     */
    private fun alertModelsOf(alertingState: AlertingState): Map<AlertIdentifier, AlertModel> =
        alertingState.alertMap.mapValues { (alert, alertEntries) ->
            AlertModel(
                alert.identifier,
                alert.uuid,
                alert.lifetimeAlertCount,
                alert.changeType,
                alert.currentStatus,
                alertEntries
            )
        }.mapKeys { it.key.identifier }

    /**
     * Used to capture a previous snapshot. An alert with no entries list gets an empty one.
     */
    private fun AlertingState.toAlertModels(): Map<AlertIdentifier, AlertModel> {
        val alertModels = HashMap<AlertIdentifier, AlertModel>()
        for (alert in alertMap.keys) {
            alertModels[alert.identifier] = toAlertModel(alert, alertMap[alert] ?: emptyList())
        }
        return alertModels
    }

    private fun toAlertModel(alert: Alert, alertEntries: List<AlertEntry>): AlertModel {
        return AlertModel(
            alert.identifier,
            alert.uuid,
            alert.lifetimeAlertCount,
            alert.changeType,
            alert.currentStatus,
            alertEntries
        )
    }

    /**
     * runBlocking blocks the calling thread until the refresh returns. Only a Notifying alert is
     * stamped Acknowledged with the current date; any other status is left alone, but the alerts
     * are still refreshed.
     */
    override fun acknowledge(alertIdentifier: AlertIdentifier): Map<AlertIdentifier, AlertModel>? {
        return runBlocking {
            // A notifying alert becomes acknowledged now; its acknowledgement type decides when it notifies again
            val alert = currentAlertingState.alertMap.keys.firstOrNull { it.identifier == alertIdentifier }
            if (alert != null && alert.currentStatus is AlertStatus.Active.Notifying) {
                val acknowledged = alert.copy(
                    currentStatus = AlertStatus.Active.Acknowledged(getCurrentDate(getTimeProvider()))
                )
                // The state is replaced before refreshAlerts, so that refresh compares against the
                // already acknowledged status; the acknowledgement is logged here directly.
                val alertMap = currentAlertingState.alertMap.copy().toMutableMap()
                alertMap.replaceById(alertIdentifier, acknowledged)
                currentAlertingState = AlertingState(alertMap)
                internalAlertsLogger.logAlertAcknowledged(acknowledged)
            }
            refreshAlerts()
        }
    }

    override fun calculateAlertsMap(
        currentSystemStateContainer: CgmSystemStateContainer, newAlertSettings: AlertSettings
    ): Map<AlertIdentifier, AlertModel> {
        // The old system state pair is carried forward only when its local state was Operational;
        // otherwise the new internal state has no previous pair.
        val previousSystemStatePair =
            if (currentInternalState.currentSystemStatePair.localSystemState is CgmSystemState.Operational) {
                currentInternalState.currentSystemStatePair
            } else {
                null
            }
        currentInternalState = InternalState(currentSystemStateContainer, previousSystemStatePair)
        // These snapshots are taken before configuration and reset. The refresh then compares
        // against them, so an alert reset here is measured against its status before the reset.
        val previousAlertingState = currentAlertingState.copy()
        val previousAlertSettings = currentAlertSettings.copy()
        val (configuredAlertingState, configuredAlertSettings) =
            currentAlertingState.configureSuspend(newAlertSettings)
        // Settings are compared after configureSuspend. When they are unchanged, the configured
        // alerting state is discarded and the current one is kept.
        if (previousAlertSettings != configuredAlertSettings) {
            currentAlertingState = configuredAlertingState
            currentAlertSettings = configuredAlertSettings
            var resetAlertingState = configuredAlertingState.copy()
            for (identifier in listOf(
                AlertIdentifier.UrgentLowGlucose,
                AlertIdentifier.UrgentLowSoonGlucose,
                AlertIdentifier.LowGlucose,
                AlertIdentifier.HighGlucose,
                AlertIdentifier.RisingFastGlucose,
                AlertIdentifier.FallingFastGlucose,
                AlertIdentifier.SignalLoss,
                AlertIdentifier.BriefSensorIssue
            )) {
                // Only the listed alerts are reset, and each one only when its attributes differ
                // between the new and old settings.
                if (configuredAlertSettings.getAlertAttributes<AlertAttributes>(identifier)
                        .isDifferent(previousAlertSettings.getAlertAttributes(identifier))
                ) {
                    resetAlertingState = resetAlert(identifier, resetAlertingState)
                }
            }
            currentAlertingState = resetAlertingState
        }
        val currentDate = getCurrentDate(getTimeProvider())
        val txState = currentInternalState.currentSystemState.txState
        val txTimestamp = txState?.timestamp
        val egvTxTime = currentInternalState.currentSystemState.sensorReading?.egvTxTime
        developerLogger.d("", "" + currentDate + "" + txTimestamp + "" + egvTxTime)
        // The previous alert models are passed explicitly rather than taken by default from the
        // just-reset state.
        refreshAlertsWithoutPublishing(currentDate, previousAlertingState.toAlertModels())
        return getAlertsMap()
    }

    override fun getAlertSettings() = currentAlertSettings

    /**
     * Extension models override core models with the same identifier.
     */
    override fun getAlertsMap(): Map<AlertIdentifier, AlertModel> {
        return alertModelsOf(currentAlertingState) + collectExtensionAlertsMap()
    }

    /**
     * Only for an Operational system whose session is SignalLoss or InSession. The result is the
     * transmitter timestamp's epochTime plus the signalLoss interval, read as milliseconds by
     * Date; for example, 1,000,000 plus 600,000 gives 1,600,000.
     */
    override fun getSignalLossTimestamp(): Date? {
        val sysState = internalState()
        if (sysState is CgmSystemState.Operational) {
            val txState = sysState.operationalState.txState
            if (txState.txSessionState is TxSessionState.SignalLoss || txState.txSessionState is TxSessionState.InSession) {
                val signalLossTimestamp =
                    (txState.timestamp.epochTime + currentAlertSettings.intervals.signalLoss)
                return Date(signalLossTimestamp)
            }
        }
        return null
    }

    /**
     * For Pairing, the result is the pairing timestamp plus the pairingUnsuccessful interval. For
     * NotPaired, it is the timestamp itself, and only when the TransmitterNotFound error is
     * present. Any other state gives null.
     */
    override fun getTransmitterNotFoundTimestamp(): Date? {
        val sysState = internalState()
        if (sysState is CgmSystemState.Operational) {
            val txState = sysState.operationalState.txState
            if (txState is TxState.Pairing) {
                val notFoundTimestamp =
                    (txState.timestamp.epochTime +
                            currentAlertSettings.intervals.pairingUnsuccessful)

                return Date(notFoundTimestamp)

            } else if (txState is TxState.NotPaired) {
                if (txState.txNotPairedModel.hasError(TxError.TransmitterNotFound)) {
                    val transmitterNotFoundTimestamp = txState.timestamp.epochTime
                    return Date(transmitterNotFoundTimestamp)
                }
            }
        }
        return null
    }

    private fun internalState(): CgmSystemState = currentInternalState.currentSystemState

    /**
     * Recalculates against the current alerting state with the latest time provider date, then
     * returns the core models merged with extension models.
     */
    override fun refreshAlerts(): Map<AlertIdentifier, AlertModel> {
        val currentDate = getCurrentDate(getTimeProvider())
        val txState = currentInternalState.currentSystemState.txState
        val txTimestamp = txState?.timestamp
        val egvTxTime = currentInternalState.currentSystemState.sensorReading?.egvTxTime
        developerLogger.d("", "" + currentDate + "" + txTimestamp + "" + egvTxTime)
        refreshAlertsWithoutPublishing(currentDate)
        return getAlertsMap()
    }

    /**
     * Registering does not trigger a refresh, but getAlertsMap includes the extension's alerts
     * immediately.
     */
    override fun registerAlertsExtension(alertsExtension: IAlertsExtension) {
        alertsExtensions.add(alertsExtension)
    }
}
