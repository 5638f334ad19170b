/*
 * Connects the device's hardware step counter to one callback. registerListener looks up the
 * sensor and subscribes a shared listener, each event is turned into a Long and passed to
 * onStepCounterChange, and unregisterListener detaches that same listener and clears the callback.
 */
package com.meldano.global.domain.stepcounter.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

object StepCounterSensor {
    private lateinit var sensorManager: SensorManager
    private lateinit var stepCounterSensor: Sensor

    var onStepCounterChange: ((Long) -> Unit)? = null

    fun registerListener(context: Context) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // If the device has no step counter, stepCounterSensor stays uninitialized and the check
        // below skips registration instead of throwing.
        sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let { sensor ->
            stepCounterSensor = sensor
        }
        if (::sensorManager.isInitialized && ::stepCounterSensor.isInitialized) {
            sensorManager.registerListener(
                sensorEventListener,
                stepCounterSensor,
                SensorManager.SENSOR_DELAY_FASTEST
            )
        }
    }

    fun unregisterListener() {
        if (::sensorManager.isInitialized && ::stepCounterSensor.isInitialized) {
            sensorManager.unregisterListener(sensorEventListener, stepCounterSensor)
            onStepCounterChange = null
        }
    }

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            if (event != null && event.sensor?.type == Sensor.TYPE_STEP_COUNTER) {
                // TYPE_STEP_COUNTER reports a cumulative float count since the last reboot in
                // values[0], so 1523.0 becomes 1523.
                val count = event.values[0].toLong()
                onStepCounterChange?.invoke(count)
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }
}
