/*
 * Emits the sensor's validity, its expiry time and the current time, all in seconds, once per
 * second until the sensor has expired.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.global.data.cgm.model.CgmSensor
import com.meldano.global.data.extension.millisToSeconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun emitExpirationCounter(sensor: CgmSensor, collector: FlowCollector<Triple<Boolean, Long, Long>>) {
    while (true) {
        val now = millisToSeconds(System.currentTimeMillis())
        val remainingExpiredSeconds = sensor.expireAt - now
        // Zero seconds left still counts as valid.
        val isValid = remainingExpiredSeconds >= 0L
        collector.emit(Triple(isValid, sensor.expireAt, now))
        delay(1000L)
        // The break comes after the emit and the delay, so exactly one invalid triple is emitted
        // before the loop ends.
        if (!isValid) break
    }
}
