/*
 * Declares two constants, LOAD and PERIOD, for the feed tab's loading state.
 */
package com.meldano.feature.diary.presentation.screen

internal enum class FeedTabLoadingState {
    LOAD,
    PERIOD
}
