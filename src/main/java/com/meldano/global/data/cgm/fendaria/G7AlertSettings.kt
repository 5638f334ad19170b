/*
 * Turns per-alert-type user settings into the SDK's AlertSettings. AlertSettingsFactory holds one
 * default AlertSetting for each of eight user-facing alert types, fills any type the stored
 * profile lacks with its default, or with a disabled setting when neither exists, and converts
 * each setting's delay, snooze and re-alert count into SDK attribute objects. G7AlertSettings
 * takes those eight attribute sets and adds fixed attributes for every remaining sound, vibration
 * and technical alert slot, passing the signal loss attributes through the SDK's
 * subtractEgvInvalidationDurationFromFMTDuration first.
 */
package com.meldano.global.data.cgm.fendaria

import com.fendaria.cgmfoundation.systemstate.alertsmap.AlertIdentifier
import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAcknowledgementType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ForMoreThanType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HysteresisThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HysteresisType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.RateThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertTimes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ThresholdAttributes
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSetting
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSettingsPersistence
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertTypes
import com.fendaria.coresdk.cgmkit.persistence.alerts.UserAlertsRepository
import com.fendaria.coresdk.cgmkit.persistence.alerts.alertprofilesettings.IAlertSettingsFactory
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertProfileType
import com.meldano.global.data.model.GlucoseTargetRange

// G7 알림 설정 기본값
private class G7AlertSettings(
    intervals: AlertSettings.AlertSettingsIntervals,
    urgentLowGlucoseAlertAttributes: ThresholdAttributes,
    urgentLowSoonGlucoseAlertAttributes: ThresholdAttributes,
    lowGlucoseAlertAttributes: HysteresisThresholdAttributes,
    highGlucoseAlertAttributes: HysteresisThresholdAttributes,
    risingFastGlucoseAlertAttributes: RateThresholdAttributes,
    fallingFastGlucoseAlertAttributes: RateThresholdAttributes,
    signalLossAlertAttributes: AlertAttributes,
    briefSensorIssueAlertAttributes: AlertAttributes,
    txPairedEnabled: Boolean,
) : AlertSettings(
    intervals,
    lowGlucoseSnoozeEnabled = true,
    violationSnoozeEnabled = true,
    locationServicesSubgroupEnabled = true,
    urgentLowGlucoseAlertAttributes = urgentLowGlucoseAlertAttributes,
    urgentLowSoonGlucoseAlertAttributes = urgentLowSoonGlucoseAlertAttributes,
    lowGlucoseAlertAttributes = lowGlucoseAlertAttributes,
    highGlucoseAlertAttributes = highGlucoseAlertAttributes,
    risingFastGlucoseAlertAttributes = risingFastGlucoseAlertAttributes,
    fallingFastGlucoseAlertAttributes = fallingFastGlucoseAlertAttributes,
    signalLossAlertAttributes = AlertSettings.subtractEgvInvalidationDurationFromFMTDuration(
        signalLossAlertAttributes
    ),
    briefSensorIssueAlertAttributes = briefSensorIssueAlertAttributes,
    urgentLowGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ),
        alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    urgentLowSoonGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ),
        alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),

    lowGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    lowGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),


    highGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    highGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),


    risingFastGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    risingFastGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),



    fallingFastGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    fallingFastGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),

    signalLossAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    signalLossAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = false, isUserEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    transmitterExpirationAlertSoundEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    transmitterExpirationAlertVibratoEnabledAttributes = AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    // 이하 AlertSettings 생성자 순서대로 전달
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = txPairedEnabled, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true,
        forMoreThanType = ForMoreThanType.ForMoreThan(600),
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        isPlatformEnabled = true, isUserEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), alertAcknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    )
)

/**
 * The G7 SDK's alert settings for this app: the default profile (glucose thresholds from the app's default
 * target range, GlucoseTargetRange.default; rate alerts off), stored by the SDK on its first start and handed to
 * settings sync, and [G7AlertSettings] built from the stored profile (a type it lacks takes its default).
 */
class AlertSettingsFactory : IAlertSettingsFactory {

