/*
 * Runs the account jobs against a signed-in backend with restarts allowed. Each job is checked
 * through the restart intent it starts and by whether the user can still be fetched.
 * ManageUserInfoViewModel loads the account and records an ID-verification token, and the test
 * reloads to see it kept. It then logs out, which restarts with app data cleaned and the
 * onboarding flag kept. LeaveServiceViewModel leaves the service, which restarts with data cleaned
 * and the onboarding flag not kept. Both jobs end with the user fetch no longer succeeding.
 */
package com.meldano.feature.setting.presentation.viewmodel

import android.app.Application
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.appwidget.controller.AppWidgetController
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.feature.setting.data.datasource.AccountInfoRemoteDataSource
import com.meldano.feature.setting.data.repository.AccountRepository
import com.meldano.feature.setting.data.service.AccountServiceModule
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase.Companion.KEY_CLEAN_UP_APP_DATA
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase.Companion.KEY_KEEP_ONBOARDING_FLAG
import com.meldano.foundation.retrofit2.response.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Manage account (ID verification result, logout) and leave service, against the stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AccountJobsTest {
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
        // Must run before any job that restarts the app, or the restart intent would not resolve.
        s.allowRestart()
    }

    @After
    fun tearDown() = s.stop()

    @Test
    fun anIdVerificationIsKeptAndLoggingOutRestartsCleanedButOnboarded() {
        // Built from the backend's shared pieces, with a new SavedStateHandle and its own account
        // repository.
        val vm = ManageUserInfoViewModel(s.b.restart, s.users,
            AccountRepository(AccountInfoRemoteDataSource(AccountServiceModule.provideSettingService(s.b.token()))),
            s.getTerms, s.setTerms, s.resource, s.unregister, AppWidgetController(s.b.app, s.scope), SavedStateHandle(), s.cgm, s.smartCaps)
        vm.getAccountConnectedInfo(false)
        awaitMain { vm.accountState.value is UiState.Success }
        // A new account starts unverified.
        assertFalse(vm.getAccountInfo().isAuthenticated)
        // Posting the verification token marks the account as authenticated.
        vm.postAuthenticateInfo("mdl-token-from-id-verification")
        awaitMain { vm.getAccountInfo().isAuthenticated }
        // Reloads from the server to check that the verification is kept, not only held locally.
        vm.getAccountConnectedInfo(false)
        awaitMain { vm.accountState.value is UiState.Success && vm.getAccountInfo().isAuthenticated }

        // error(it) fails the test if logout reports an error.
        vm.logout { error(it) }
        var restart: Intent? = null
        // The lambda both stores the intent and checks it, so the looper keeps running until a
        // restart has been started.
        awaitMain { restart = s.restartIntent(); restart != null }
        val intent = restart!!
        assertTrue(intent.getBooleanExtra(KEY_CLEAN_UP_APP_DATA, false))
        assertTrue(intent.getBooleanExtra(KEY_KEEP_ONBOARDING_FLAG, false))
        // After logout, fetching the user no longer succeeds.
        assertTrue(runBlocking { s.users.fetchUser() } is ApiResponse.Failure)
    }

    @Test
    fun leavingDeletesTheAccountAndRestartsWithLocalDataCleared() {
        val vm = LeaveServiceViewModel(s.b.restart, s.users, s.resource, s.unregister, s.cgm, s.smartCaps)
        // The view model loads on construction, so the test waits for Success before leaving.
        awaitMain { vm.uiState.value is UiState.Success }
        vm.leave()
        var restart: Intent? = null
        awaitMain { restart = s.restartIntent(); restart != null }
        val intent = restart!!
        assertTrue(intent.getBooleanExtra(KEY_CLEAN_UP_APP_DATA, false))
        // The default is true, so only an explicit false on the intent passes this check.
        assertFalse(intent.getBooleanExtra(KEY_KEEP_ONBOARDING_FLAG, true))
        // Checks for anything other than Success, rather than for Failure alone.
        assertFalse(runBlocking { s.users.fetchUser() } is ApiResponse.Success)
    }
}
