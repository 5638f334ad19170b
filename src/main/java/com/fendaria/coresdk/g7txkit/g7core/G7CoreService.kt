/*
 * Foreground service that shows the G7 core's notification as a connected-device service and asks
 * the system to restart it after it is killed.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor

/** Foreground service that keeps the G7 stack running with the app's notification (as G6CoreService does for G6). */
class G7CoreService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = G7Core.foregroundServiceNotification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 14, a connected-device foreground service needs the Bluetooth
            // permission, so without that permission the service stops itself instead of calling
            // startForeground.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || BlePermissionMonitor.isBlePermissionGranted(this)) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
            } else {
                stopSelf()
            }
        } else {
            // Below Android 10, startForeground takes no service type.
            startForeground(1, notification)
        }
        // START_STICKY asks the system to recreate the service after it kills it.
        return START_STICKY
    }
}
