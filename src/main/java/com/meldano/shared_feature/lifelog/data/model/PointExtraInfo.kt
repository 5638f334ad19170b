/*
 * Names three kinds of extra info a chart point can carry.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class PointExtraInfo {
    DEVICE_COMPANY,
    DEVICE_NON_CLAMPED_VALUE,
    TREND_TYPE,
}
