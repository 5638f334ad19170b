/*
 * Runs AlarmCenterViewModel against a signed-in backend, with its repositories built from service
 * modules that all carry the same token. Tests put data in through the notification repository or
 * a direct group-service call, run a load, and read the resulting UiState flows. They then use
 * click to capture the navigation event that a card tap emits. The second test follows that
 * event's link into HospitalGroupMessageViewModel and passes the link's query parameters as
 * navigation arguments. It then reloads the centre to see the unread count drop. setMain must run
 * before any view model is built, and resetMain runs after the backend stops.
 */
package com.meldano.feature.diary.presentation.screen.alarmcenter

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.datasource.AlarmCenterRemoteDataSource
import com.meldano.feature.diary.data.repository.AlarmCenterRepository
import com.meldano.feature.diary.data.service.CommunityServiceModule
import com.meldano.feature.diary.data.service.DirectNoticeServiceModule
import com.meldano.feature.diary.presentation.model.AlarmState
import com.meldano.feature.setting.data.model.ConnectGroupRequest
import com.meldano.feature.setting.data.service.GroupServiceModule
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.GlucoseValue
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.notification.service.UserServiceModule
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule as GlobalUserServiceModule
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.testing.SignedInBackend
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The alarm centre (alarm history and hospital/group places) and a place's messages, against the backend stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AlarmCenterBackendTest {
    /**
     * Signed-in backend session; its token, prefs, data stores and app feed every service and
     * repository built in setUp, and tearDown stops it.
     */
    private lateinit var b: SignedInBackend
    /**
     * Kept as a field because the first test also writes alarms through it directly before the
     * view model reads them.
     */
    private lateinit var notifications: NotificationRepository
    /**
     * Kept as a field because the message tests hand it to HospitalGroupMessageViewModel as well.
     */
    private lateinit var alarmCenter: AlarmCenterRepository
    private lateinit var vm: AlarmCenterViewModel

    @Before
    fun setUp() {
        // Installed before any view model exists, so coroutines they launch on the main dispatcher
        // start at once on the test thread rather than waiting to be dispatched.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // signIn returns the same backend, so the session and its token are ready before any
        // service module is built.
        b = SignedInBackend().signIn()
        notifications = NotificationRepository(
            NotificationLocalDataSource(b.prefs),
            NotificationRemoteDataSource(
                UserServiceModule.provideUserService(b.token()), NotificationServiceModule.provideNotificationService(b.token()),
            ),
        )
        alarmCenter = AlarmCenterRepository(
            AlarmCenterRemoteDataSource(
                CommunityServiceModule.provideContentsService(b.token()), DirectNoticeServiceModule.provideDirectNoticeService(b.token()),
            )
        )
        // This user repository only feeds GetGlucoseTargetRangeUseCase and sits on its own named
        // data store.
        val users = UserRepository(UserRemoteDataSource(GlobalUserServiceModule.provideSettingService(b.token())), b.dataStore("alarm-user"))
        vm = AlarmCenterViewModel(notifications, alarmCenter, NetworkObserver(b.app), GetGlucoseTargetRangeUseCase(users))
    }

    @After
    fun tearDown() {
        b.stop()
        Dispatchers.resetMain()
    }

    /**
     * Subscribes before tapping: UNDISPATCHED runs the async body up to its first suspension
     * immediately, so first() is already collecting when onClickAlarmCard emits, and the one-shot
     * event is not missed; returns that event.
     */
    private fun click(state: AlarmState) = runBlocking {
        val event = async(start = CoroutineStart.UNDISPATCHED) { vm.clickAlarmEvent.first() }
        vm.onClickAlarmCard(state)
        event.await()
    }

    @Test
    fun storedAlarmsAreListedNewestFirstAndATapOpensTheDiaryOrTheAlarmsLink() = runBlocking {
        val now = System.currentTimeMillis()
        // CGM_REPLACE is stored a minute older than GLUCOSE_HIGH, so newest-first ordering puts
        // GLUCOSE_HIGH at index 0 although it is listed second.
        notifications.setAlarms(
            listOf(
                NotificationAlarmsRequest("CGM_REPLACE", createdAt = Date(now - 60_000)),
                NotificationAlarmsRequest("GLUCOSE_HIGH", GlucoseValue(250f, "mg/dL"), "RISING", Date(now)),
            )
        )

        // join waits for the load job to finish, so the list and badge flows hold its result when
        // read.
        vm.loadNormalAlarm().join()

        // The cast throws, failing the test, if the load ended in anything but Success.
        val alarms = (vm.alarmNormalList.value as UiState.Success).data
        assertEquals(listOf(AlarmType.GLUCOSE_HIGH, AlarmType.CGM_REPLACE), alarms.map { it.alarmType })
        assertEquals(250f, alarms[0].glucoseValue!!.value)
        assertTrue(vm.isShowNotificationBadge.value)
        // alarms[1] is the older CGM_REPLACE entry, which leads to the diary; the glucose alarm at
        // index 0 leads to its own scheme link instead.
        assertEquals(ClickAlarmEvent.NavigateToDiary(AlarmType.CGM_REPLACE), click(alarms[1]))
        assertEquals(ClickAlarmEvent.NavigateToScheme(alarms[0].scheme), click(alarms[0]))
    }

    @Test
    fun aLinkedGroupsMessagesAreListedOpenedFromItsCardAndThenRead() = runBlocking {
        // Links the signed-in account to a group through the group service directly; the following
        // assertions rely on that group's backend data holding two unread messages.
        GroupServiceModule.provideGroupService(b.token()).connectGroup(ConnectGroupRequest("GROUP-0001", "Kim", "19900101", listOf(TermsRequest("GROUP_SHARING", 1, true))))

        vm.loadHospitalGroupAlarm().join()
        // single() fails the test unless exactly one place is listed.
        val place = (vm.alarmHospitalGroupList.value as UiState.Success).data.single()
        assertEquals(AlarmType.GROUP, place.alarmType)
        assertEquals(2, place.unreadCount)
        assertTrue(vm.hasUnreadAnyMessages.value)
        // The cast fails the test if the tap emits any other event type.
        val event = click(place) as ClickAlarmEvent.NavigateToHospitalGroupMessage
        // The place's scheme is a deep link: its last path segment names the message screen, and
        // its placeType and placeId query parameters become the message view model's arguments, as
        // navigation would pass them.
        val link = Uri.parse(event.state!!.scheme)
        assertEquals("hospital-group-message", link.lastPathSegment)

        val messages = HospitalGroupMessageViewModel(
            alarmCenter, NetworkObserver(b.app),
            SavedStateHandle(mapOf("placeType" to link.getQueryParameter("placeType"), "placeId" to link.getQueryParameter("placeId"))),
        )
        // Only this load happens between the two centre loads, and afterwards the centre reports
        // zero unread, so opening the messages is what marks them read; the fetched list itself
        // still shows them unread.
        messages.loadHospitalGroupMessage().join()
        assertEquals("Example Care Group", messages.placeTitle.value)
        val list = (messages.hospitalGroupMessageList.value as UiState.Success).data
        assertEquals(listOf("Welcome to the care group.", "Please log your meals this week."), list.map { it.message })
        assertTrue(list.all { it.unread && it.alarmType == AlarmType.GROUP })

        // Reloading the centre after the messages were opened picks up the read state from the
        // backend.
        vm.loadHospitalGroupAlarm().join()
        assertFalse(vm.hasUnreadAnyMessages.value)
        assertEquals(0, (vm.alarmHospitalGroupList.value as UiState.Success).data.single().unreadCount)
    }

    @Test
    fun anUnlinkedPlaceGivesTheErrorStateAndMissingArgumentsLoadNothing() = runBlocking {
        // Local factory that builds a message view model whose SavedStateHandle holds only the
        // given arguments.
        fun messages(vararg args: Pair<String, String>) = HospitalGroupMessageViewModel(alarmCenter, NetworkObserver(b.app), SavedStateHandle(mapOf(*args)))

        // A numeric id for a group the account is not linked to: the load completes and ends in
        // Error.
        val unlinked = messages("placeType" to "GROUP", "placeId" to "201").apply { loadHospitalGroupMessage().join() }
        assertTrue(unlinked.hospitalGroupMessageList.value is UiState.Error)
        // With placeId "group" instead of a numeric id, the state is still Loading after the job
        // finishes, so no result was published.
        val noId = messages("placeType" to "GROUP", "placeId" to "group").apply { loadHospitalGroupMessage().join() }
        assertEquals(UiState.Loading, noId.hospitalGroupMessageList.value)
    }
}
