/*
 * Builds a sharing between two accounts on the backend that SignedInBackend signs in to, then
 * opens the friend's records through the detail view models. Records are created while the app's
 * stored authToken belongs to account 2, and an invitation is made with only the first DataSetting
 * flag on. The token is then put back and the first account accepts the invitation. The detail
 * view models get both the record id and the sharing id. The test expects the workout to load
 * without edit or share buttons and the insulin record to end in an error.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.common_ui.UiState
import com.meldano.feature.friend.data.dto.AcceptInvitationRequest
import com.meldano.feature.friend.data.dto.AlarmSetting
import com.meldano.feature.friend.data.dto.DataSetting
import com.meldano.feature.friend.data.dto.SharingDataSetting
import com.meldano.feature.friend.data.serivce.InvitationServiceModule
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.data.dto.ExerciseRecordRequest
import com.meldano.feature.lifelog.data.dto.InsulinDoseDto
import com.meldano.feature.lifelog.data.dto.RecordInsulinRequest
import com.meldano.feature.lifelog.presentation.screen.exercise.ExerciseDetailViewModel
import com.meldano.feature.lifelog.presentation.screen.insulin.InsulinDetailViewModel
import com.meldano.feature.lifelog.settled
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.testing.SignedInBackend
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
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

/** The friend versions of the record detail screens: a friend's shared kinds open read-only, the others are refused. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FriendRecordViewTest {
    private lateinit var l: LifelogBackend

    @Before
    fun setUp() {
        // Set before LifelogBackend is built, so view model work on the main dispatcher runs
        // immediately.
        Dispatchers.setMain(Dispatchers.Unconfined)
        l = LifelogBackend(SignedInBackend().signIn())
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    /** Signs the seed's other account in on the running stand-in (its Kakao sign-in stands for the first account only). */
    private fun accessTokenOf(userId: Long): String {
        // Reads a private field by reflection. The !! makes a null field fail at once.
        fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)!!
        // Reaches the static running field of BackendServer and, from it, the backend object. This
        // depends on those private names.
        val backend = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)!!.field("backend")
        // Invokes the backend's private signIn(Long, String, String) with a guid built from the
        // user id and a null third argument. It returns a session whose access field holds the
        // token.
        val session = backend.javaClass.getDeclaredMethod("signIn", Long::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(backend, userId, "guid-$userId", null)!!
        return session.field("access") as String
    }

    @Test
    fun aFriendsSharedWorkoutOpensReadOnlyAndTheirUnsharedInsulinIsRefused() = runBlocking {
        val off = AlarmSetting(false, false, false, false)
        val invitations = InvitationServiceModule.provideInvitationService(l.b.token())
        // Keeps the signed-in account's token so it can be restored once the friend's records
        // exist.
        val me = l.b.prefs.getString("authToken", null)
        // commit writes synchronously, so the requests that follow are expected to go out as
        // account 2.
        l.b.prefs.edit().putString("authToken", accessTokenOf(2)).commit()
        // The workout starts three hours ago and spans 20 minutes, which matches the first
        // argument: 1,200,000 ms = 20 × 60,000.
        val t = Instant.now().minus(3, ChronoUnit.HOURS)
        val workout = ExerciseRecordRequest(1_200_000, t.plus(20, ChronoUnit.MINUTES).toString(), t.toString(), code = "RUNNING", memo = "tempo")
        // A failed response becomes an AssertionError carrying the response, so the cause shows in
        // the test output.
        val workoutId = l.exercise.record(null, l.uploader.getRequestBody(workout)).let { (it as? ApiResponse.Success)?.data?.id ?: throw AssertionError(it.toString()) }
        val insulin = RecordInsulinRequest(injectedAt = t.toString(), insulins = listOf(InsulinDoseDto(1, 4f)))
        val insulinId = (l.insulin.record(null, l.uploader.getRequestBody(insulin)) as ApiResponse.Success).data.id
        // Created by account 2 with every alarm off.
        val code = (invitations.createInvitation(SharingDataSetting(DataSetting(true, false, false), off)) as ApiResponse.Success).data.invitationCode
        l.b.prefs.edit().putString("authToken", me).commit()
        // The first account accepts the invitation, and its sharingId is what the friend views are
        // opened with.
        val sharingId = (invitations.acceptInvitation(code, AcceptInvitationRequest(off)) as ApiResponse.Success).data.sharingId

        val friendWorkout = ExerciseDetailViewModel(l.exercise, l.resource, l.targetRange,
            l.args("id" to workoutId.toString(), "sharingId" to sharingId.toString()))
        assertEquals("tempo", settled(friendWorkout.recordState).data().memo)
        // Neither button may be visible on a friend's record.
        assertFalse(friendWorkout.visibleEditButton || friendWorkout.visibleShareButton)

        val friendInsulin = InsulinDetailViewModel(l.insulin, l.resource, l.targetRange,
            l.args("id" to insulinId.toString(), "sharingId" to sharingId.toString()))
        // Loading the insulin record through the sharing ends in an error state.
        assertTrue(settled(friendInsulin.record) is UiState.Error)
    }
}
