/*
 * Tests the main pop-up view model and the coach-mark view model against a locally run backend,
 * with both sharing a DataStore named "diary-overlay". The pop-up test keeps calling
 * getPopUp(false) until a pop-up is loaded. It then checks that a checked call yields no pop-up,
 * that an unchecked call brings the same pop-up back, and that once it is dismissed with blocking,
 * even an unchecked call yields none. The coach-mark test checks that a false flag written by one
 * view model is read by a new one over the same store.
 */
package com.meldano.feature.diary.presentation.screen

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.global.data.datasource.CommonRemoteDataSource
import com.meldano.global.data.service.CommonServiceModule
import com.meldano.global.domain.usecase.PopUpUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The diary's main pop-up (MainPopUpViewModel, against the backend stand-in) and its coach mark. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DiaryOverlayBackendTest {
    private lateinit var b: SignedInBackend
    /**
     * Lazy because b is only assigned in setUp; the first access must come after sign-in.
     */
    private val store by lazy { b.dataStore("diary-overlay") }

    @Before
    fun setUp() {
        // The unconfined Main dispatcher lets view-model launches run eagerly, so join() on the
        // returned jobs waits for the real work.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
    }

    @After
    fun tearDown() {
        b.stop()
        Dispatchers.resetMain()
    }

    @Test
    fun thePopUpShowsOncePerDayWhenCheckedAndNeverAgainOnceBlocked() = runBlocking {
        // Built over the real Retrofit common service and the test store, so the blocked-pop-up
        // state persists through the store.
        val vm = MainPopUpViewModel(PopUpUseCase(CommonRemoteDataSource(CommonServiceModule.provideCommonService(b.token())), store))
        // The first fetch (started by init) is skipped, so the screen's first call may be the one that loads.
        withTimeout(10_000) { while ((vm.popup.value as? UiState.Success)?.data == null) vm.getPopUp(false).join() }
        // The loop exits only once the data is non-null, so the !! cannot throw here.
        val popUp = (vm.popup.value as UiState.Success).data!!

        // join waits for the fetch to finish before the state is read.
        vm.getPopUp(true).join()
        assertEquals(UiState.Success(null), vm.popup.value)
        vm.getPopUp(false).join()
        assertEquals(UiState.Success(popUp), vm.popup.value)

        // Blocking uses the loaded pop-up's id; afterwards the state is cleared at once.
        vm.dismissPopUp(blockPopUp = true, popUpId = popUp.id).join()
        assertEquals(UiState.Success(null), vm.popup.value)
        // Once blocked, even an unchecked call yields no pop-up.
        vm.getPopUp(false).join()
        assertEquals(UiState.Success(null), vm.popup.value)
    }

    @Test
    fun aDismissedCoachMarkStaysDismissedForTheNextDiary() = runBlocking {
        val vm = PastaOverlayOrderingViewModel(store)
        // A fresh store starts with the coach mark due.
        assertTrue(vm.shouldShowCoachMark.value)
        vm.updateShouldShowCoachMark(false).join()
        // A new view model over the same store may first emit the default true before the stored
        // value arrives, so first { !it } waits for the persisted false; the timeout fails the
        // test if it never comes.
        assertFalse(withTimeout(5_000) { PastaOverlayOrderingViewModel(store).shouldShowCoachMark.first { !it } })
    }
}
