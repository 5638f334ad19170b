/*
 * Drives AuthViewModel through Kakao sign-in and sign-up against a SignedInBackend. The test wires
 * by hand the same repositories, data sources and use cases that the view model's constructor
 * takes. setUp builds a fresh backend for each test, sets this device's instance id, and layers
 * everything onto the backend's token and basic clients. tearDown stops the backend. Each test
 * calls the view model and then blocks on awaitMain until a state flow, or a pending first()
 * collection, shows the outcome. NoCrashReports shadows FirebaseCrashlytics so that the analytics
 * step of sign-in can set a user id.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.kakao.sdk.auth.model.OAuthToken
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.data.datasource.AuthLocalDataSource
import com.meldano.feature.onboarding.data.datasource.AuthRemoteDataSource
import com.meldano.feature.onboarding.data.dto.UserPersonalInfo
import com.meldano.feature.onboarding.data.repository.AuthRepository
import com.meldano.feature.onboarding.data.service.AuthServiceModule
import com.meldano.feature.setting.awaitMain
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.repository.NotificationRepository
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.global.domain.usecase.SetAnalyticsUserPropertyUseCase
import com.meldano.testing.SignedInBackend
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/** Onboarding sign-in (signed in, already signed in elsewhere, needs sign-up) and sign-up with a profile. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, shadows = [NoCrashReports::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class AuthViewModelTest {
    private lateinit var b: SignedInBackend
    private lateinit var vm: AuthViewModel
    private lateinit var users: UserRepository
    /**
     * One Kakao token is reused by every sign-in call. Its dates are the moment the test instance
     * is built, and the tests only pass the token through to signInWithKakao.
     */
    private val kakao = OAuthToken("kakao-access-token", Date(), "kakao-refresh", Date())

    @Before
    fun setUp() {
        b = SignedInBackend()
        // The tests that wipe prefs write this same id back under "androidId", so keep the two
        // values in step if either one changes.
        b.userAgent.setInstanceId("this-phone")
        // This is kept as a field because the sign-up test deletes the user and reads the user
        // back through it. SetAnalyticsUserPropertyUseCase shares this same repository.
        users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("auth-user"))
        // The notification package's UserServiceModule is written out in full because the global
        // class of the same name is already imported.
        val notifications = NotificationRepository(NotificationLocalDataSource(b.prefs), NotificationRemoteDataSource(
            com.meldano.foundation.notification.service.UserServiceModule.provideUserService(b.token()),
            NotificationServiceModule.provideNotificationService(b.token())))
        val local = AuthLocalDataSource(b.prefs)
        val resource = AccessResourceUseCase(b.app)
        // The auth service alone is built on b.basic(). Every other service in this setup uses
        // b.token().
        val repository = AuthRepository(local, AuthRemoteDataSource(AuthServiceModule.provideAuthService(b.basic())),
            notifications, resource, b.userAgent, SetAnalyticsUserPropertyUseCase(Dispatchers.IO, users))
        vm = AuthViewModel(FormatTimeUseCase(), repository, resource, local, b.restart, b.app)
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun aKakaoTalkLoginWithoutKakaoTalkSignsTheKakaoAccountIn() {
        // Per the test's name, KakaoTalk is absent here. The test checks only that signInState
        // ends in Success, not which route got there.
        vm.login(b.app, LoginType.KAKAOTALK)
        awaitMain { vm.signInState.value is UiState.Success }
    }

    @Test
    fun signInIsRefusedWhileAnotherPhoneIsSignedInUntilForced() {
        // This marks the account as signed in from another device before this phone tries to sign
        // in.
        b.signIn("other-phone")
        // Prefs are wiped and only "androidId" is kept. No stored auth token is left, so the final
        // check can pass only if the forced sign-in writes a token.
        b.prefs.edit().clear().putString("androidId", "this-phone").commit()
        // A null second argument is a plain attempt. The conflict comes back through
        // signedInUserExist, whose second element holds the other device's id.
        vm.signInWithKakao(kakao, null)
        awaitMain { vm.signedInUserExist.value != null }
        assertEquals("other-phone", vm.signedInUserExist.value!!.second)

        // Passing the reported device id back forces the sign-in over that device.
        vm.signInWithKakao(kakao, "other-phone")
        awaitMain { vm.signInState.value is UiState.Success }
        assertTrue(b.prefs.getString("authToken", null)!!.isNotEmpty())
    }

    @Test
    fun anUnknownKakaoUserSignsUpWithTheirProfile() = runBlocking {
        b.signIn()
        // The user is deleted after signIn, so the Kakao sign-in that follows meets an unknown
        // account.
        runBlocking { users.deleteUser() }
        b.prefs.edit().clear().putString("androidId", "this-phone").commit()
        // The collector starts UNDISPATCHED on Unconfined, so it is already suspended in first()
        // before signInWithKakao runs. Started afterwards, it could miss a one-off emission.
        val needSignUp = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.needToSignUp.first() }
        vm.signInWithKakao(kakao, null)
        awaitMain { needSignUp.isCompleted }

        // The collector is subscribed before signUpPasta for the same reason as needSignUp above.
        val signedUp = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.isSuccessSignUp.first() }
        vm.signUpPasta(UserPersonalInfo(birth = "19900214", gender = "F", height = 162f, weight = 55f, mdlToken = null))
        awaitMain { signedUp.isCompleted }
        // The profile's birth "19900214" is expected to come back on the stored user as birthYear
        // "1990".
        val me = users.getUser(false)!!
        assertEquals("1990", me.birthYear)
        assertEquals("F", me.gender)
    }
}

/** The crash reporter (tagged with the user by sign-in's analytics step) without the Firebase project a build would bring. */
@Implements(FirebaseCrashlytics::class)
class NoCrashReports {
    /**
     * This is a no-op, so the sign-in analytics step can tag a user without any reporting.
     */
    @Implementation
    fun setUserId(id: String) = Unit

    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseCrashlytics = ReflectionHelpers.callConstructor(FirebaseCrashlytics::class.java,
            ReflectionHelpers.ClassParameter(CrashlyticsCore::class.java, null))
    }
}
