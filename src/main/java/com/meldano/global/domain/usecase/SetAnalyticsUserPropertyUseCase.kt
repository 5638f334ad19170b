/*
 * Reads the current user from the repository on the IO dispatcher and, when one exists, sets its
 * id as the user id in Amplitude, Airbridge and Crashlytics. The sign-up and sign-in variants pass
 * a callback that runs only after that step succeeds, adding user attributes or a standard event.
 */
package com.meldano.global.domain.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.meldano.foundation.analytics.manager.AirbridgeManager
import com.meldano.foundation.analytics.manager.AirbridgeStandardEvent
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.global.data.di.IoDispatcher
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 사용자 속성 설정
 *
 * @property dispatcher IO 디스패처
 * @property userRepository 사용자 레포지토리
 */
class SetAnalyticsUserPropertyUseCase @Inject constructor(
    @param:IoDispatcher val dispatcher: CoroutineDispatcher,
    val userRepository: UserRepository
) {
    /** 사용자 속성 설정 (사용자 ID), 성공 시 onSuccess 호출 */
    suspend fun applyUserAttributes(onSuccess: ((UserDto) -> Unit) = {}): Boolean {
        return withContext(dispatcher) {
            // A null user skips all tracking, so every entry point returns false and the callback
            // does not run.
            val user = userRepository.getUser(false)
            // The callback runs inside withContext, so it runs on the IO dispatcher.
            applyUser(user).also { applied ->
                if (applied) user?.also(onSuccess)
            }
        }
    }

    /** 회원가입 성공 시 사용자 속성 설정 */
    suspend fun applyForSignUp(): Boolean {
        // A missing birth year or gender is sent as an empty string rather than left out.
        return applyUserAttributes { user ->
            AmplitudeManager.setUserAttributes(
                properties = mapOf(
                    "birthyear" to (user.birthYear ?: ""),
                    "gender" to (user.gender ?: "")
                )
            )
            AirbridgeManager.trackAirbridgeStandardEvent(
                AirbridgeStandardEvent.SIGN_UP
            )
        }
    }

    /** 로그인 성공 시 사용자 속성 설정 */
    suspend fun applyForSignIn(): Boolean {
        return applyUserAttributes {
            AirbridgeManager.trackAirbridgeStandardEvent(
                AirbridgeStandardEvent.SIGN_IN
            )
        }
    }

    private fun applyUser(user: UserDto?): Boolean {
        // The id is turned into a string once, and that same value goes to all three SDKs.
        return user?.run {
            id.toString().also { userId ->
                AmplitudeManager.setUserId(userId)
                AirbridgeManager.setUserId(userId)
                FirebaseCrashlytics.getInstance().setUserId(userId)
            }
            true
        } ?: false
    }
}
