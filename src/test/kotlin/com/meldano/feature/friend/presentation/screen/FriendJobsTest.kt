/*
 * Drives the friend-sharing view models against a running backend with two seeded accounts. The
 * test switches the acting account by rewriting the stored authToken preference between calls.
 * setUp signs in the first account and obtains the second account's token by reflecting into the
 * running server. Tests then create, accept, hide and refuse invitations, list friends through
 * FriendPagingSource, send cheers, and render FriendScreen in Compose. Shared extension helpers
 * block for up to ten seconds until a flow yields a state that is neither Idle nor Loading, then
 * assert on it. The last test stops the server under a live view model to check how failures
 * surface.
 */
package com.meldano.feature.friend.presentation.screen

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.runAndroidComposeUiTest
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingSource
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.kakao.sdk.friend.model.SelectedUser
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.remote.CheerUpRemoteDataSource
import com.meldano.feature.friend.data.remote.FriendRemoteDataSource
import com.meldano.feature.friend.data.remote.InvitationRemoteDataSource
import com.meldano.feature.friend.data.repository.CheerUpRepository
import com.meldano.feature.friend.data.repository.FriendRepository
import com.meldano.feature.friend.data.repository.InvitationRepository
import com.meldano.feature.friend.data.serivce.CheerUpServiceModule
import com.meldano.feature.friend.data.serivce.FriendServiceModule
import com.meldano.feature.friend.data.serivce.InvitationServiceModule
import com.meldano.feature.friend.domain.SharingDataSettingUseCase
import com.meldano.feature.friend.presentation.model.FriendState
import com.meldano.feature.friend.presentation.model.toFollower
import com.meldano.feature.friend.presentation.model.toFollowing
import com.meldano.feature.friend.presentation.screen.cheer.CheerUpViewModel
import com.meldano.feature.friend.presentation.screen.home.FriendPagingSource
import com.meldano.feature.friend.presentation.screen.home.FriendScreen
import com.meldano.feature.friend.presentation.screen.home.FriendViewModel
import com.meldano.feature.friend.presentation.screen.share.AcceptFollowViewModel
import com.meldano.feature.friend.presentation.screen.share.ShareMyDataViewModel
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.notification.service.UserServiceModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.Friend
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The friend jobs between two accounts of the backend stand-in ("Tester", signed in, and the seed's "Friend"),
 * each view model built as its Hilt factory builds it.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FriendJobsTest {
    private lateinit var b: SignedInBackend
    /**
     * The first account's token as stored at sign-in; actAs(me) switches back to it.
     */
    private lateinit var me: String
    /**
     * Token for seed user id 2, obtained from the running server in setUp.
     */
    private lateinit var friend: String
    /**
     * Lazy because b is only assigned in setUp; the same applies to every repository and data
     * source below.
     */
    private val resource by lazy { AccessResourceUseCase(b.app) }
    private val invitations by lazy {
        InvitationRepository(InvitationRemoteDataSource(InvitationServiceModule.provideInvitationService(b.token())))
    }
    private val friends by lazy { FriendRepository(FriendRemoteDataSource(FriendServiceModule.provideFriendService(b.token()))) }
    private val cheers by lazy { CheerUpRepository(CheerUpRemoteDataSource(CheerUpServiceModule.provideCheerUpService(b.token()))) }
    private val notifications by lazy {
        NotificationRemoteDataSource(
            UserServiceModule.provideUserService(b.token()), NotificationServiceModule.provideNotificationService(b.token())
        )
    }
    /**
     * Share setting used whenever an invitation is created; its alarm part is reused as the
     * acceptance request.
     */
    private val setting = SharingDataSetting(DataSetting(true, false, false), AlarmSetting(true, true, false, false))

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        b = SignedInBackend().signIn()
        // Read before any actAs call, so it holds the first account's own token; !! fails setup if
        // sign-in stored none.
        me = b.prefs.getString("authToken", null)!!
        // Requested only after sign-in, because accessTokenOf reads the server that sign-in left
        // running.
        friend = accessTokenOf(2)
    }

    @After
    fun tearDown() {
        b.stop()
        Dispatchers.resetMain()
    }

    /** Signs the seed's other account in on the running stand-in (its Kakao sign-in stands for the first account only). */
    private fun accessTokenOf(userId: Long): String {
        // Reads a private field reflectively and fails with a null-pointer exception if it holds
        // null.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        // Static field read with a null receiver; a null value means no server is running, and the
        // !! then fails the test.
        val server = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!
        val backend = server.field("backend")
        // Invokes the private signIn(Long, String, String) with the id, a guid string built from
        // it and a null third argument, then returns the session's access field as the token.
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, userId, "guid-$userId", null)!!
        return session.field("access") as String
    }

    /**
     * commit writes the preference synchronously before returning, unlike apply, so the switch is
     * in place before the next call.
     */
    private fun actAs(token: String) = b.prefs.edit().putString("authToken", token).commit()

    /**
     * Blocks for the first value that passes test; withTimeout throws after 10 s instead of
     * letting a state that never arrives hang the test.
     */
    private fun <T> Flow<T>.await(test: (T) -> Boolean): T = runBlocking { withTimeout(10_000) { first(test) } }

    private fun <T> Flow<UiState<T>>.settled(): UiState<T> = await { it !is UiState.Idle && it !is UiState.Loading }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<UiState<T>>.data(): T = settled().let { assertTrue("$it", it is UiState.Success); (it as UiState.Success<T>).data }

    private fun DataLoader.finished() = showProgress.await { !it }

    /**
     * The cast throws, failing the test, if the call returned anything but ApiResponse.Success.
     */
    private fun <T> ApiResponse<T>.data() = (this as ApiResponse.Success).data

    /** Tester invites by code and Friend accepts: Tester shares with (is followed by) Friend. */
    private fun followedByFriend(): Pair<String, Long> = runBlocking {
        // Creates the invitation under my token and accepts it under the friend's, then switches
        // back to me so callers continue as Tester; returns the code and the new sharing id.
        actAs(me)
        val code = invitations.createInvitation(setting).data().invitationCode
        actAs(friend)
        val sharingId = invitations.acceptInvitation(code, AcceptInvitationRequest(setting.alarmSetting)).data().sharingId
        actAs(me)
        code to sharingId
    }

    /**
     * Loads the first page (refresh, no key, size 20) of following or follower friends through the
     * paging source the home screen uses; the casts only retype the source to the caller's T.
     */
    private fun <T : FriendState> list(following: Boolean): List<T> = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val source = if (following) FriendPagingSource(friends::getFollowingFriends, Friend::toFollowing, resource) as FriendPagingSource<T>
        else FriendPagingSource(friends::getFollowerFriends, Friend::toFollower, resource) as FriendPagingSource<T>
        (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
    }

    @Test
    fun aPickedKakaoFriendIsFoundAsAnAppUser() {
        val viewModel = FriendViewModel(friends, invitations, resource)
        // The uuid picked from the friend list belongs to seed user 2, whose app-side id comes
        // back in the selected-user state.
        viewModel.checkSharingStatus(SelectedUser(uuid = "kakao-uuid-1000002", profileNickname = "Friend"))
        assertEquals(2L, viewModel.selectedUser.data().id)
    }

    @Test
    fun sharingMyDataWithAPickedFriendInvitesThemUntilTheyHideIt() {
        // Local store of my last sharing choice, checked after sharing.
        val store = SharingDataSettingUseCase(b.prefs)
        val share = ShareMyDataViewModel(invitations, resource, store, notifications, NotificationLocalDataSource(b.prefs))
        val state = share.shareMyDataState.data()
        // The initial state's glucose thresholds are 54, 180 and 70.
        assertEquals(listOf(54, 180, 70), listOf(state.veryLowGlucoseValue, state.highGlucoseValue, state.lowGlucoseValue))
        state.enabledEtcRecord = true
        // Sharing with a picked user publishes an invitation code, awaited on the next line.
        share.share(SelectedUser(id = 2L, uuid = "kakao-uuid-1000002"), state)
        val code = share.invitationCode.data()
        assertTrue(store.getSetting().dataSetting.isEtcShared) // the choice is offered again next time

        // Continues as the invitee: the invitation is listed once under Tester, and once hidden it
        // no longer appears on reload.
        actAs(friend)
        val home = FriendViewModel(friends, invitations, resource)
        home.loadInvitations()
        val invited = home.invitations.data().single()
        assertEquals(code to "Tester", invited.invitationCode to invited.friend.username)
        home.hideInvitation(code)
        assertEquals(UiState.Success(true), home.hideInvitationState.settled())
        home.loadInvitations()
        // Waits for Empty rather than reading the value at once, so the reload's result, not an
        // earlier state, is checked.
        home.invitations.await { it is UiState.Empty }
    }

    @Test
    fun anInvitationCodeIsAcceptedWithMyDataSharedBack() = runBlocking {
        actAs(me)
        val code = invitations.createInvitation(setting).data().invitationCode
        actAs(friend)
        // The code reaches the view model as the invitationCode navigation argument, as a deep
        // link would supply it.
        val viewModel = AcceptFollowViewModel(invitations, resource, SharingDataSettingUseCase(b.prefs),
            NotificationLocalDataSource(b.prefs), SavedStateHandle(mapOf("invitationCode" to code)))
        val state = viewModel.acceptFollowState.data()
        assertEquals("Tester", state.inviterProfile.nickname)
        assertTrue(state.sharedMealRecord && !state.sharedEtcRecord && state.canShareTogether)

        // Choosing to share back makes the accept response carry a mutual invitation code, used
        // below.
        state.isShareMyData = true
        // Subscribed before accept() so the one-shot result is caught; the await is bounded to 10
        // s.
        val accepted = async(start = CoroutineStart.UNDISPATCHED) { viewModel.acceptedSharingState.first() }
        viewModel.accept()
        val response = (withTimeout(10_000) { accepted.await() } as UiState.Success).data
        // As the friend, the following list now holds this sharing under Tester's name.
        assertEquals("Tester", list<FriendState.Following>(true).single { it.sharingId == response.sharingId }.name)
        actAs(me) // Friend's data comes back as an invitation to me
        assertEquals("Friend", invitations.getInvitation(response.mutualInvitationCode!!).data().inviter.username)
    }

    @Test
    fun invitationRefusalsReadAsTheirOwnMessages() = runBlocking {
        // Afterwards Tester is followed by Friend and calls run as Tester.
        val (code, sharingId) = followedByFriend()
        // the inviter opening their own invitation
        val own = AcceptFollowViewModel(invitations, resource, SharingDataSettingUseCase(b.prefs),
            NotificationLocalDataSource(b.prefs), SavedStateHandle(mapOf("invitationCode" to code)))
        // An inviter opening their own code gets an Error with its own message and a warning
        // image.
        val error = own.acceptFollowState.settled() as UiState.Error
        assertEquals(resource.string(R.string.read_invitation_by_inviter_error_message), error.message)
        assertEquals(R.drawable.img_96_warning, error.drawableRes)

        // picking a friend who already follows me
        val home = FriendViewModel(friends, invitations, resource)
        // This uuid is the friend who already follows me, so picking them is refused with its own
        // message.
        home.checkSharingStatus(SelectedUser(uuid = "kakao-uuid-1000002"))
        assertEquals(resource.string(R.string.invitation_of_following_friend_error_message), (home.selectedUser.settled() as UiState.Error).message)

        // cheering over a sharing that was disconnected falls back to the general cheer-up message
        friends.disconnectFriend(sharingId)
        val cheer = CheerUpViewModel(cheers, resource)
        cheer.sendMessage(sharingId, "Keep it up!")
        assertEquals(UiState.Error(resource.string(R.string.cheer_up_error_message)), cheer.sendState.settled())
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun withNoFriendsTheEmptyScreenOffersTheFriendDataRequest() {
        // Registers ComponentActivity with Robolectric's package manager so
        // runAndroidComposeUiTest can launch it.
        shadowOf(b.app.packageManager).addActivityIfNotPresent(ComponentName(b.app, ComponentActivity::class.java))
        val home = FriendViewModel(friends, invitations, resource)
        var requested = false
        runAndroidComposeUiTest<ComponentActivity> {
            setContent {
                VirtualCareTheme(preventSystemUiModification = true) {
                    // The second argument is the only callback that sets requested, so clicking
                    // the friend-data request button must invoke it.
                    FriendScreen(MutableStateFlow(true), { requested = true }, {}, {}, {}, {}, sendLogging = { _, _ -> },
                        viewModel = home, cheerUpViewModel = CheerUpViewModel(cheers, resource))
                }
            }
            // the seed account shares with no one yet, so the empty friends screen shows
            waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText(resource.string(R.string.share_my_data_button))).fetchSemanticsNodes().isNotEmpty() }
            // Scrolling first brings the button into view before the click.
            onNode(hasText(resource.string(R.string.request_friend_data_button))).performScrollTo().performClick()
        }
        assertTrue(requested)
    }

    @Test
    fun aFailedInvitationLoadReadsAsNoInvitationsButADisconnectFailureAsANetworkError() {
        val viewModel = FriendViewModel(friends, invitations, resource)
        // Stops the server under the live view model, so each later call fails to connect.
        BackendServer.stop()
        viewModel.loadInvitations()
        // A failed invitations load surfaces as Empty, not as Error.
        viewModel.invitations.await { it is UiState.Empty }
        viewModel.disconnectFriend(1)
        // A failed disconnect, by contrast, settles as Error flagged as a network error.
        val error = viewModel.disconnectState.settled() as UiState.Error
        assertTrue(error.isNetworkError)
    }
}
