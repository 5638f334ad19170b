package com.meldano.feature.lifelog.presentation.screen.favorite

/**
 * A closed set of outcomes, each with a message: success, error, or duplicate name.
 */
sealed interface RecordFavoriteResult {
    data class Success(val message: String): RecordFavoriteResult
    data class Error(val message: String): RecordFavoriteResult
    data class DuplicateNameExist(val message: String): RecordFavoriteResult
}
