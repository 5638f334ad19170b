/*
 * Exercises NotificationRepository against a signed-in SignedInBackend. Alarms posted through
 * PostNotificationUseCase are read back page by page, and the push token is kept only when
 * setFcmToken succeeds. setUp signs in first, then builds both Retrofit services from that
 * sign-in's token. It gives the local data source the same preferences object the backend helper
 * holds, and tearDown stops the backend.
 */
package com.meldano.foundation.notification.repository

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.NotificationAlarmsDto
import com.meldano.foundation.notification.dto.UserFcmTokenRequest
import com.meldano.foundation.notification.service.NotificationServiceModule
import com.meldano.foundation.notification.service.UserServiceModule
import com.meldano.global.data.alarm.model.AlarmType
import com.meldano.global.domain.usecase.PostNotificationUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Alarm history and push token jobs of foundation's NotificationRepository against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NotificationBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var remote: NotificationRemoteDataSource
    private lateinit var repository: NotificationRepository

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        remote = NotificationRemoteDataSource(
            UserServiceModule.provideUserService(b.token()),
            NotificationServiceModule.provideNotificationService(b.token()),
        )
        // Sharing b.prefs lets the second test sign out by editing the same preferences object the
        // repository reads.
        repository = NotificationRepository(NotificationLocalDataSource(b.prefs), remote)
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun postedAlarmsAreListedNewestFirstPageByPage() = runBlocking {
        val post = PostNotificationUseCase(remote)
        // Posted in this order, so GLUCOSE_LOW is the newest alarm and GLUCOSE_HIGH the oldest.
        listOf(AlarmType.GLUCOSE_HIGH, AlarmType.CGM_REPLACE, AlarmType.GLUCOSE_LOW).forEach { post.post(it) }

        // A null cursor asks for the first page. A page size of 2 over three alarms leaves one
        // alarm over, so hasNext must be true. The cast throws if the call returns anything but
        // Success.
        val first = (repository.getAlarms(null, 2) as UiState.Success<NotificationAlarmsDto>).data
        assertEquals(listOf("GLUCOSE_LOW", "CGM_REPLACE"), first.data.map { it.alarmType })
        assertTrue(first.page.hasNext)

        // page.nextId is the cursor for the following page. The oldest alarm comes back alone
        // there, and hasNext turns false.
        val second = (repository.getAlarms(first.page.nextId, 2) as UiState.Success<NotificationAlarmsDto>).data
        assertEquals(listOf("GLUCOSE_HIGH"), second.data.map { it.alarmType })
        assertEquals(false, second.page.hasNext)
    }

    @Test
    fun thePushTokenIsKeptOnlyOnceTheServerHasIt() = runBlocking {
        // pushToken is read back only after the server has accepted token-1.
        assertTrue(repository.setFcmToken(UserFcmTokenRequest("token-1")) is UiState.Success)
        assertEquals("token-1", repository.pushToken)

        // signed out: nothing is sent and the old token stays
        b.prefs.edit().remove("authToken").commit()
        assertTrue(repository.setFcmToken(UserFcmTokenRequest("token-2")) is UiState.Error)
        assertEquals("token-1", repository.pushToken)
    }
}
