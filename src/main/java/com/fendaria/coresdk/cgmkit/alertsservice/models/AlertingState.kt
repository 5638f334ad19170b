/*
 * Builds and edits the map from each tracked Alert to its projected alert entries, which
 * AlertingState holds. getAlert is the one factory here: it turns an AlertIdentifier and a status
 * into the matching concrete Alert, then stamps the uuid, lifetime count and change type onto that
 * same instance through the chained with- helpers. initializeAlertsBasedOnSettings seeds a fresh
 * map from the settings, and convertToAlertMap rebuilds one from stored AlertModel records.
 * replaceById, removeById and the copy helpers then edit or duplicate an existing map. Identifiers
 * with no supported alert make getAlert return null, and both map builders drop them.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.models

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertEntry
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertModel
import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertStatus
import com.fendaria.cgmfoundation.systemstate.alertsmap.ChangeType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.Alert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AppTerminatedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.BluetoothPermissionsDeniedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.BluetoothRadioOffAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.BriefSensorIssueAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.CalibrationNotUsedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.CoarseLocationPermissionsOffAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DeviceBatteryCriticalAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DeviceBatteryLowAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DeviceBatteryNotChargingAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DeviceBatteryVeryLowAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DiskSpaceCriticalAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DiskSpaceLowAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DiskSpaceVeryLowAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.DndPermissionsDeniedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.FallingFastGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.GracePeriod2HourExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.GracePeriod30MinuteExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.GracePeriodExpiredAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HighGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.LocationServicesOffAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.LowGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.PairingTakingTooLongAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.RecoverableDatabaseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.RisingFastGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SensorExpiredAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SensorFailedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SensorFailedDueToRestartAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SensorUnsupportedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SignalLossAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.SixHourSensorExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ThirtyMinuteSensorExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TimeLossAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterAlreadyPairedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterEndOfLifeThreeWeeksAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterEndOfLifeTwoWeeksAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterExpiredAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterFailedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterLastSessionAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterLowBatteryAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterNotFoundAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TransmitterPairedAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TwentyFourHourSensorExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.TwoHourSensorExpirationAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.UnrecoverableDatabaseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.UrgentLowGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.UrgentLowSoonGlucoseAlert
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.WarmUpCompleteAlert


// Missing class written from its callers (AlertsService and the functions below).
/** The alerts the service tracks, each with its projected alert entries. */
class AlertingState(val alertMap: Map<Alert, List<AlertEntry>>) {
    /**
     * Applies the settings' suspension configuration. The alerts carry their suspension rules in their
     * [com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertType], so the state and the settings pass on unchanged.
     */
    internal fun configureSuspend(alertSettings: AlertSettings): Pair<AlertingState, AlertSettings> =
        Pair(copy(), alertSettings)
}

/**
 * Produces a new AlertingState whose map has freshly copied Alert keys, so the two states do not
 * share key objects.
 */
internal fun AlertingState.copy(): AlertingState {
    return AlertingState(alertMap.copy())
}

/**
 * Only the keys are copied through Alert.copy(); each entry list is the same list object as in the
 * source map, so the two maps share their entry lists. The result keeps the source's key order,
 * and if two copied keys were equal the later one would win.
 */
internal fun Map<Alert, List<AlertEntry>>.copy(): Map<Alert, List<AlertEntry>> =
    this.keys.associate { alert ->
        alert.copy() to (this[alert] ?: emptyList())
    }

/**
 * Restores the in-memory alert map from persisted AlertModel records, keeping each record's
 * alertEntries as the value for its rebuilt Alert.
 */
internal fun List<AlertModel>.convertToAlertMap() =
    this.map {
        // Passes every stored field through, so the rebuilt alert keeps its uuid, lifetime count
        // and change type rather than the defaults; a null here, meaning an unsupported
        // identifier, is removed by filterNotNull before toMap, and with duplicate keys toMap
        // keeps the last one.
        getAlert(
            alertIdentifier = it.identifier,
            alertStatus = it.status,
            uuid = it.uuid,
            lifetimeCount = it.lifetimeAlertCount,
            changeType = it.changeType
        )?.let { alert ->
            alert to it.alertEntries
        }
    }.filterNotNull()
        .toMap()

/**
 * Gives the alert for an identifier in the DefaultInactive status with getAlert's default uuid, a
 * lifetime count of 0 and ChangeType.NoChange, or null where the identifier has no supported
 * alert.
 */
internal fun getDefaultAlert(identifier: AlertIdentifier): Alert? =
    getAlert(identifier, AlertStatus.Inactive.DefaultInactive)

/**
 * Starts a map with one DefaultInactive alert per platform-enabled identifier, each with an empty
 * entry list; no entries are projected yet.
 */
