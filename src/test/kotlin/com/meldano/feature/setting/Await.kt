package com.meldano.feature.setting

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where view models deliver results) until [done] holds, for at most 10 s. */
fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
