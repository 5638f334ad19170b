/*
 * Runs a barcode lookup against a MealBackend that is built fresh before each test and stopped
 * after it. The view model searches through the backend's repository, and the test polls foodState
 * on the main thread until it turns Success for a known barcode and Error for an unknown one.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Looking up a scanned barcode. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ScanFoodBarcodeViewModelTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    @Test
    fun aKnownBarcodeGivesItsFoodAndAnUnknownOneTheErrorState() {
        val vm = ScanFoodBarcodeViewModel(m.repository)
        vm.search("8800000000017")
        awaitMain { vm.foodState.value is UiState.Success }
        // The cast relies on the wait above having seen Success.
        assertEquals("Whole milk", (vm.foodState.value as UiState.Success).data.name)

        vm.resetState()
        vm.search("0000000000000")
        awaitMain { vm.foodState.value is UiState.Error }
    }
}