internal fun initializeAlertsBasedOnSettings(alertSettings: AlertSettings): Map<Alert, List<AlertEntry>> {
    // A HashMap, so the returned map has no defined iteration order.
    val alertMap = HashMap<Alert, List<AlertEntry>>()

    // Walks every identifier, including the unsupported ones, which are filtered out by the null
    // check below.
    AlertIdentifier.allAlertIdentifiers.forEach { identifier ->
        val alert = getAlert(identifier, AlertStatus.Inactive.DefaultInactive)
        // Both conditions must hold: an identifier that is platform-enabled but unsupported, such
        // as PenEventNotice, still gives a null alert and is skipped.
        if (alertSettings.getAlertAttributes<AlertAttributes>(identifier).isPlatformEnabled && alert != null) {
            alertMap[alert] = emptyList()
        }
    }

    return alertMap
}

/**
 * Swaps the key for an identifier while keeping its entry list; if no key has that identifier the
 * map is left unchanged.
 */
internal fun MutableMap<Alert, List<AlertEntry>>.replaceById(
    alertIdentifier: AlertIdentifier,
    alert: Alert
) {
    // find takes the first matching key, so with several keys of one identifier only that first
    // one is replaced.
    this.keys.find { it.identifier == alertIdentifier }?.let { oldAlert ->
        this[oldAlert]?.let {
            // Removing before inserting matters: putting a key equal to an existing one into a
            // Java hash map keeps the old key object and only replaces the value, so the new alert
            // and its fields would not be stored.
            this.remove(oldAlert)
            // The old key's entry list moves over unchanged to the new alert.
            this[alert] = it
        }
    }
}

/**
 * Maps each identifier to its concrete Alert subclass with the given status, then applies the
 * optional uuid, lifetime count and change type. Because the when below is used as an expression,
 * every AlertIdentifier needs a branch, so a new identifier will not compile until it is handled
 * here.
 */
