package com.fendaria.coresdk.cgmkit.alertsservice.alerts

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier

// Missing from the first commit: written from its callers (AlertsService, the alerts, the app's G7AlertSettings).
/**
 * The alerts' settings: each alert's [AlertAttributes] by identifier and the intervals of the alert engine.
 * The constructor takes the attributes in the order the app passes them (the last ones by position, so their
 * alerts are assumed); the sound/vibration attributes are read by nobody here. An alert without attributes of
 * its own gets [defaultAttributes].
 */
open class AlertSettings private constructor(
    val intervals: AlertSettingsIntervals,
    val lowGlucoseSnoozeEnabled: Boolean,
    val violationSnoozeEnabled: Boolean,
    val locationServicesSubgroupEnabled: Boolean,
    private val attributes: Map<AlertIdentifier, AlertAttributes>,
) {
    @Suppress("UNUSED_PARAMETER")
    constructor(
        intervals: AlertSettingsIntervals,
        lowGlucoseSnoozeEnabled: Boolean,
        violationSnoozeEnabled: Boolean,
        locationServicesSubgroupEnabled: Boolean,
        urgentLowGlucoseAlertAttributes: ThresholdAttributes,
        urgentLowSoonGlucoseAlertAttributes: ThresholdAttributes,
        lowGlucoseAlertAttributes: HysteresisThresholdAttributes,
        highGlucoseAlertAttributes: HysteresisThresholdAttributes,
        risingFastGlucoseAlertAttributes: RateThresholdAttributes,
        fallingFastGlucoseAlertAttributes: RateThresholdAttributes,
        signalLossAlertAttributes: AlertAttributes,
        briefSensorIssueAlertAttributes: AlertAttributes,
        urgentLowGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        urgentLowSoonGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        lowGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        lowGlucoseAlertVibratoEnabledAttributes: AlertAttributes,
        highGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        highGlucoseAlertVibratoEnabledAttributes: AlertAttributes,
        risingFastGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        risingFastGlucoseAlertSoundIntenseAttributes: AlertAttributes,
        risingFastGlucoseAlertVibratoEnabledAttributes: AlertAttributes,
        fallingFastGlucoseAlertSoundEnabledAttributes: AlertAttributes,
        fallingFastGlucoseAlertVibratoEnabledAttributes: AlertAttributes,
        signalLossAlertSoundEnabledAttributes: AlertAttributes,
        signalLossAlertVibratoEnabledAttributes: AlertAttributes,
        transmitterExpirationAlertSoundEnabledAttributes: AlertAttributes,
        transmitterExpirationAlertVibratoEnabledAttributes: AlertAttributes,
        sensorFailedAlertAttributes: AlertAttributes,
        transmitterFailedAlertAttributes: AlertAttributes,
        bluetoothRadioOffAlertAttributes: AlertAttributes,
        locationServicesOffAlertAttributes: AlertAttributes,
        coarseLocationPermissionsOffAlertAttributes: AlertAttributes,
        bluetoothPermissionsDeniedAlertAttributes: AlertAttributes,
        transmitterPairedAlertAttributes: AlertAttributes,
        warmUpCompleteAlertAttributes: AlertAttributes,
        calibrationNotUsedAlertAttributes: AlertAttributes,
        sensorExpiredAlertAttributes: AlertAttributes,
        transmitterExpiredAlertAttributes: AlertAttributes,
        transmitterLastSessionAlertAttributes: AlertAttributes,
        sensorFailedDueToRestartAlertAttributes: AlertAttributes,
        transmitterLowBatteryAlertAttributes: AlertAttributes,
        transmitterNotFoundAlertAttributes: AlertAttributes,
        pairingTakingTooLongAlertAttributes: AlertAttributes,
        gracePeriodExpiredAlertAttributes: AlertAttributes,
        twoHourSensorExpirationAlertAttributes: AlertAttributes,
        sixHourSensorExpirationAlertAttributes: AlertAttributes,
        twentyFourHourSensorExpirationAlertAttributes: AlertAttributes,
        thirtyMinuteSensorExpirationAlertAttributes: AlertAttributes,
        diskSpaceCriticalAlertAttributes: AlertAttributes,
        deviceBatteryCriticalAlertAttributes: AlertAttributes,
    ) : this(
        intervals, lowGlucoseSnoozeEnabled, violationSnoozeEnabled, locationServicesSubgroupEnabled,
        mapOf(
            AlertIdentifier.UrgentLowGlucose to urgentLowGlucoseAlertAttributes,
            AlertIdentifier.UrgentLowSoonGlucose to urgentLowSoonGlucoseAlertAttributes,
            AlertIdentifier.LowGlucose to lowGlucoseAlertAttributes,
            AlertIdentifier.HighGlucose to highGlucoseAlertAttributes,
            AlertIdentifier.RisingFastGlucose to risingFastGlucoseAlertAttributes,
            AlertIdentifier.FallingFastGlucose to fallingFastGlucoseAlertAttributes,
            AlertIdentifier.SignalLoss to signalLossAlertAttributes,
            AlertIdentifier.BriefSensorIssue to briefSensorIssueAlertAttributes,
            AlertIdentifier.SensorFailed to sensorFailedAlertAttributes,
            AlertIdentifier.TransmitterFailed to transmitterFailedAlertAttributes,
            AlertIdentifier.BluetoothRadioOff to bluetoothRadioOffAlertAttributes,
            AlertIdentifier.LocationServicesOff to locationServicesOffAlertAttributes,
            AlertIdentifier.CoarseLocationPermissionsOff to coarseLocationPermissionsOffAlertAttributes,
            AlertIdentifier.BluetoothPermissionsDenied to bluetoothPermissionsDeniedAlertAttributes,
            AlertIdentifier.TransmitterPaired to transmitterPairedAlertAttributes,
            AlertIdentifier.WarmUpComplete to warmUpCompleteAlertAttributes,
            AlertIdentifier.CalibrationNotUsed to calibrationNotUsedAlertAttributes,
            AlertIdentifier.SensorExpired to sensorExpiredAlertAttributes,
            AlertIdentifier.TransmitterExpired to transmitterExpiredAlertAttributes,
            AlertIdentifier.TransmitterLastSession to transmitterLastSessionAlertAttributes,
            AlertIdentifier.SensorFailedDueToRestart to sensorFailedDueToRestartAlertAttributes,
            AlertIdentifier.TransmitterLowBattery to transmitterLowBatteryAlertAttributes,
            AlertIdentifier.TransmitterNotFound to transmitterNotFoundAlertAttributes,
            AlertIdentifier.PairingTakingTooLong to pairingTakingTooLongAlertAttributes,
            AlertIdentifier.GracePeriodExpired to gracePeriodExpiredAlertAttributes,
            AlertIdentifier.TwoHourSensorExpiration to twoHourSensorExpirationAlertAttributes,
            AlertIdentifier.SixHourSensorExpiration to sixHourSensorExpirationAlertAttributes,
            AlertIdentifier.TwentyFourHourSensorExpiration to twentyFourHourSensorExpirationAlertAttributes,
            AlertIdentifier.ThirtyMinuteSensorExpiration to thirtyMinuteSensorExpirationAlertAttributes,
            AlertIdentifier.DiskSpaceCritical to diskSpaceCriticalAlertAttributes,
            AlertIdentifier.DeviceBatteryCritical to deviceBatteryCriticalAlertAttributes,
        )
    )

    /**
     * @property reAlertPadding seconds added to each re-alert interval
     * @property signalLoss milliseconds after the last transmitter contact until signal loss
     * @property pairingUnsuccessful milliseconds after pairing started until the transmitter counts as not found
     */
    data class AlertSettingsIntervals(
        val reAlertPadding: Int,
        val signalLoss: Long,
        val pairingUnsuccessful: Long,
    )

    /** Sessions start without the user (false unless a subclass says so). */
    open val isAutomaticSessionStart: Boolean get() = false

    /** Sensor expiry is calculated from the session start rather than reported (false unless a subclass says so). */
    open fun isSensorExpiredCalculated(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun <T : AlertAttributes> getAlertAttributes(identifier: AlertIdentifier): T =
        (attributes[identifier] ?: defaultAttributes) as T

    fun copy(): AlertSettings = AlertSettings(
        intervals, lowGlucoseSnoozeEnabled, violationSnoozeEnabled, locationServicesSubgroupEnabled, attributes
    )

    override fun equals(other: Any?): Boolean =
        other is AlertSettings && intervals == other.intervals &&
            lowGlucoseSnoozeEnabled == other.lowGlucoseSnoozeEnabled &&
            violationSnoozeEnabled == other.violationSnoozeEnabled &&
            locationServicesSubgroupEnabled == other.locationServicesSubgroupEnabled &&
            attributes.keys == other.attributes.keys &&
            attributes.all { (id, attrs) -> !attrs.isDifferent(other.attributes[id]) }

    override fun hashCode(): Int = intervals.hashCode() * 31 + attributes.keys.hashCode()

    companion object {
        private val defaultAttributes = AlertAttributes(
            true, true, ForMoreThanType.None, ReAlertType.None, AlertAcknowledgementType.PermanentAcknowledgement
        )

        // A reading is invalidated this long before signal loss is declared, so the signal loss alert's
        // "for more than" wait is shortened by it
        private const val EGV_INVALIDATION_SECONDS = 300

        fun subtractEgvInvalidationDurationFromFMTDuration(attributes: AlertAttributes): AlertAttributes {
            val fmt = attributes.forMoreThanType as? ForMoreThanType.ForMoreThan ?: return attributes
            return AlertAttributes(
                attributes.isPlatformEnabled, attributes.isUserEnabled,
                ForMoreThanType.ForMoreThan(maxOf(0, fmt.fmtDurationSecs - EGV_INVALIDATION_SECONDS)),
                attributes.reAlertType, attributes.alertAcknowledgementType
            )
        }
    }
}
