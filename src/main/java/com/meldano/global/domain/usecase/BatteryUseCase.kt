/*
 * Reports battery charge as a percentage and whether the app is exempt from battery optimizations.
 * The percentage comes from the sticky battery-changed broadcast that registerReceiver returns,
 * and the empty receiver exists only so it can be registered and then unregistered on each read.
 */
package com.meldano.global.domain.usecase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class BatteryUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {

        }
    }

    val batteryPercentage: Int
        get() {
            val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

            // Battery 값을 얻기 위해 BatteryManager.EXTRA_LEVEL 사용
            context.registerReceiver(receiver, filter)?.also { batteryStatus ->
                val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // Level is scaled to 0–100, e.g. level 45 of scale 50 gives 90.0, and toInt then
                // drops any fraction.
                val batteryLevel = level * 100f / scale
                context.unregisterReceiver(receiver)
                return batteryLevel.toInt()
            }

            // -1 means no battery broadcast was returned.
            return -1
        }


    /**
     * Falls back to false when the PowerManager service is unavailable.
     */
    val isIgnoringBatteryOptimizations: Boolean
        get() = powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
}
