package com.meldano.feature.setting.presentation.navigation.notification

/**
 * Navigation argument key. The code that builds the route and the code that reads the argument
 * must both use this exact string.
 */
const val glucoseNotificationDetailTypeArg = "glucoseNotificationDetailType"
