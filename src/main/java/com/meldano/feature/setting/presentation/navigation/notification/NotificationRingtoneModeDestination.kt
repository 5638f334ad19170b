package com.meldano.feature.setting.presentation.navigation.notification

/**
 * Key for the ringtone mode argument. Senders and readers must match it exactly.
 */
const val notificationRingtoneModeTypeArg = "notificationRingtoneModeType"
