package com.meldano.global.data.cgm.fendaria

import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAcknowledgementType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ForMoreThanType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HysteresisThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.RateThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertTimes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ThresholdAttributes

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
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ),
        acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    urgentLowSoonGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ),
        acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),

    lowGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    lowGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),


    highGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    highGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),


    risingFastGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    risingFastGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),



    fallingFastGlucoseAlertSoundEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    fallingFastGlucoseAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),

    signalLossAlertSoundEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    signalLossAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = false, soundEnabled = false, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    transmitterExpirationAlertSoundEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    transmitterExpirationAlertVibratoEnabledAttributes = AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    // 이하 AlertSettings 생성자 순서대로 전달
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.ForMoreThan(20),
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = txPairedEnabled, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.None, acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Infinite
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(5)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true,
        forMoreThanType = ForMoreThanType.ForMoreThan(600),
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    ),
    AlertAttributes(
        enabled = true, soundEnabled = true, forMoreThanType = ForMoreThanType.None,
        reAlertType = ReAlertType.Interval(
            numberOfReAlerts = ReAlertTimes.Fixed(2)
        ), acknowledgementType = AlertAcknowledgementType.PermanentAcknowledgement,
    )
)
