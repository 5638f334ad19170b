package com.fendaria.coresdk.cgmkit.timeintegration

// Missing from the first commit: written from its callers (TimeStateManager, TimeStateCollector).
/** Whether the SDK's time is known for certain (synchronised) or not. */
enum class TimeState {
    Certain,
    Uncertain;

    companion object {
        fun fromBoolean(isCertain: Boolean): TimeState = if (isCertain) Certain else Uncertain
    }
}
