package com.meldano.global.domain.permission

import android.content.Context
import android.os.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Whether the app is exempt from battery optimizations, which the CGM stream and the step counter
 * need to keep running in the background.
 */
class IgnoringBatteryOptimizationsUseCase @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    fun isIgnoringBatteryOptimizations(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