    // Builds a fresh map on every call, eight entries keyed by alertTypes; associateBy would keep
    // the last of a repeated key, but each type appears once. default, reAlertType and
    // currentSettings each call it anew.
    fun getAlertSettingsDefaults(): Map<AlertTypes, AlertSetting> {
        // Both urgent-low alerts use veryLow as threshold, Low uses low and High uses high.
        val range = GlucoseTargetRange.default
        // Rising and falling alerts carry a trend arrow instead of a threshold, so build gives
        // them Mgdl(0); signal loss and brief sensor issue carry neither.
        return listOf(
            AlertSetting(isEnabled = true, threshold = Mgdl(range.veryLow), alertTypes = AlertTypes.UrgentLow),
            AlertSetting(isEnabled = true, threshold = Mgdl(range.veryLow), alertTypes = AlertTypes.UrgentLowSoon),
            AlertSetting(isEnabled = true, threshold = Mgdl(range.low), alertTypes = AlertTypes.Low),
            AlertSetting(isEnabled = true, threshold = Mgdl(range.high), alertTypes = AlertTypes.High),
            AlertSetting(isEnabled = false, risingFallingRate = TrendArrow.SingleUp, alertTypes = AlertTypes.RisingFast),
            AlertSetting(isEnabled = false, risingFallingRate = TrendArrow.SingleDown, alertTypes = AlertTypes.FallingFast),
            AlertSetting(isEnabled = true, alertTypes = AlertTypes.SignalLoss),
            AlertSetting(isEnabled = true, alertTypes = AlertTypes.BriefSensorIssue),
        ).associateBy { it.alertTypes }
    }

    // Null for any identifier outside the eight mapped in toAlertTypes; the default overrides
    // below then fall back to their own constants.
    private fun default(identifier: AlertIdentifier): AlertSetting? =
        identifier.toAlertTypes()?.let { getAlertSettingsDefaults()[it] }

    // Builds complete settings from the defaults only, never from the stored profile, and reads
    // the re-alert type held under identifier, so a user's own snooze setting does not change this
    // answer.
    override fun reAlertType(identifier: AlertIdentifier): ReAlertType =
        build { getAlertSettingsDefaults()[it] }.getAlertAttributes<AlertAttributes>(identifier).reAlertType

    // Per type the stored setting wins and the default fills gaps, so a stored profile lacking a
    // type still yields complete settings; with nothing stored every type takes its default. It
    // never returns null despite the nullable return type.
    override suspend fun currentSettings(userAlertsRepository: UserAlertsRepository): AlertSettings? {
        val stored = userAlertsRepository.readUserAlertSettings()
        val defaults = getAlertSettingsDefaults()
        // stored?.getAlertSetting gives null both when nothing is stored and when the profile
        // lacks that type; defaults[it] covers both cases.
        return build { stored?.getAlertSetting(it) ?: defaults[it] }
    }

    // Writes all eight defaults as the PRIMARY profile, passing true as the repository's second
    // argument.
    override suspend fun createAndPersistDefaultAlertSettings(userAlertsRepository: UserAlertsRepository) {
        userAlertsRepository.setUserAlertSettings(
            AlertSettingsPersistence(AlertProfileType.PRIMARY, getAlertSettingsDefaults()),
            true
        )
    }

    // Minutes; 0 for identifiers without a default. The default list passes no delayMinutes or
    // snoozeMinutes, so for the eight types these come from AlertSetting's own constructor values.
    override fun defaultDelayLength(identifier: AlertIdentifier): Int = default(identifier)?.delayMinutes ?: 0

    // Same fallback rule as defaultDelayLength, applied to the snooze minutes.
    override fun defaultSnoozeLength(identifier: AlertIdentifier): Int = default(identifier)?.snoozeMinutes ?: 0

    /** Mgdl(0) for an alert with no threshold of its own. */
    override fun defaultThresholdLevel(identifier: AlertIdentifier): Mgdl = default(identifier)?.threshold ?: Mgdl(0)

    /** Alerts without a user setting (the technical ones) are on. */
    override fun defaultEnabled(identifier: AlertIdentifier): Boolean = default(identifier)?.isEnabled ?: true

    // Maps only the eight user-configurable identifiers; every other one, such as
    // TransmitterLowBattery, gives null.
    private fun AlertIdentifier.toAlertTypes(): AlertTypes? = when (this) {
        AlertIdentifier.UrgentLowGlucose -> AlertTypes.UrgentLow
        AlertIdentifier.UrgentLowSoonGlucose -> AlertTypes.UrgentLowSoon
        AlertIdentifier.LowGlucose -> AlertTypes.Low
        AlertIdentifier.HighGlucose -> AlertTypes.High
        AlertIdentifier.RisingFastGlucose -> AlertTypes.RisingFast
        AlertIdentifier.FallingFastGlucose -> AlertTypes.FallingFast
        AlertIdentifier.SignalLoss -> AlertTypes.SignalLoss
        AlertIdentifier.BriefSensorIssue -> AlertTypes.BriefSensorIssue
        else -> null
    }

