/*
 * Defines three constants, NONE, TIME and PICKER, with no fields or behaviour.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

enum class ExpandableType {
    NONE,
    TIME,
    PICKER,
}
