/*
 * Converts a parsed whitelist response into the device-list model under a fixed JVM class name.
 */
@file:JvmName("G7DeviceListKt")

package com.fendaria.coresdk.transmitterG7

import com.fendaria.coresdk.transmitterG7.command.response.WhitelistResponse
import kotlin.ExperimentalUnsignedTypes

/**
 * Copies all four fields one to one, so the result exposes only maxDevices publicly.
 */
@ExperimentalUnsignedTypes
fun WhitelistResponse.toG7DeviceList(): G7DeviceList {
    return G7DeviceList(
        maxDevices = this.maxDevices,
        displayIds = this.displayIds,
        displayTypes = this.displayTypes,
        restrictions = this.restrictions
    )
}
