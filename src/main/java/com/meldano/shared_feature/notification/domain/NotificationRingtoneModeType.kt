/*
 * Seven alert categories: four glucose levels, night mode and two social lows.
 */
package com.meldano.shared_feature.notification.domain

enum class NotificationRingtoneModeType {
    HIGH,
    LOW,
    VERY_LOW,
    LOW_SOON,
    NIGHT_MODE,
    SOCIAL_LOW,
    SOCIAL_VERY_LOW
}
