/*
 * Accepts broadcasts but takes no action, since onReceive has an empty body.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootUpReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
