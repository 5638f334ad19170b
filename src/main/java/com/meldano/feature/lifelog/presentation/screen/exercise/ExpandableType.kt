package com.meldano.feature.lifelog.presentation.screen.exercise

/**
 * A variable of this type holds exactly one of these four constants.
 */
enum class ExpandableType {
    NONE, TIME, TYPE, DURATION
}
