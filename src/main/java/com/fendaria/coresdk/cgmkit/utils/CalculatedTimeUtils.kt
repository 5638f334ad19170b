/*
 * Fetches the ITimeProvider from InjectedValues on every call and returns its currentTime, so the
 * injected provider decides what now means.
 */
package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.cgmfoundation.timeprovider.CalculatedTime
import com.fendaria.cgmfoundation.timeprovider.ITimeProvider

object CalculatedTimeUtils {
    internal fun now(): CalculatedTime {
        val timeService = InjectedValues.get<ITimeProvider>(ITimeProvider::class)

        return timeService.currentTime
    }
}
