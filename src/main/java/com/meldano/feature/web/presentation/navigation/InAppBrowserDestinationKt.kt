/*
 * Defines the url argument name and the browser route built around it.
 */
@file:JvmName("InAppBrowserDestinationKt")

package com.meldano.feature.web.presentation.navigation

internal const val urlArg = "url"

internal const val inAppBrowserRoute = "web?$urlArg={$urlArg}"
