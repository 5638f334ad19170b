/*
 * A no-argument callback that sends the workout_photo_add analytics event each time it is invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
private object WorkoutPhotoAddTrack : () -> Unit {

    override fun invoke() {
        trackForEventType(AnalyticsEventType.workout_photo_add)
    }
}
