/*
 * Context helpers for the ringer mode and a short vibration, each tolerating a failed service
 * lookup.
 */
package com.meldano.global.domain

import android.content.Context
import android.media.AudioManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.meldano.global.data.util.runCatchingWithLog

/**
 * A missing or failing AudioManager is reported as silent mode.
 */
fun Context.getRingerMode() = runCatchingWithLog {
    getSystemService(AudioManager::class.java)
}.getOrNull()?.ringerMode ?: AudioManager.RINGER_MODE_SILENT

fun Context.vibrate() {
    runCatchingWithLog {
        getSystemService(Vibrator::class.java)
    }.getOrNull()?.run {
        // One 200 ms pulse at default amplitude.
        vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
