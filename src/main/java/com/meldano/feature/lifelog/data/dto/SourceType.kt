/*
 * Declares five plain constants with no properties or behavior attached.
 */
package com.meldano.feature.lifelog.data.dto

public enum class SourceType {
    STEP_COUNTER, MANUAL, GOOGLE_HEALTH_CONNECT, APPLE_HEALTH_KIT, PASTA_VIEW
}
