/*
 * Gives the settings screen the app's version name, read from the injected use case.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel

import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AppInfoViewModel @Inject constructor(
    private val appVersionInfo: UserAgentUseCase
) : ViewModel() {
    /**
     * This is a getter with no backing field, so each read calls getAppVersionName() again.
     */
    val appVersionName: String
        get() = appVersionInfo.getAppVersionName()
}
