/*
 * Runs UserRepository, built by UserModule over a remote data source and a DataStore, against a
 * signed-in backend. The repository keeps a cached user, so tests read with getUser() first and
 * then with useCache = false to force a server read after a change. The remote data source is kept
 * as a field, so one test can write through it directly and check that the repository sees the
 * result. Tests cover the time-zone update, personal info, the diagnosis checklist of the
 * onboarding feature, logout and account deletion.
 */
package com.meldano.global.data.repository

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.data.datasource.DiagnosisTypeRemoteDataSource
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentRequest
import com.meldano.feature.onboarding.data.repository.DiagnosisTypeRepository
import com.meldano.feature.onboarding.data.service.CGMServiceModule
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.data.model.PutUserInfoRequest
import com.meldano.global.data.service.UserServiceModule
import com.meldano.testing.SignedInBackend
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The user jobs of global's UserRepository (as UserModule builds it) against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class UserBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var remote: UserRemoteDataSource
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        remote = UserRemoteDataSource(UserServiceModule.provideSettingService(b.token()))
        // The DataStore named "user-test" gives the repository a store of its own for this test
        // class.
        repository = UserModule.provideUserRepository(remote, b.dataStore("user-test"))
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun aChangedTimeZoneIsSentAndReadBack() = runBlocking {
        // The default zone is process-wide, so it is saved here and restored in finally. Without
        // that, later tests would run in Europe/Berlin.
        val zone = TimeZone.getDefault()
        try {
            // The account starts in Asia/Seoul, so the switch below is a real change of zone.
            assertEquals("Asia/Seoul", repository.getUser()!!.timeZoneId)
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
            // This is called after the default zone is switched, so the zone it sees differs from
            // the account's.
            repository.updateUserIfTimeZoneChanged()
            // useCache = false forces a server read, so the assertion checks what the server
            // stored rather than the cache.
            assertEquals("Europe/Berlin", repository.getUser(useCache = false)!!.timeZoneId)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun personalInfoPutIsReadBack() = runBlocking {
        // The arguments are read back below as birthday "1124", birth year "1985", height 181 and
        // weight 77.5.
        val answer = remote.putUserPersonalInfo(PutUserInfoRequest("1124", "1985", "MALE", 181f, 77.5f, null))
        assertTrue(answer is ApiResponse.Success)
        val user = repository.getUser(useCache = false)!!
        assertEquals("1985" to "1124", user.birthYear to user.birthday)
        assertEquals(181f to 77.5f, user.height to user.weight)
        // needsOnboarding is expected to be false once the profile is filled.
        assertFalse(user.needsOnboarding)
    }

    @Test
    fun theDiagnosisTypeChosenInTheChecklistBecomesTheTargetRange() = runBlocking {
        val checklist = DiagnosisTypeRepository(
            DiagnosisTypeRemoteDataSource(CGMServiceModule.provideOnboardingService(b.token()))
        )
        // Before the checklist the account still needs diagnosis onboarding and has no checklist,
        // so the changes below come from the submission.
        assertTrue(repository.getUser()!!.diagnosisOnboarding)
        assertEquals(false, (checklist.getDiagnosisTypeStatus() as ApiResponse.Success).data.hasChecklist)

        // "GDM" is the keyword that the user record is later expected to report as its diagnosis.
        val answer = DiagnosisTypeContentRequest("GDM", null, null, 2027, 3, 1, emptyList())
        assertTrue(checklist.submitDiagnosisTypeContent(answer) is ApiResponse.Success)

        assertEquals(true, (checklist.getDiagnosisTypeStatus() as ApiResponse.Success).data.hasChecklist)
        val user = repository.getUser(useCache = false)!!
        assertFalse(user.diagnosisOnboarding)
        assertEquals("GDM", user.diagnosis!!.medicalKeyword)
        // The cached target range is expected to be updated by the uncached getUser call just
        // before it, following the new diagnosis.
        assertEquals(GlucoseTargetRange(54, 63, 140, 250), repository.cachedGlucoseTargetRange.value)
    }

    @Test
    fun afterLogoutTheCacheIsEmptyAndTheServerRefusesTheOldSession() = runBlocking {
        // A first getUser fills the cache, so the null below shows that logout cleared it rather
        // than it never being set.
        repository.getUser()
        assertTrue(repository.logout() is UiState.Success)
        assertNull(repository.cachedUser.value)
        // With the session gone, the uncached read returns null instead of a user.
        assertNull(repository.getUser(useCache = false))
    }

    @Test
    fun aDeletedAccountIsNoLongerServed() = runBlocking {
        // The cache is filled first for the same reason as in the logout test.
        repository.getUser()
        assertTrue(repository.deleteUser() is ApiResponse.Success)
        assertNull(repository.cachedUser.value)
        assertNull(repository.getUser(useCache = false))
    }
}
