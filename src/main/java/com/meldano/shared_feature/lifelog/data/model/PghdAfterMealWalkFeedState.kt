/*
 * Enumerates four states for the after-meal walk feed, from NEED_PERMISSION to COMPLETE_FAIL.
 */
package com.meldano.shared_feature.lifelog.data.model

enum class PghdAfterMealWalkFeedState {
    NEED_PERMISSION,
    IN_PROGRESS,
    COMPLETE_SUCCESS,
    COMPLETE_FAIL
}
