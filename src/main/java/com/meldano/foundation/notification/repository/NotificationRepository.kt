/*
 * Turns the remote notification calls into UiState results through proceed, and keeps the last
 * notification id, the alert flag and the push token in the local data source. setFcmToken
 * contacts the server only while an auth token is stored, and saves the token locally only after a
 * successful upload. updatePushToken asks Firebase for its current token and uploads it in the
 * background when it differs from the saved one.
 */
package com.meldano.foundation.notification.repository

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.meldano.common_ui.UiState
import com.meldano.foundation.notification.datasource.NotificationLocalDataSource
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.foundation.notification.dto.NotificationAlarmsRequest
import com.meldano.foundation.notification.dto.UserFcmTokenRequest
import com.meldano.foundation.notification.dto.UserFcmTokenResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationRepository @Inject constructor(
    private val localDataSource: NotificationLocalDataSource,
    private val remoteDataSource: NotificationRemoteDataSource
) {
    /**
     * A null, empty or whitespace-only auth token counts as signed out.
     */
    private val isSignedIn get() = !localDataSource.authToken.isNullOrBlank()

    var lastNotificationId: Long by localDataSource::lastNotificationId

    val notifySocialGlucoseAlert: Boolean get() = localDataSource.socialGlucoseAlert

    /**
     * The setter is private, so only a successful upload in setFcmToken changes the saved token.
     */
    var pushToken by localDataSource::pushToken
        private set

    suspend fun getAlarms(cursorId: Long?, size: Int) =proceed(remoteDataSource.getAlarms(cursorId, size))

    suspend fun setAlarms(notificationAlarmsRequestList: List<NotificationAlarmsRequest>) =
        proceed(remoteDataSource.setAlarms(notificationAlarmsRequestList))

    suspend fun setFcmToken(userFcmTokenRequest: UserFcmTokenRequest): UiState<UserFcmTokenResponse> {
        if (isSignedIn) {
            return proceed(remoteDataSource.setFcmToken(userFcmTokenRequest)).also { state ->
                if (state is UiState.Success<*>)
                    pushToken = userFcmTokenRequest.fcmToken
            }
        } else {
            return UiState.Error("not yet signed")
        }
    }

    fun updatePushToken() {
        // Read before the asynchronous Firebase request, so the comparison uses the token saved
        // when this method was called.
        val current = pushToken
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            task.result?.let { remoteToken ->
                if (current != remoteToken) {
                    // The listener callback cannot suspend, so the upload runs in a new IO
                    // coroutine and its UiState result is discarded.
                    CoroutineScope(Dispatchers.IO).launch {
                        setFcmToken(UserFcmTokenRequest(remoteToken))
                    }
                }
            }
        })
    }

}
