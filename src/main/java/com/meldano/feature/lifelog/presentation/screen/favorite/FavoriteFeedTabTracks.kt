/*
 * Maps each FavoritePghdType to the analytics event for viewing a favorites tab, clicking the edit
 * banner or clicking a routine button, then sends that event with trackWithReceiver. Each when is
 * used as an expression, so it must cover every type, and a new type will not compile until it is
 * mapped in all three functions.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver

internal object FavoriteFeedTabTracks {
    fun FavoritePghdType.trackBannerClick() {
        when (this) {
            FavoritePghdType.MEAL -> AnalyticsEventType.favorite_food_select
            FavoritePghdType.EXERCISE -> AnalyticsEventType.favorite_workout_select
            FavoritePghdType.INSULIN -> AnalyticsEventType.favorite_insulin_select
            FavoritePghdType.MEDICATION -> AnalyticsEventType.favorite_medi_select
        }.trackWithReceiver()
    }

    /**
     * Adds a "type" property that is "edit" when isModify is true and "new" otherwise; the pager
     * passes the feed's isRoutine flag here.
     */
    fun FavoritePghdType.trackRoutineClick(isModify: Boolean) {
        when (this) {
            FavoritePghdType.MEAL -> AnalyticsEventType.favorite_food_routine
            FavoritePghdType.EXERCISE -> AnalyticsEventType.favorite_workout_routine
            FavoritePghdType.INSULIN -> AnalyticsEventType.favorite_insulin_routine
            FavoritePghdType.MEDICATION -> AnalyticsEventType.favorite_medi_routine
        }.trackWithReceiver(
            mapOf("type" to (if (isModify) "edit" else "new")),
        )
    }

    fun FavoritePghdType.trackTabClick() {
        when (this) {
            FavoritePghdType.MEAL -> AnalyticsEventType.favorite_food
            FavoritePghdType.EXERCISE -> AnalyticsEventType.favorite_workout
            FavoritePghdType.INSULIN -> AnalyticsEventType.favorite_insulin
            FavoritePghdType.MEDICATION -> AnalyticsEventType.favorite_medi
        }.trackWithReceiver()
    }
}
