/*
 * Exercises favourite records on the backend that SignedInBackend signs in to, using an insulin
 * record as the favourite. saveAsFavourite fills a RecordInsulinViewModel form with one drug and a
 * dose of 8, converts the form state to a favourite and sends it through RecordFavoriteViewModel.
 * FavoriteFeedViewModel then lists insulin favourites, and RecordInsulinViewModel opens one
 * prefilled by its id. RoutineEditViewModel sets, reads back and deletes a weekly routine. Each
 * result flow is subscribed with next before the call that emits it.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.presentation.screen.insulin.RecordInsulinViewModel
import com.meldano.feature.lifelog.settled
import com.meldano.testing.SignedInBackend
import java.time.DayOfWeek
import java.time.LocalTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Favourite jobs: save a record as a favourite, list it by type, open it prefilled, give it a routine, delete it. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FavoriteJobsTest {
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

    private fun insulinVm(vararg args: Pair<String, Any?>) =
        RecordInsulinViewModel(l.insulin, l.speech, l.resource, l.createdAt, l.args(*args), l.uploader)

    /**
     * Lists favourites under the INSULIN type key. Each call builds a new instance, which loads
     * the list again.
     */
    private fun feeds() = FavoriteFeedViewModel(l.favorite, l.resource, l.args("typeKey" to "INSULIN"))

    private fun routineVm(id: Long, modify: Boolean) =
        RoutineEditViewModel(l.favorite, l.resource, l.args("recordId" to id, "isModification" to modify))

    /** Saves the insulin form as the favourite [title] and answers what the favourite screen hears back. */
    private fun saveAsFavourite(title: String): RecordFavoriteResult {
        // loadDrugs fills the form's drug groups and its single insulin row.
        val form = insulinVm().also { it.loadDrugs() }
        val state = settled(form.recordState).data()
        val row = state.insulins.single()
        // Picks the first drug with a non-null id across all groups.
        row.selectedInsulin.value = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        // A dose of 8, which the prefilled form shows later.
        form.changeDose(row, "8")
        val vm = RecordFavoriteViewModel(l.favorite, l.resource)
        // The title is set on the converted favourite state, so saving the same title twice tests
        // the duplicate case.
        return next(vm.addResult).also { vm.addFavoriteRecord(state.toFavoriteRecordState().copy(title = title)) }.get()
    }

    @Test
    fun aFavouriteIsSavedListedOpenedPrefilledAndDeleted() {
        assertTrue(saveAsFavourite("Morning pen") is RecordFavoriteResult.Success)
        val list = feeds()
        val feed = settled(list.favoriteFeeds).data().insulin!!.single()
        assertEquals("Morning pen", feed.title)

        val opened = insulinVm("favoriteRecordId" to feed.id.toString()).also { it.loadDrugs() }
        // Opening by favoriteRecordId prefills the dose saved above.
        assertEquals("8", settled(opened.recordState).data().insulins.single().dose.value)

        val deleted = next(list.deleteResult).also { list.deleteFavoriteFeeds(setOf(feed.id)) }.get()
        assertTrue(deleted is DeleteResult.Success)
        // A fresh feed shows no insulin favourites, either null or empty.
        assertTrue(settled(feeds().favoriteFeeds).data().insulin.isNullOrEmpty())
    }

    @Test
    fun aSecondFavouriteOfTheSameNameIsRefused() {
        saveAsFavourite("Morning pen")
        // The second save with the same title is answered with DuplicateNameExist.
        assertTrue(saveAsFavourite("Morning pen") is RecordFavoriteResult.DuplicateNameExist)
    }

    @Test
    fun aRoutineIsSetReadBackAndRemoved() {
        saveAsFavourite("Morning pen")
        val id = settled(feeds().favoriteFeeds).data().insulin!!.single().id

        val create = routineVm(id, modify = false)
        // The routine state is settled first, so the updates act on the loaded state.
        settled(create.routineUiState)
        create.updateDayOfWeek(DayOfWeek.MONDAY, true)
        // 08:30 is set as the time at index 0.
        create.updateTime(LocalTime.of(8, 30), 0)
        val set = next(create.editResult).also { create.registerRoutine() }.get()
        // Any result other than Error counts as set.
        assertTrue(set !is RoutineEditResult.Error)
        assertTrue(settled(feeds().favoriteFeeds).data().insulin!!.single().isRoutine)

        val edit = routineVm(id, modify = true)
        val loaded = settled(edit.routineUiState).data()
        assertEquals(setOf(DayOfWeek.MONDAY), loaded.dayOfWeek)
        assertEquals(listOf(LocalTime.of(8, 30)), loaded.routineTimes.map { it.time })
        assertEquals(RoutineEditResult.DeleteSuccess, next(edit.editResult).also { edit.deleteRoutine() }.get())
        // After deletion, loading the routine for edit ends in an error.
        assertTrue(settled(routineVm(id, modify = true).routineUiState) is UiState.Error)
    }
}
