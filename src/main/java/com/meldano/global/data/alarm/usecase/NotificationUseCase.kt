/*
 * Builds, posts and cancels the glucose-and-step-count notification by passing fields of
 * GlucoseStepCounterData to a GlucoseStepCounterNotification created from the application context.
 * One value from ChannelType.GLUCOSE_STEP_COUNTER serves as the notification id and, as a string,
 * as the channel id, so notify and cancel address the same notification.
 */
package com.meldano.global.data.alarm.usecase

import android.app.Notification
import android.content.Context
import com.meldano.foundation.notification.model.ChannelType
import com.meldano.foundation.notification.notification.GlucoseStepCounterNotification
import com.meldano.global.data.alarm.model.GlucoseStepCounterData
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class NotificationUseCase @Inject constructor(
    @ApplicationContext context: Context
) {

    private val glucoseStepCounterNotification = GlucoseStepCounterNotification(context)
    /**
     * Passed unchanged as the notify id and to cancel, and converted with toString wherever a
     * channel id string is needed.
     */
    val glucoseStepCounterChannelId = ChannelType.GLUCOSE_STEP_COUNTER.channelId

    fun cancel() {
        glucoseStepCounterNotification.cancel(glucoseStepCounterChannelId)
    }

    /**
     * Only builds the Notification and returns it without posting it, whereas notify below posts
     * it directly.
     */
    fun createNotification(glucoseStepCounterData: GlucoseStepCounterData) : Notification {
        return glucoseStepCounterNotification.createNotification(
            channelId = glucoseStepCounterChannelId.toString(),
            displayGlucoseValue = glucoseStepCounterData.displayGlucoseValue,
            cgmTrendIcon = glucoseStepCounterData.cgmTrendIcon,
            stepCounter = glucoseStepCounterData.stepCounter,
        )
    }

    fun notify(glucoseStepCounterData: GlucoseStepCounterData) {
        glucoseStepCounterNotification.notify(
            notifyId = glucoseStepCounterChannelId,
            channelId = glucoseStepCounterChannelId.toString(),
            displayGlucoseValue = glucoseStepCounterData.displayGlucoseValue,
            cgmTrendIcon = glucoseStepCounterData.cgmTrendIcon,
            stepCounter = glucoseStepCounterData.stepCounter,
        )
    }
}
