/*
 * Bundles glucose sharing settings with a maximum health data age that defaults to
 * TimeInterval.ninetyDays.
 */
package com.fendaria.coresdk.cgmkit.health.models

import com.fendaria.cgmfoundation.timeprovider.TimeInterval

data class HealthDataConfiguration(
    val healthDataGlucoseConfig: HealthDataGlucoseConfig,
    val healthDataMaxAgeInMillis: Long = TimeInterval.ninetyDays
)
