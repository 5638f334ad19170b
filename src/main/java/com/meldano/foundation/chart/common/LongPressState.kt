/*
 * Lifecycle stages of a long press, starting from IDLE.
 */
package com.meldano.foundation.chart.common

enum class LongPressState {
    IDLE, START, IN_PROGRESS, END,
}
