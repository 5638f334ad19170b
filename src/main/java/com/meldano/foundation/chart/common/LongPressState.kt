package com.meldano.foundation.chart.common

/**
 * onLongPress sets START; onTap and resetSelection return to IDLE.
 */
internal enum class LongPressState {
    IDLE, START, IN_PROGRESS, END,
}
