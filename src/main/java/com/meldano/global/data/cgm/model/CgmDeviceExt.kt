/*
 * Returns the first CgmDevice whose prefix starts the string, else None.
 */
@file:JvmName("CgmDeviceKt")

package com.meldano.global.data.cgm.model

fun String.checkCgmDevice(): CgmDevice {
    return CgmDevice.entries.find {
        this.startsWith(it.prefix)
    } ?: CgmDevice.None
}
