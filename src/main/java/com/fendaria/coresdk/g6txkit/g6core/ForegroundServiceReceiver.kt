/*
 * On every broadcast, starts G6CoreService as a foreground service; a null context means nothing
 * is started.
 */
package com.fendaria.coresdk.g6txkit.g6core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ForegroundServiceReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            it.startForegroundService(Intent(it, G6CoreService::class.java))
        }
    }
}
