/*
 * Converts a stored AlertSetting into the attribute types used by the alerts service. The three
 * threshold converters need a non-null threshold. When it is null they throw
 * IllegalArgumentException, with a message built at runtime and followed by the setting's string
 * form. The extension properties turn the setting's snooze, re-alert, delay and trend fields into
 * typed values, which every converter passes along unchanged.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.cgmfoundation.systemstate.txsessionstate.TrendArrow
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAcknowledgementType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ForMoreThanType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HysteresisThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.HysteresisType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.RateThresholdAttributes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertTimes
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ReAlertType
import com.fendaria.coresdk.cgmkit.alertsservice.alerts.ThresholdAttributes
import com.fendaria.coresdk.cgmkit.persistence.alerts.AlertSetting

import loader.CharCursor
import app.loader.CodeUnitScheme
import loader.MaskedTextDecoder
import app.loader.SeedProvider
import app.loader.SeedTable
import loader.TextDecoder

import java.util.concurrent.TimeUnit

/**
 * Builds rate attributes, which also carry the trend arrow; a null threshold throws instead of
 * falling back to a default.
 */
fun AlertSetting.toRateThresholdAttributes(): RateThresholdAttributes {
    return if (threshold != null) {
        RateThresholdAttributes(
            isEnabled,
            forMoreThanType,
            reAlertType,
            acknowledgementType,
            threshold!!,
            trendValue
        )
    } else throw IllegalArgumentException(
        // Message text is stored encoded and decoded at runtime.
        MaskedTextDecoder.decode("", (SeedTable.seed() xor 0x3166).toShort()) + this
    )
}

/**
 * Passes a constant true as the first constructor argument, ahead of isEnabled.
 */
fun AlertSetting.toThresholdAttributes(): ThresholdAttributes {
    return threshold?.let {
        ThresholdAttributes(
            true,
            isEnabled,
            forMoreThanType,
            reAlertType,
            acknowledgementType,
            threshold!!
        )
    } ?: run {
        // Message text is stored encoded and decoded here one code point at a time.
        val key = (SeedTable.seed() xor 0x497).toShort()
        val step = (SeedTable.seed() xor 0x2423).toShort()
        val codes = IntArray(84)
        val cursor = CharCursor("")
        var length = 0
        while (cursor.hasNext()) {
            val codePoint = cursor.next()
            val scheme = CodeUnitScheme.of(codePoint)
            // Each code point is shifted by (index * step) xor key, so the offset changes with its
            // position; CodeUnitScheme converts to and from the shifted value.
            codes[length] = scheme.charOf(scheme.codeOf(codePoint) + ((length * step) xor key.toInt()))
            length++
        }
        throw IllegalArgumentException(String(codes, 0, length) + this)
    }
}

/**
 * suspendTime is read as minutes and passed to the Timed hysteresis in seconds; for example, 30
 * becomes 1800.
 */
fun AlertSetting.toHysteresisThresholdAttributes(suspendTime: Int): HysteresisThresholdAttributes {
    return if (threshold != null) {
        HysteresisThresholdAttributes(
            isEnabled,
            forMoreThanType,
            reAlertType,
            acknowledgementType,
            threshold!!,
            HysteresisType.Timed(TimeUnit.MINUTES.toSeconds(suspendTime.toLong()).toInt())
        )
    } else throw IllegalArgumentException(
        // Message text is stored encoded and decoded at runtime.
        TextDecoder.decode("", (SeedProvider.seed() xor 0x5fd5).toShort()) + this
    )
}


val AlertSetting.acknowledgementType: AlertAcknowledgementType
    get() {
        // With snooze enabled, the acknowledgement lasts snoozeMinutes; otherwise it holds
        // permanently.
        return if (isSnoozeEnabled) {
            AlertAcknowledgementType.TimedAcknowledgement(snoozeMinutes)
        } else {
            AlertAcknowledgementType.PermanentAcknowledgement
        }
    }

val AlertSetting.reAlertType: ReAlertType
    get() {
        // 0 turns re-alerts off and 999 means repeat without limit. Every other value, negatives
        // included, becomes a fixed count.
        return when (reAlertTimes) {
            0 -> ReAlertType.None
            999 -> ReAlertType.Interval(ReAlertTimes.Infinite)
            else -> ReAlertType.Interval(ReAlertTimes.Fixed(reAlertTimes))
        }
    }

val AlertSetting.forMoreThanType: ForMoreThanType
    get() {
        return if (isDelayEnabled) {
            // delayMinutes is converted to seconds; for example, 15 gives ForMoreThan(900).
            ForMoreThanType.ForMoreThan(delayMinutes * TimeUnit.MINUTES.toSeconds(1L).toInt())
        } else {
            ForMoreThanType.None
        }
    }

val AlertSetting.trendValue: TrendArrow
    get() {
        return risingFallingRate
    }

/**
 * Reads only the shared fields, so unlike the converters above it works when threshold is null.
 */
fun AlertSetting.toAlertAttributes(): AlertAttributes {
    return AlertAttributes(isEnabled, forMoreThanType, reAlertType, acknowledgementType)
}
