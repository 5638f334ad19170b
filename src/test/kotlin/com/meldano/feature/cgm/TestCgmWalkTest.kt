package com.meldano.feature.cgm

import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The test CGM (the simulator switched on): chosen from the sensor list, its settings, and the draw-preset screen its
 * settings lead to with their values (a curve drawn there and replayed from the start command: TestCgmStartTest; the
 * replay worker's rules: ReadTestGlucoseWorkerTest).
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class TestCgmWalkTest {
    @Test
    fun theTestSensorLeadsToItsDrawPreset() {
        val s = ShellStart.run(listOf("tap:More", "tap:Sensor connection info", "tap:CustomSensor", "tap:Use of sensor data",
            "tap:OK", "tap:데이터 프리셋 그리기"), simulator = true, bluetoothOn = true)
        assertTrue(s[5].toString(), s[5].contains("TEST 센서 설정"))
        assertTrue(s[6].toString(), s[6].contains("0 / 4320 (80 ~ 150)"))
    }
}
