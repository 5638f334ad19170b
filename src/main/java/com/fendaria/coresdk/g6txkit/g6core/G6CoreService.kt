package com.fendaria.coresdk.g6txkit.g6core

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.fendaria.coresdk.cgmkit.osservices.blemonitor.BlePermissionMonitor

class G6CoreService: Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification = G6Core.getForegroundServiceNotification()

        // Android 10 introduces the ability to specify a 'foregroundServiceType'.
        // This metadata explains why a given foreground service needs to be launched.
        // The service is started with FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        //
        // Android 14 adds the requirement to include a runtime check of the runtime permission,
        // to mitigate edge cases where the app does not have the required permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // No need to check for runtime permission on below API 34
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || BlePermissionMonitor.isBlePermissionGranted(this)) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
            } else {
                stopSelf()
            }
        } else {
            startForeground(1, notification)
        }

        return Service.START_STICKY
    }
}
