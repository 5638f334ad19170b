/*
 * Outcomes of a routine edit: two plain successes, a success with a popup message, and an error
 * carrying its message.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

sealed interface RoutineEditResult {
    data object RegisterSuccess : RoutineEditResult
    data object DeleteSuccess : RoutineEditResult
    data class RegisterSuccessWithPopup(val message: String) : RoutineEditResult
    data class Error(val message: String) : RoutineEditResult
}
