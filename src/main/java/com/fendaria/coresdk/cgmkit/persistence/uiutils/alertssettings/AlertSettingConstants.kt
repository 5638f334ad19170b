/*
 * Top-level constants giving alert setting fields their zero or false placeholder values and their
 * fixed re-alert counts.
 */
package com.fendaria.coresdk.cgmkit.persistence.uiutils.alertssettings

/**
 * Placeholder values for alert setting fields that are not used.
 */

const val THRESHOLD_NOT_USED = 0
const val RE_ALERT_TIMES_NOT_USED = 0
const val RE_ALERT_TIMES_TWO = 2
const val RE_ALERT_TIMES_FIVE = 5
/**
 * Infinite re-alerting is encoded as the finite count 999.
 */
const val RE_ALERT_TIMES_INFINITE = 999
const val SNOOZE_NOT_USED = false
const val SNOOZE_MINUTES_NOT_USED = 0
const val DELAY_NOT_USED = false
const val DELAY_MINUTES_NOT_USED = 0
const val RISING_FALLING_LEVEL_NOT_USED = 0.0
const val RISING_FALLING_RATE_NOT_USED = 0.0
