/*
 * Immutable record of blinded, mmol and 24-hour flags plus language and version strings, with
 * data-class equality and copy().
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata.models

@Deprecated("Use BulkDataDeviceSettings type to store device settings")
data class SlimDeviceSettings(
    val isBlindedMode: Boolean,
    val isMmolDisplayMode: Boolean,
    val is24HourMode: Boolean,
    val language: String,
    val softwareNumber: String,
    val appVersion: String
)
