package com.meldano.feature.setting.presentation.viewmodel

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.feature.setting.data.repository.InbodyRepository
import com.meldano.feature.setting.data.service.InbodyServiceModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The body-composition (InBody) link of the health data screen: linked, synced, unlinked; a temporary password needs the phone number. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ConnectInbodyViewModelTest {
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
    }

    @After
    fun tearDown() = s.stop()

    private fun <T> next(flow: kotlinx.coroutines.flow.Flow<T>) =
        CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { flow.first() }

    @Test
    fun anInbodyAccountIsLinkedSyncedAndUnlinked() {
        val vm = ConnectInbodyViewModel(s.resource, s.getTerms, InbodyRepository(InbodyServiceModule.provideInbodyService(s.b.token())))
        awaitMain { vm.inbodyTerms.value is UiState.Success }
        vm.connectInbody("01012345678", "secret")
        awaitMain { vm.connectUiState.value is UiState.Success }
        vm.isInbodyConnected()
        awaitMain { vm.isConnected.value }
        val synced = next(vm.syncResult)
        vm.syncData()
        awaitMain { synced.isCompleted }

        val unlinked = next(vm.disconnectUiState)
        vm.disconnectInbody()
        awaitMain { unlinked.isCompleted && !vm.isConnected.value }

        val temp = next(vm.postTempPasswordUiState)
        vm.postTempPassword("")
        awaitMain { temp.isCompleted }
        assertTrue(temp.getCompleted() is UiState.Error)
    }
}
