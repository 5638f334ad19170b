/*
 * Enters a body composition as text into RecordInbodyViewModel and saves it. It loads the record
 * back through the weight repository and feeds it to a new view model with setRecord. Every field
 * must come back as typed; the test then saves a change and reloads it. The second test calls
 * validateInput directly to show which typed strings each input type keeps.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.presentation.screen.weight.RecordInbodyViewModel.InputType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** InBody jobs: a body composition recorded, read back into the edit form and changed, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InbodyJobsTest {
    private lateinit var l: LifelogBackend

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    private fun vm() = RecordInbodyViewModel(l.weight, l.user, l.vision, l.createdAt, l.resource, l.args(), l.uploader)

    private fun save(vm: RecordInbodyViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    /**
     * The cast fails the test if the load does not succeed.
     */
    private fun load(id: Long) = runBlocking { (l.weight.load(id) as ApiResponse.Success).data }

    @Test
    fun aBodyCompositionIsRecordedAndReadBackIntoTheEditForm() {
        val vm = vm()
        vm.recordState.value.apply {
            weightInput = "72.4"
            skeletalMuscleMassInput = "30.1"
            percentBodyFatInput = "22.5"
            visceralFatLevelInput = "8"
            basalMetabolicRateInput = "1550"
        }
        val id = save(vm).data().landingRecordId!!

        val edit = vm()
        edit.setRecord(load(id))
        val form = edit.recordState.value
        // Protein was never entered, so it comes back as an empty string.
        assertEquals(listOf("72.4", "30.1", "22.5", "8", "1550", ""),
            listOf(form.weightInput, form.skeletalMuscleMassInput, form.percentBodyFatInput, form.visceralFatLevelInput,
                form.basalMetabolicRateInput, form.proteinInput))
        form.proteinInput = "11.2"
        form.memo = "gym scale"
        assertTrue(save(edit) is UiState.Success)
        val changed = load(id)
        // Compared as a float within 0.001; single also fails the test unless PROTEIN appears
        // exactly once.
        assertEquals(11.2f, changed.statisticList.single { it.type == "PROTEIN" }.value.value, 0.001f)
        assertEquals("gym scale", changed.memo)
    }

    @Test
    fun eachFieldTakesOnlyItsDigitsAndDecimals() {
        val vm = vm()
        // validateInput returns the new text when it is accepted, and the previous text, here
        // "prev", when it is not.
        fun typed(value: String, type: InputType = InputType.DECIMAL_ONE) = vm.validateInput(3, type, value, "prev")
        assertEquals(listOf("123.4", "12.", "", "prev", "prev", "prev", "prev"),
            listOf(typed("123.4"), typed("12."), typed(""), typed("1234"), typed("12.34"), typed(".5"), typed("1.2.3")))
        // Two decimals allow "0.85"; the integer type rejects any point.
        assertEquals(listOf("0.85", "prev"), listOf(typed("0.85", InputType.DECIMAL_TWO), typed("8.5", InputType.INTEGER)))
    }
}
