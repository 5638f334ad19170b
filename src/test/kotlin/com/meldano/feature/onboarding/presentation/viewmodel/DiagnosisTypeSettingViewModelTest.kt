/*
 * Checks DiagnosisTypeSettingViewModel through its submit call and through the due-date picker
 * composable. Each test starts with a signed-in backend. open() builds a new view model on that
 * backend and waits until uiState is Success, so a second open() reads back whatever an earlier
 * one submitted. The first test round-trips a GDM checklist through the server. The second test
 * edits the loaded state directly, applies the GDM selection, renders DueDatePickerItem in a
 * Compose test host, and clicks a month to check the derived diagnosis date.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runAndroidComposeUiTest
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.onboarding.data.datasource.DiagnosisTypeRemoteDataSource
import com.meldano.feature.onboarding.data.repository.DiagnosisTypeRepository
import com.meldano.feature.onboarding.data.service.CGMServiceModule
import com.meldano.feature.onboarding.presentation.screen.DiagnosisTypeSelectedAction
import com.meldano.feature.onboarding.presentation.screen.DueDatePickerItem
import com.meldano.feature.setting.awaitMain
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The diagnosis type checklist: answered, then shown again with the answers when it is opened next. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DiagnosisTypeSettingViewModelTest {
    private lateinit var b: SignedInBackend
    private lateinit var users: UserRepository

    @Before
    fun setUp() {
        // signIn returns the backend, which lets it be chained here.
        b = SignedInBackend().signIn()
        users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("diagnosis-user"))
    }

    @After
    fun tearDown() = b.stop()

    /**
     * Each call loads fresh from the server, because no view model or state is shared between
     * calls.
     */
    private fun open() = DiagnosisTypeSettingViewModel(
        users,
        DiagnosisTypeRepository(DiagnosisTypeRemoteDataSource(CGMServiceModule.provideOnboardingService(b.token()))),
        AccessResourceUseCase(b.app), b.app,
    ).also { vm -> awaitMain { vm.uiState.value is UiState.Success } }

    @Test
    fun aSubmittedChecklistIsReadBackWhenOpenedAgain() {
        val vm = open()
        // This subscribes before submitSurvey so that the one-off diagnosisTypeSetEvent is not
        // missed. Unconfined with UNDISPATCHED runs the coroutine up to first() at once.
        val event = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.diagnosisTypeSetEvent.first() }
        // Five months ahead keeps the due date in the future, and the diagnosis date passed below
        // is two months in the past.
        val due = LocalDate.now().plusMonths(5)
        vm.submitSurvey("GDM", due, LocalDate.now().minusMonths(2), listOf("NEPHROPATHY"))
        awaitMain { event.isCompleted }
        assertEquals(UiState.Success(Unit), event.getCompleted())

        // A new view model has to reload everything, so these asserts prove the answers were
        // stored rather than kept in memory.
        val state = (open().uiState.value as UiState.Success).data
        assertEquals("GDM", state.selectedType!!.type)
        assertEquals(due, state.selectedDueDate)
        assertEquals(listOf("NEPHROPATHY"), state.selectedComplications.map { it.type })
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aDueDatePickedForGestationalDiabetesSetsTheDiagnosisDateFourteenWeeksBefore() {
        val state = (open().uiState.value as UiState.Success).data
        // Each call gives a new false flag for one of the action's state parameters.
        fun shown() = mutableStateOf(false)
        // DiagnosisTypeSelectedAction returns a function. Calling it with the GDM entry applies
        // that choice to state.
        DiagnosisTypeSelectedAction(state, shown(), shown(), shown(), shown(), shown(), shown())(
            state.diagnosisTypeList.first { it.type == "GDM" })
        val today = LocalDate.now()
        // the month next to the due date's own on the month wheel is picked, in the same year
        state.selectedDueDate = today.plusMonths(3)
        // If today falls in March, the due date is in June and two months on is May of the same
        // year, so May is picked. If today falls in October, the due date is next January and two
        // months on is December of the old year, so February, four months on, is picked instead.
        val picked = today.plusMonths(if (today.plusMonths(2).year == state.selectedDueDate.year) 2 else 4)
        // Expanded so that the month wheel is composed and can be clicked.
        state.dueDateDropDownState = AnimatedDropDownState.EXPAND
        // Registers ComponentActivity with the shadow package manager so that
        // runAndroidComposeUiTest can launch it in this plain Application.
        shadowOf(b.app.packageManager).addActivityIfNotPresent(ComponentName(b.app, ComponentActivity::class.java))
        runAndroidComposeUiTest<ComponentActivity> {
            setContent {
                VirtualCareTheme(preventSystemUiModification = true) {
                    // LazyColumn supplies the LazyListScope on which DueDatePickerItem's result is
                    // invoked.
                    LazyColumn { item { DueDatePickerItem(mutableStateOf(true), state, shown())(this) } }
                }
            }
            // A month label is its number followed by the R.string.month text, so the lookup
            // follows the app's own string.
            onNodeWithText("${picked.monthValue}${b.app.getString(R.string.month)}").performClick()
            // This lets recomposition and the click's state updates settle before the block
            // returns.
            waitForIdle()
        }
        // the diagnosis falls in the month fourteen weeks before the picked due date, not before the one it replaced
        assertEquals(YearMonth.from(picked.minusWeeks(14)), YearMonth.from(state.selectedDiagnosisDate))
    }
}
