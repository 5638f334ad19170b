package com.meldano.feature.lifelog.presentation.screen.insulin

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.settled
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Insulin jobs: record, edit, detail and delete an injection, and the dose input rules, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InsulinJobsTest {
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

    private fun recordVm() = RecordInsulinViewModel(l.insulin, l.speech, l.resource, l.createdAt, l.args(), l.uploader)

    private fun detailVm(id: Long) = InsulinDetailViewModel(l.insulin, l.resource, l.targetRange, l.args("id" to id.toString()))

    private fun save(vm: RecordInsulinViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    @Test
    fun anInjectionIsRecordedShownEditedAndDeleted() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        val drug = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        val row = state.insulins.single()
        row.selectedInsulin.value = drug
        vm.changeDose(row, "12.5")
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.record).data()
        assertEquals(12.5f, shown.insulinInjectionTypeRecordDtos.single().dose!!, 0.001f)
        assertEquals(drug.name, shown.insulinInjectionTypeRecordDtos.single().drugName)

        val edit = recordVm()
        edit.setRecord(shown)
        settled(edit.recordState).data().memo = "before dinner"
        assertTrue(save(edit) is UiState.Success)
        assertEquals("before dinner", settled(detailVm(id).record).data().memo)

        // the drug used last is offered first next time, already selected
        val again = recordVm().also { it.loadDrugs() }
        assertEquals(drug.id, settled(again.recordState).data().insulins.single().selectedInsulin.value?.id)

        detail.delete()
        assertTrue(settled(detail.deleteUiState) is UiState.Success)
        assertTrue(settled(detailVm(id).record) is UiState.Error)
    }

    @Test
    fun theDoseFieldKeepsOneDecimalAndAPositiveDoseIsRequired() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        val row = state.insulins.single()
        row.selectedInsulin.value = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        val typed = listOf("05", "12.", "12.0", "12.55", "3.5", "12345").map { vm.changeDose(row, it); row.dose.value }
        assertEquals(listOf("0", "12.", "12", "12", "3.5", "3.5"), typed)
        assertTrue(state.isRecordButtonEnabled)
        vm.changeDose(row, "0")
        assertFalse(state.isRecordButtonEnabled)
    }

    @Test
    fun aTenthTypedOverWithZeroIsSavedAsTheWholeDose() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        val row = state.insulins.single()
        row.selectedInsulin.value = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        listOf("12.5", "12.0", "1.2.0").forEach { vm.changeDose(row, it) } // a second dot keeps the dose
        assertEquals("12", row.dose.value)
        val id = save(vm).data().landingRecordId!!
        assertEquals(12f, settled(detailVm(id).record).data().insulinInjectionTypeRecordDtos.single().dose!!, 0.001f)
    }
}
