/*
 * A stateless singleton callback that, each time it is invoked, sends the medi_photo_add event
 * through trackForEventType.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
internal object PhotoAddTrackAction : () -> Unit {
    override fun invoke() {
        trackForEventType(AnalyticsEventType.medi_photo_add)
    }
}
