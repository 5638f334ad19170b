package com.meldano.feature.cgm.presentation.navigation

/**
 * Private to this file, so only routes declared here use these argument keys.
 */
private const val argType = "type"
private const val argSerialNo = "serialNo"
private const val argPinCode = "pinCode"
