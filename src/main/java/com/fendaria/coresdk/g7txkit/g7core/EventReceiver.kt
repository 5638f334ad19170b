/*
 * Turns any broadcast into a request for G7Core to invalidate its state. If G7Core is not
 * initialized yet, the thrown exception is caught and the broadcast is dropped.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.UninitializedPropertyAccessException

class EventReceiver : BroadcastReceiver() {

    companion object {
        const val SIGNAL_LOSS_ALARM_REQUEST_CODE = 1
    }

    /**
     * The intent's action and extras are not read, so every delivery triggers the same
     * invalidation.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            G7Core.triggerStateInvalidation()
        } catch (e: UninitializedPropertyAccessException) {
            // G7Core is not initialized yet; nothing to invalidate
        }
    }
}
