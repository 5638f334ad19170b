package com.fendaria.coresdk.g6txkit.g6core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.UninitializedPropertyAccessException

class EventReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Ignored when the SDK has not been initialized yet
        try { G6Core.triggerStateInvalidation() }
        catch (e: UninitializedPropertyAccessException) {}
    }
}
