/*
 * Maps an exact, case-sensitive company name to its DeviceType, otherwise UNKNOWN.
 */
@file:JvmName("DeviceTypeKt")

package com.meldano.shared_feature.lifelog.data.model

fun String.getDeviceType(): DeviceType = DeviceType.entries.firstOrNull {
    this@getDeviceType == it.companyName
} ?: DeviceType.UNKNOWN
