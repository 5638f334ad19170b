/*
 * Names the two analytics backends an event can be routed to.
 */
package com.meldano.foundation.analytics

enum class AnalyticsLoggerType {
    Amplitude, Airbridge,
}
