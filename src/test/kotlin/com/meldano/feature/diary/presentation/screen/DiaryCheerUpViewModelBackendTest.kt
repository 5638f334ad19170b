/*
 * Runs the cheer-up view model end to end against a locally run backend, signed in as the first
 * seeded account. Before the view model exists, the test uses the invitation service to have a
 * second account create a data-sharing invitation and the first account accept it, which yields a
 * real sharing id. The view model is then built over the real Retrofit service, data source and
 * repository. The test loads the message templates, sends one to that sharing, and then sends one
 * to a sharing id with no match, checking for success and then for the localized error.
 */
package com.meldano.feature.diary.presentation.screen

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.remote.CheerUpRemoteDataSource
import com.meldano.feature.friend.data.repository.CheerUpRepository
import com.meldano.feature.friend.data.serivce.CheerUpServiceModule
import com.meldano.feature.friend.data.serivce.InvitationServiceModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The after-meal walk's cheer-up dialog on a friend's diary (DiaryCheerUpViewModel) against the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DiaryCheerUpViewModelBackendTest {
    /**
     * Signed-in backend helper that supplies the token provider, prefs and app context; setUp
     * builds a new one before each test.
     */
    private lateinit var b: SignedInBackend

    @Before
    fun setUp() {
        // With an unconfined Main dispatcher, coroutines the view model launches on Main start at
        // once on the calling thread, so polling from runBlocking sees their updates.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
    }

    @After
    fun tearDown() {
        b.stop()
        Dispatchers.resetMain()
    }

    /** Signs the seed's other account in on the running stand-in (its Kakao sign-in stands for the first account only). */
    private fun accessTokenOf(userId: Long): String {
        // Reads any declared field by reflection, private ones included, and throws if the value
        // is null.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        // Passing null to get reads a static field: the currently running server, from which the
        // inner backend object is taken.
        val backend = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!.field("backend")
        // Calls the backend's private three-argument signIn with the account id, a guid built as
        // "guid-<id>" and a null third argument, and gets back a session object.
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, userId, "guid-$userId", null)!!
        // The session's access field holds the bearer token for that account.
        return session.field("access") as String
    }

    /**
     * Polls every 20 ms until the state is neither Idle nor Loading, then returns it; it throws a
     * timeout after 10 s. The receiver is only a snapshot, so the lambda reads the live value on
     * each pass.
     */
    private suspend fun <T> UiState<T>.settled(state: () -> UiState<T>) = withTimeout(10_000) {
        while (state() is UiState.Idle || state() is UiState.Loading) delay(20)
        state()
    }

    @Test
    fun theTemplatesAreOfferedAndACheerReachesOnlyAFriendWhoShares() = runBlocking {
        // All four alarm flags are off; the same setting is used both to create the invitation and
        // to accept it.
        val off = AlarmSetting(false, false, false, false)
        val invitations = InvitationServiceModule.provideInvitationService(b.token())
        val me = b.prefs.getString("authToken", null)
        // commit writes synchronously, so the next request already carries account 2's token; the
        // swap only works if the token is read from prefs at request time.
        b.prefs.edit().putString("authToken", accessTokenOf(2)).commit()
        // The cast throws if the call did not succeed, which fails the test at the step that
        // broke. Only the first data kind is shared.
        val code = (invitations.createInvitation(SharingDataSetting(DataSetting(true, false, false), off)) as ApiResponse.Success).data.invitationCode
        b.prefs.edit().putString("authToken", me).commit()
        // The first account's token is restored before this call, so the first account accepts and
        // becomes the friend who receives the shared data.
        val sharingId = (invitations.acceptInvitation(code, AcceptInvitationRequest(off)) as ApiResponse.Success).data.sharingId

        val vm = DiaryCheerUpViewModel(
            CheerUpRepository(CheerUpRemoteDataSource(CheerUpServiceModule.provideCheerUpService(b.token()))), AccessResourceUseCase(b.app),
        )
        vm.loadMessages()
        val templates = vm.messagesState.value.settled { vm.messagesState.value }
        // Index 1 is the second template in the loaded list.
        assertEquals("Keep it up!", (templates as UiState.Success).data[1])

        vm.sendMessage(sharingId, "Keep it up!")
        assertEquals(UiState.Success(true), vm.sendState.value.settled { vm.sendState.value })

        // Without the reset, sendState would still hold Success(true) and settled would return the
        // old result at once.
        vm.resetSendState()
        // No sharing has an id 100 above the accepted one, so the backend refuses the cheer.
        vm.sendMessage(sharingId + 100, "Keep it up!")
        val refused = vm.sendState.value.settled { vm.sendState.value } as UiState.Error
        // The error carries the app's localized cheer-up error string, not the server's text.
        assertEquals(b.app.getString(R.string.cheer_up_error_message), refused.message)
    }
}
