/*
 * Holds the key names for notification data and the default data-loss warning delay in minutes.
 */
package com.meldano.global.domain.cgm.model

// notification
const val keySensorId = "keySensorId"
const val keyAlarmType = "alarmType"
const val keyNotificationTitle = "title"
const val keyNotificationMessage = "message"
const val keyDeeplink = "deeplink"

// data loss warning default delay
const val dataLossWarningDefaultDelayInMinutes = 25L
