package com.meldano.virtualcare.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.meldano.global.domain.worker.enqueueNotificationWorker

/**
 * Named by class by the glucose/step notification (its delete intent) and by the G7 manager: starts
 * the NotificationWorker again, so the ongoing notification comes back.
 */
class NotificationRestartReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        enqueueNotificationWorker(WorkManager.getInstance(context))
    }
}
