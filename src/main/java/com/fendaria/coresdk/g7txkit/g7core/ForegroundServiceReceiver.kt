package com.fendaria.coresdk.g7txkit.g7core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Starts G7CoreService from the exact alarm G7Core sets when a background start was refused. */
class ForegroundServiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { it.startForegroundService(Intent(it, G7CoreService::class.java)) }
    }
}
