/*
 * Names of Health Connect data kinds whose last read time is tracked.
 */
package com.meldano.shared_feature.health_connect.data.datasource

enum class HealthConnectAccessedType {
    LAST_READ_EXERCISE,
    LAST_READ_SLEEP,
    LAST_READ_WEIGHT,
}
