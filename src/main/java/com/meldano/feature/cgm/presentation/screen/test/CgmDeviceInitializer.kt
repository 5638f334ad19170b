/*
 * Creates a new MutableState holding CgmDevice.TestG7 on each call, so the device choice starts on
 * the first radio option.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.meldano.global.data.cgm.model.CgmDevice

internal object CgmDeviceInitializer : () -> MutableState<CgmDevice> {
    override fun invoke(): MutableState<CgmDevice> = mutableStateOf(CgmDevice.TestG7)
}
