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
