package com.meldano.feature.lifelog.presentation.screen.sleep

enum class SelectedComponentType {
    /**
     * NONE means no component is selected; declaration order fixes each entry's ordinal.
     */
    NONE,
    SLEEP_TIME,
    WAKE_UP_TIME,
    MEMO,
    // used by the medication record form
    FIELD,
    PICKER,
    TIME
}