internal fun getAlert(
    alertIdentifier: AlertIdentifier,
    alertStatus: AlertStatus,
    uuid: String = "",
    lifetimeCount: Int = 0,
    changeType: ChangeType = ChangeType.NoChange
): Alert? {
    // Each branch differs only in the subclass built; the status is the only constructor argument,
    // and the other fields are set afterwards.
    val alert = when (alertIdentifier) {
        AlertIdentifier.BriefSensorIssue -> BriefSensorIssueAlert(alertStatus)
        AlertIdentifier.CalibrationNotUsed -> CalibrationNotUsedAlert(alertStatus)
        AlertIdentifier.SignalLoss -> SignalLossAlert(alertStatus)
        AlertIdentifier.TimeLoss -> TimeLossAlert(alertStatus)
        AlertIdentifier.RisingFastGlucose -> RisingFastGlucoseAlert(alertStatus)
        AlertIdentifier.FallingFastGlucose -> FallingFastGlucoseAlert(alertStatus)
        AlertIdentifier.LowGlucose -> LowGlucoseAlert(alertStatus)
        AlertIdentifier.SensorFailed -> SensorFailedAlert(alertStatus)
        AlertIdentifier.SensorFailedDueToRestart -> SensorFailedDueToRestartAlert(alertStatus)
        AlertIdentifier.SensorExpired -> SensorExpiredAlert(alertStatus)
        AlertIdentifier.GracePeriodExpired -> GracePeriodExpiredAlert(alertStatus)
        AlertIdentifier.GracePeriod2HourExpiration -> GracePeriod2HourExpirationAlert(alertStatus)
        AlertIdentifier.GracePeriod30MinuteExpiration -> GracePeriod30MinuteExpirationAlert(alertStatus)
        AlertIdentifier.TransmitterNotFound -> TransmitterNotFoundAlert(alertStatus)
        AlertIdentifier.TransmitterLastSession -> TransmitterLastSessionAlert(alertStatus)
        AlertIdentifier.TransmitterEndOfLifeTwoWeeks -> TransmitterEndOfLifeTwoWeeksAlert(alertStatus)
        AlertIdentifier.TransmitterEndOfLifeThreeWeeks -> TransmitterEndOfLifeThreeWeeksAlert(alertStatus)
        AlertIdentifier.TransmitterFailed -> TransmitterFailedAlert(alertStatus)
        AlertIdentifier.TransmitterLowBattery -> TransmitterLowBatteryAlert(alertStatus)
        AlertIdentifier.TransmitterExpired -> TransmitterExpiredAlert(alertStatus)
        AlertIdentifier.TwoHourSensorExpiration -> TwoHourSensorExpirationAlert(alertStatus)
        AlertIdentifier.SixHourSensorExpiration -> SixHourSensorExpirationAlert(alertStatus)
        AlertIdentifier.TwentyFourHourSensorExpiration -> TwentyFourHourSensorExpirationAlert(alertStatus)
        AlertIdentifier.ThirtyMinuteSensorExpiration -> ThirtyMinuteSensorExpirationAlert(alertStatus)
        AlertIdentifier.UrgentLowSoonGlucose -> UrgentLowSoonGlucoseAlert(alertStatus)
        AlertIdentifier.UrgentLowGlucose -> UrgentLowGlucoseAlert(alertStatus)
        AlertIdentifier.HighGlucose -> HighGlucoseAlert(alertStatus)
        AlertIdentifier.PairingTakingTooLong -> PairingTakingTooLongAlert(alertStatus)
        AlertIdentifier.TransmitterAlreadyPaired -> TransmitterAlreadyPairedAlert(alertStatus)
        AlertIdentifier.SensorUnsupported -> SensorUnsupportedAlert(alertStatus)
        AlertIdentifier.AppTerminated -> AppTerminatedAlert(alertStatus)
        AlertIdentifier.TransmitterPaired -> TransmitterPairedAlert(alertStatus)
        AlertIdentifier.WarmUpComplete -> WarmUpCompleteAlert(alertStatus)
        AlertIdentifier.UnrecoverableDatabase -> UnrecoverableDatabaseAlert(alertStatus)
        AlertIdentifier.RecoverableDatabase -> RecoverableDatabaseAlert(alertStatus)

        // Phone alerts
        AlertIdentifier.BluetoothRadioOff -> BluetoothRadioOffAlert(alertStatus)
        AlertIdentifier.LocationServicesOff -> LocationServicesOffAlert(alertStatus)
        AlertIdentifier.CoarseLocationPermissionsOff -> CoarseLocationPermissionsOffAlert(alertStatus)
        AlertIdentifier.BluetoothPermissionsDenied -> BluetoothPermissionsDeniedAlert(alertStatus)
        AlertIdentifier.DiskSpaceLow -> DiskSpaceLowAlert(alertStatus)
        AlertIdentifier.DiskSpaceVeryLow -> DiskSpaceVeryLowAlert(alertStatus)
        AlertIdentifier.DiskSpaceCritical -> DiskSpaceCriticalAlert(alertStatus)
        AlertIdentifier.DeviceBatteryLow -> DeviceBatteryLowAlert(alertStatus)
        AlertIdentifier.DeviceBatteryVeryLow -> DeviceBatteryVeryLowAlert(alertStatus)
        AlertIdentifier.DeviceBatteryCritical -> DeviceBatteryCriticalAlert(alertStatus)
        AlertIdentifier.DeviceBatteryNotCharging -> DeviceBatteryNotChargingAlert(alertStatus)
        AlertIdentifier.DndPermissionsDenied -> DndPermissionsDeniedAlert(alertStatus)

        // Alerts not supported
        AlertIdentifier.PenEventNotice -> return null
        // These two return early, so the with- calls below run only for supported alerts.
        AlertIdentifier.CriticalAlertsDisabled -> return null
    }

    // The three setters mutate and return the same instance, so the chain configures the one
    // object built above and nothing is copied.
    return alert.withUUID(uuid).withLifetimeCount(lifetimeCount).withChangeType(changeType)
}

/**
 * Looks up an identifier by its code. first throws NoSuchElementException when no identifier has
 * that code, so callers must pass a known code.
 */
internal fun getAlertIdentifier(alertIdentifierCode: String): AlertIdentifier {
    return AlertIdentifier.allAlertIdentifiers.first { identifier ->
        identifier.code == alertIdentifierCode
    }
}

internal fun MutableMap<Alert, MutableList<AlertEntry>>.removeById(alertIdentifier: AlertIdentifier) {
    // first throws if no key has the identifier, unlike replaceById, which quietly does nothing on
    // a miss; only the first matching key is removed.
    val alert = this.keys.first { it.identifier == alertIdentifier }
    this.remove(alert)
}

/**
 * Sets changeType in place and returns the same alert, so it can be chained and every holder of
 * this alert sees the change.
 */
internal fun Alert.withChangeType(changeType: ChangeType): Alert {
    this.changeType = changeType
    return this
}

/**
 * Overwrites lifetimeAlertCount in place and returns the receiver for chaining.
 */
internal fun Alert.withLifetimeCount(lifetimeCount: Int): Alert {
    this.lifetimeAlertCount = lifetimeCount
    return this
}

/**
 * Overwrites uuid in place and returns the receiver for chaining.
 */
internal fun Alert.withUUID(uuid: String): Alert {
    this.uuid = uuid
    return this
}
