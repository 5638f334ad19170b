/*
 * Coarse status category for display, each with a label string resource; NONE maps to a dash.
 */
package com.meldano.feature.smartcap.domain.smartcap.model

import com.meldano.common_ui.R

/**
 * 스마트캡 상태 표시를 처리하기 위한 enum
 */
enum class SmartCapStateCategory {
    READY,
    NOT_READY,
    ERROR,
    DISCONNECTED,
    NONE,
    ;

    /**
     * True for NOT_READY, ERROR and DISCONNECTED; READY and NONE stay hidden.
     */
    val shouldDisplay: Boolean
        get() = this != NONE && this != READY

    fun getStringRes(): Int {
        return when (this) {
            READY -> R.string.smart_cap_state_category_activate
            NOT_READY -> R.string.smart_cap_state_category_not_ready
            ERROR -> R.string.smart_cap_state_category_error
            DISCONNECTED -> R.string.smart_cap_state_category_disconnected
            NONE -> R.string.dash
        }
    }
}