    /** One alert type's setting -> the SDK's attributes: a delay is "for more than", a snooze re-alerts at its interval. */
    private fun build(setting: (AlertTypes) -> AlertSetting?): AlertSettings {
        // A type the supplier cannot provide becomes a disabled setting with no threshold, which
        // the builders below turn into Mgdl(0).
        fun of(type: AlertTypes) = setting(type) ?: AlertSetting(isEnabled = false, alertTypes = type)
        // Delay minutes are multiplied by 60: delayMinutes 15 with the delay enabled gives
        // ForMoreThan(900); a disabled delay gives None whatever the minutes hold.
        fun AlertSetting.fmt() = if (isDelayEnabled) ForMoreThanType.ForMoreThan(delayMinutes * 60) else ForMoreThanType.None
        fun AlertSetting.reAlert() = if (isSnoozeEnabled) {
            // A positive reAlertTimes caps the repeats and 0 or less means no limit, while snooze
            // minutes times 60 give the interval: snoozeMinutes 30 with reAlertTimes 0 gives
            // Interval(Infinite, 1800).
            ReAlertType.Interval(if (reAlertTimes > 0) ReAlertTimes.Fixed(reAlertTimes) else ReAlertTimes.Infinite, snoozeMinutes * 60)
        } else {
            ReAlertType.None
        }
        // Every attribute built here uses permanent acknowledgement.
        val ack = AlertAcknowledgementType.PermanentAcknowledgement
        // Threshold attributes take a leading true that the other builders do not pass, followed
        // by the user's enabled flag, delay, re-alert, acknowledgement and threshold.
        fun threshold(type: AlertTypes) = of(type).let {
            ThresholdAttributes(true, it.isEnabled, it.fmt(), it.reAlert(), ack, it.threshold ?: Mgdl(0))
        }
        // Low and High use hysteresis attributes of type Permanent around their threshold.
        fun hysteresis(type: AlertTypes) = of(type).let {
            HysteresisThresholdAttributes(it.isEnabled, it.fmt(), it.reAlert(), ack, it.threshold ?: Mgdl(0), HysteresisType.Permanent)
        }
        // Rate alerts also pass the setting's trend arrow, SingleUp for rising and SingleDown for
        // falling in the defaults.
        fun rate(type: AlertTypes) = of(type).let {
            RateThresholdAttributes(it.isEnabled, it.fmt(), it.reAlert(), ack, it.threshold ?: Mgdl(0), it.risingFallingRate)
        }
        // Signal loss and brief sensor issue get these plain attributes, with no threshold.
        fun plain(type: AlertTypes) = of(type).let { AlertAttributes(it.isEnabled, it.fmt(), it.reAlert(), ack) }
        // The intervals take reAlertPaddingSeconds narrowed to Int and the same signal loss and
        // pairing unsuccessful values that G7CoreIntervalsConfig receives, so alerts and the core
        // share those timings. txPairedEnabled set to true turns on the user flag of one fixed
        // attribute slot inside G7AlertSettings.
        return G7AlertSettings(
            intervals = AlertSettings.AlertSettingsIntervals(
                reAlertPadding = TimeConstants.reAlertPaddingSeconds.toInt(),
                signalLoss = TimeConstants.signalLossMillis,
                pairingUnsuccessful = TimeConstants.pairingUnsuccessfulMillis,
            ),
            urgentLowGlucoseAlertAttributes = threshold(AlertTypes.UrgentLow),
            urgentLowSoonGlucoseAlertAttributes = threshold(AlertTypes.UrgentLowSoon),
            lowGlucoseAlertAttributes = hysteresis(AlertTypes.Low),
            highGlucoseAlertAttributes = hysteresis(AlertTypes.High),
            risingFastGlucoseAlertAttributes = rate(AlertTypes.RisingFast),
            fallingFastGlucoseAlertAttributes = rate(AlertTypes.FallingFast),
            signalLossAlertAttributes = plain(AlertTypes.SignalLoss),
            briefSensorIssueAlertAttributes = plain(AlertTypes.BriefSensorIssue),
            txPairedEnabled = true,
        )
    }
}
