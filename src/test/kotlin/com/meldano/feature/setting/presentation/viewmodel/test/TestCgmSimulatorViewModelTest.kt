/*
 * Checks that the CGM simulator's settings persist. One view model writes a status, calibration
 * off and the simulator switch off into a named data store. A second view model on the same store
 * must read all three back, and the test awaits the values because they may arrive after
 * construction.
 */
package com.meldano.feature.setting.presentation.viewmodel.test

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.global.data.cgm.controller.test.TestCgmStatus
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The debug menu's CGM simulator: the forced sensor status, calibration and the simulator switch are kept. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TestCgmSimulatorViewModelTest {
    private lateinit var s: SettingBackend
    /**
     * Lazy so the store is created only after setUp has built the backend it comes from.
     */
    private val store by lazy { s.b.dataStore("simulator") }

    @Before
    fun setUp() {
        s = SettingBackend()
    }

    @After
    fun tearDown() = s.stop()

    @Test
    fun theSimulatorSettingsAreKept() {
        val vm = TestCgmSimulatorViewModel(store, s.cgm)
        assertFalse(vm.connectedTestCgm)
        vm.setCgmSetting(TestCgmStatus.LowBattery, enabledCalibration = false)
        vm.setCgmSimulator(false)

        val again = TestCgmSimulatorViewModel(store, s.cgm)
        awaitMain { again.status.value == TestCgmStatus.LowBattery && !again.enabledCalibration.value && !again.isCgmSimulatorEnabled.value }
    }
}
