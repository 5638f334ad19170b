/*
 * Keeps one shared flag that turns true after a delay, using a Handler on a dedicated background
 * thread. Assigning false posts TaskLogStaticInfoPeriodically for sendStaticInfoEveryNumberOfMS;
 * when it runs, it assigns true, which removes any queued posts. All state sits in the companion
 * object, so every instance shares it.
 */
package com.fendaria.coresdk.g6txkit.eventloggerhelper

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.loader._u1ac6_
import app.loader._u1ad9u871

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal class TransmitterStaticInfoTimer {

    private class TaskLogStaticInfoPeriodically : Runnable {
        override fun run() {
            isTimeToSend = true
        }
    }

    companion object {
        //Every 24 Hours
        private const val DEFAULT_SEND_INTERVAL_MS = (1000L * 60L * 60L * 24L)
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal var sendStaticInfoEveryNumberOfMS = DEFAULT_SEND_INTERVAL_MS

        /**
         * The initializer sets the backing field without going through the setter, so nothing is
         * scheduled until a caller assigns false.
         */
        internal var isTimeToSend = false
            set(value) {
                if (value) {
                    timer.removeCallbacks(runnable)
                } else {
                    timer.postDelayed(runnable, sendStaticInfoEveryNumberOfMS)
                }
                field = value
            }

        private val runnable = TaskLogStaticInfoPeriodically()

        private val looper: Looper by lazy {
            HandlerThread(
                _u1ac6_.`_᫊`("", (_u1ad9u871.`_᫄`() xor 0xffffd24e.toInt()).toShort())
            ).also { it.start() }.looper
        }

        private val timer = Handler(looper)
    }


}
