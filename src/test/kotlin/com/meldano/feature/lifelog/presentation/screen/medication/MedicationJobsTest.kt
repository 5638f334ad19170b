/*
 * Takes one medication intake through its whole life. RecordMedicationViewModel saves it, and
 * MedicationDetailViewModel reads it by the returned id. A second record view model, loaded with
 * that detail, edits it, and the detail view model deletes it. Each view model takes its
 * repositories and arguments from a LifelogBackend on a signed-in backend. The main dispatcher is
 * swapped for Unconfined, so view model coroutines start on the calling thread.
 */
package com.meldano.feature.lifelog.presentation.screen.medication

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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Medication jobs: record, edit, detail and delete an intake against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MedicationJobsTest {
    private lateinit var l: LifelogBackend

    @Before
    fun setUp() {
        // Unconfined runs work launched on Main in the caller's thread until that work first
        // suspends.
        Dispatchers.setMain(Dispatchers.Unconfined)
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    private fun recordVm() = RecordMedicationViewModel(l.medication, l.speech, l.favorite, l.resource, l.createdAt, l.args(), l.uploader)

    private fun detailVm(id: Long) = MedicationDetailViewModel(l.medication, l.resource, l.targetRange, l.args("id" to id.toString()))

    /**
     * Subscribes to saveUiState before calling record(), so the save result cannot be emitted
     * before anyone listens.
     */
    private fun save(vm: RecordMedicationViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    @Test
    fun anIntakeIsRecordedShownEditedAndDeleted() {
        val vm = recordVm()
        vm.loadTypes()
        val state = settled(vm.recordState).data()
        state.addMedication()
        // There are two rows and only the first is named, so the detail shows Metformin followed
        // by null.
        state.addMedication()
        state.medications.first().name = "Metformin"
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.recordState).data()
        assertEquals(listOf("Metformin", null), shown.medications.map { it.productName })
        assertNull(shown.memo)

        val edit = recordVm()
        // Loading the shown record makes the next save an update of the same id.
        edit.setRecord(shown)
        settled(edit.recordState).data().memo = "with water"
        assertTrue(save(edit) is UiState.Success)
        assertEquals("with water", settled(detailVm(id).recordState).data().memo)

        // a new record starts from the medications taken last
        val again = recordVm().also { it.loadTypes() }
        assertEquals("Metformin", settled(again.recordState).data().medications.first().name)

        detail.delete()
        assertTrue(settled(detail.deleteUiState) is UiState.Success)
        // Once the record is deleted, loading the same id ends in Error.
        assertTrue(settled(detailVm(id).recordState) is UiState.Error)
    }
}
