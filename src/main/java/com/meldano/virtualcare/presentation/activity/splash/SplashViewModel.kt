/*
 * Gives SplashActivity its signed-in check, which it reads synchronously from the injected
 * AuthRepository.
 */
package com.meldano.virtualcare.presentation.activity.splash

import androidx.lifecycle.ViewModel
import com.meldano.feature.onboarding.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    fun isSignedIn(): Boolean = authRepository.isSignedIn()

}
