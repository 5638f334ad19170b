package com.fendaria.coresdk.cgmkit.systemservice

import android.app.PendingIntent

/**
 * An interface to communicate with a scheduled event.
 */
interface IScheduledEvent {
    /**
     * The fire time of the event
     */
    var fireTimeMillis: Long

    /**
     * A unique identifier for this event
     */
    val identifier: ScheduledEventIdentifier

    /**
     * The duration of the event
     */
    val duration: Long

    /**
     * Schedules the event using the fire time as reference
     */
    fun schedule()

    /**
     * Cancels the scheduled event
     */
    fun cancel()

    /**
     * The intent that will be fired when the event occurs
     */
    val pendingIntent: PendingIntent?
}
