/*
 * Exercises the terms and revision-terms view models against the test backend. Optional terms are
 * loaded, one is marked agreed and sent with a callback that reports two flags, and a fresh view
 * model must read it back as agreed. For revisions, the backend's terms list is replaced with one
 * required term at version 2. Once that term is agreed through setRevisionTerms, a fresh revision
 * view model must find nothing left to ask for.
 */
package com.meldano.feature.setting.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Optional terms agreed from the terms screen, and a revised term agreed again on the revision screen. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TermsTest {
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
    }

    @After
    fun tearDown() = s.stop()

    /**
     * Each call builds a new view model on the shared backend and waits for its list. A second
     * call therefore shows what the server kept, not what the first view model holds in memory.
     */
    private fun optionalTerms() = TermsViewModel(s.getTerms, s.setTerms, s.resource, SavedStateHandle()).also { vm ->
        awaitMain { vm.termsListState.value is UiState.Success }
    }

    @Test
    fun anOptionalTermAgreedToIsReadBackAgreed() {
        val vm = optionalTerms()
        val marketing = (vm.termsListState.value as UiState.Success).data.single { it.termsCode == "MARKETING" }
        marketing.hasAgreed.value = true
        var result: Pair<Boolean, Boolean>? = null
        // The callback receives an agreed flag and a toast flag; agreeing is expected to report
        // both as true.
        vm.setTerms(marketing) { agreed, toast -> result = agreed to toast }
        awaitMain { result != null }
        assertEquals(true to true, result)
        assertTrue((optionalTerms().termsListState.value as UiState.Success).data.single { it.termsCode == "MARKETING" }.hasAgreed.value)
    }

    @Test
    fun aRevisedPolicyIsAskedForUntilAgreedAgain() {
        BackendServer.set("terms", listOf(mapOf("id" to 2, "termsCode" to "PRIVACY", "title" to "Personal information", "required" to true,
            "recentVersion" to 2, "deepLink" to null, "types" to listOf(""), "revisionTypes" to listOf(""))))
        val revision = { TermsAgreementRevisionViewModel(s.getTerms, s.setTerms, s.resource, SavedStateHandle()) }
        val vm = revision()
        awaitMain { vm.termsState.value is UiState.Success }
        val terms = (vm.termsState.value as UiState.Success).data
        assertEquals(listOf("PRIVACY" to 2), terms.map { it.termsCode to it.recentVersion })
        terms.forEach { it.updateCheckedUiState(true) }
        // Subscribed undispatched on an unconfined dispatcher before setRevisionTerms runs, so the
        // first success emission is caught even if it is sent at once.
        val done = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.successResult.first() }
        vm.setRevisionTerms(terms)
        awaitMain { done.isCompleted }

        val again = revision()
        awaitMain { again.termsState.value is UiState.Success }
        assertEquals(emptyList<Any>(), (again.termsState.value as UiState.Success).data)
    }
}
