/*
 * Holds one alert's user-configurable settings as a single mutable value, covering its threshold,
 * delay, snooze, repeat count, sound choices, trend rate, alert type and bookkeeping.
 */
package com.fendaria.coresdk.cgmkit.persistence.alerts

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.unitofmeasure.Mgdl
import com.fendaria.coresdk.cgmkit.persistence.uiutils.AlertSound
import com.fendaria.coresdk.cgmkit.persistence.uiutils.alertssettings.AlertSoundIntenseSetting
import com.fendaria.coresdk.cgmkit.persistence.uiutils.alertssettings.AlertSoundSetting

/**
 * Only isEnabled must be supplied. The other fields fall back to their defaults, such as a null
 * threshold and a CalculatedTime of zero. Because the fields are vars, equality and hashCode
 * change after any mutation, lastModifiedTime included.
 */
data class AlertSetting(
    var isEnabled: Boolean,
    var threshold: Mgdl? = null,
    var isDelayEnabled: Boolean = false,
    var delayMinutes: Int = 0,
    var soundId: AlertSound = AlertSound.SIGNAL_LOSS_ALERT,
    var isSnoozeEnabled: Boolean = false,
    var snoozeMinutes: Int = 0,
    var reAlertTimes: Int = 0,
    var soundSetting: AlertSoundSetting = AlertSoundSetting.NOT_USED,
    var risingFallingRate: TrendArrow = TrendArrow.None,
    var alertSoundIntenseSetting: AlertSoundIntenseSetting = AlertSoundIntenseSetting.SOFT,
    var alertTypes: AlertTypes = AlertTypes.NotSet,
    var lastModifiedTime: CalculatedTime = CalculatedTime(0L, true),
    var lifetimeAlertCount : Int? = 0
)
