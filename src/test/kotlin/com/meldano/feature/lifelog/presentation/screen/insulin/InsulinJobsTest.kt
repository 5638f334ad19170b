/*
 * Drives the insulin record, detail and edit view models through a backend created for each test,
 * and renders the record screen itself in one test. Each test builds view models with the small
 * factories below and waits for their state to settle. It then reads the stored record back
 * through a new detail view model, so a pass shows the server kept what the view model sent. The
 * main dispatcher is swapped for an unconfined one before each test and restored after. The
 * compose rule starts only once its hosting activity is registered.
 */
package com.meldano.feature.lifelog.presentation.screen.insulin

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.presentation.screen.DateTimeViewModel
import com.meldano.feature.lifelog.settled
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.LandingUseCase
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
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Insulin jobs: record, edit, detail and delete an injection, the dose input rules and the rows of the record screen, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InsulinJobsTest {
    private lateinit var l: LifelogBackend
    /**
     * Only the remove-button test calls setContent; the other tests never render anything.
     */
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Runs before the compose rule because the chain puts it outermost, so the activity is
        // registered before the rule tries to launch its host.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Before
    fun setUp() {
        // viewModelScope work is dispatched on Main; with Unconfined it starts at once on the test
        // thread, so state is already updated when a view model call returns.
        Dispatchers.setMain(Dispatchers.Unconfined)
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    /**
     * Empty navigation arguments give a new record rather than an edit of an existing one.
     */
    private fun recordVm() = RecordInsulinViewModel(l.insulin, l.speech, l.resource, l.createdAt, l.args(), l.uploader)

    /**
     * The id is passed as a string, the form a navigation argument carries.
     */
    private fun detailVm(id: Long) = InsulinDetailViewModel(l.insulin, l.resource, l.targetRange, l.args("id" to id.toString()))

    /**
     * next is called on saveUiState before record() runs, and get then returns the value that
     * follows, so the result is the one record() produced and not an earlier state.
     */
    private fun save(vm: RecordInsulinViewModel) = next(vm.saveUiState).also { vm.record() }.get()

    @Test
    fun anInjectionIsRecordedShownEditedAndDeleted() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        // The first drug across all groups that has an id; that id is what the preselection check
        // further down compares.
        val drug = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        // A new record starts with exactly one insulin row, so single() fails if it has more or
        // none.
        val row = state.insulins.single()
        row.selectedInsulin.value = drug
        vm.changeDose(row, "12.5")
        // landingRecordId is the saved record's id, used to open its detail; the !! fails the test
        // if the save returned none.
        val id = save(vm).data().landingRecordId!!

        val detail = detailVm(id)
        val shown = settled(detail.record).data()
        // Compared as a float within 0.001, so the typed "12.5" must come back as 12.5.
        assertEquals(12.5f, shown.insulinInjectionTypeRecordDtos.single().dose!!, 0.001f)
        assertEquals(drug.name, shown.insulinInjectionTypeRecordDtos.single().drugName)

        val edit = recordVm()
        // Loading the shown record makes the next save update this id, which the memo read back
        // through detailVm(id) confirms.
        edit.setRecord(shown)
        // The memo is written straight onto the settled state object, which record() then saves.
        settled(edit.recordState).data().memo = "before dinner"
        assertTrue(save(edit) is UiState.Success)
        assertEquals("before dinner", settled(detailVm(id).record).data().memo)

        // the drug used last is offered first next time, already selected
        val again = recordVm().also { it.loadDrugs() }
        assertEquals(drug.id, settled(again.recordState).data().insulins.single().selectedInsulin.value?.id)

        // Deletes through the first detail view model, which still holds the record as loaded
        // before the edit.
        detail.delete()
        assertTrue(settled(detail.deleteUiState) is UiState.Success)
        // A new detail view model for the deleted id settles to Error, confirming the record is
        // gone from the server.
        assertTrue(settled(detailVm(id).record) is UiState.Error)
    }

    @Test
    fun theDoseFieldKeepsOneDecimalAndAPositiveDoseIsRequired() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        val row = state.insulins.single()
        row.selectedInsulin.value = state.allDrugs.flatMap { it.drugs }.first { it.id != null }
        // Each entry is typed in turn and row.dose is read after it: "05" becomes "0", "12." is
        // kept while typing, "12.0" drops the zero tenth to "12", "12.55" has two decimals and
        // leaves "12", "3.5" is taken, and "12345" leaves "3.5".
        val typed = listOf("05", "12.", "12.0", "12.55", "3.5", "12345").map { vm.changeDose(row, it); row.dose.value }
        assertEquals(listOf("0", "12.", "12", "12", "3.5", "3.5"), typed)
        // state is the object the view model changes, so the flag reflects the latest dose without
        // reading the flow again.
        assertTrue(state.isRecordButtonEnabled)
        // Zero is not a positive dose, so the record button turns off.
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
        // "12.5" is replaced by "12.0", which is stored as "12", and "1.2.0" is refused, so "12"
        // stays.
        assertEquals("12", row.dose.value)
        val id = save(vm).data().landingRecordId!!
        // The saved dose is 12, not the 12.5 typed before it.
        assertEquals(12f, settled(detailVm(id).record).data().insulinInjectionTypeRecordDtos.single().dose!!, 0.001f)
    }

    @Test
    fun anAddedInsulinRowIsRemovedByItsRemoveButton() {
        val vm = recordVm()
        vm.loadDrugs()
        val state = settled(vm.recordState).data()
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                // The four leading lambdas are no-op callbacks; the screen gets the same view
                // model whose state the test checks.
                RecordInsulinScreen({}, {}, {}, {}, viewModel = vm, dateTimeViewModel = DateTimeViewModel(FormatTimeUseCase()),
                    refreshViewModel = RefreshViewModel(LandingUseCase()))
            }
        }
        // the remove button (an icon without a label) is the one unlabelled button the second row brings
        val unlabelled = SemanticsMatcher("an unlabelled button") {
            // A node matches when it has a click action and no text, no content description and no
            // editable text; the last check keeps text fields out.
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == null && it.config.getOrNull(SemanticsProperties.EditableText) == null
        }
        // Ids of the matching nodes before a second row exists, so the button the new row adds can
        // be told apart.
        val before = compose.onAllNodes(unlabelled).fetchSemanticsNodes().map { it.id }
        // Scrolled to first so the add button is on screen before the click.
        compose.onNodeWithText(l.b.app.getString(R.string.add_insulin_button)).performScrollTo().performClick()
        assertEquals(2, state.insulins.size)
        // single() fails if the added row brought no such button or more than one.
        val remove = compose.onAllNodes(unlabelled).fetchSemanticsNodes().map { it.id }.single { it !in before }
        compose.onNode(SemanticsMatcher("the remove button") { it.id == remove }).performScrollTo().performClick()
        // Lets recomposition after the removal finish before the counts are read.
        compose.waitForIdle()
        assertEquals(1, state.insulins.size)
        // One dose label left shows that the screen dropped the row as well as the state.
        assertEquals(1, compose.onAllNodesWithText(l.b.app.getString(R.string.insulin_dose)).fetchSemanticsNodes().size)
    }
}
