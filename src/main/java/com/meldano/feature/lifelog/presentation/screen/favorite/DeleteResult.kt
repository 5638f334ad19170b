/*
 * Outcome of a delete, either success or error, each carrying a message string.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

sealed interface DeleteResult {
    data class Success(val message: String) : DeleteResult
    data class Error(val message: String) : DeleteResult
}
