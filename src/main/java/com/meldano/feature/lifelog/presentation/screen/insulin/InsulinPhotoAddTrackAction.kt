/*
 * A stateless singleton callback that records the insulin_photo_add analytics event each time it
 * is invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal object InsulinPhotoAddTrackAction : () -> Unit {
    override fun invoke() {
        trackForEventType(AnalyticsEventType.insulin_photo_add)
    }
}
