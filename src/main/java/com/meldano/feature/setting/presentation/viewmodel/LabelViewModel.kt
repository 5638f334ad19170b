/*
 * Exposes the locale's country code and the app version name for labels.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import com.meldano.foundation.retrofit2.usecase.UserAgentUseCase
import com.meldano.global.domain.CountryCode
import com.meldano.global.domain.LocaleUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LabelViewModel @Inject constructor(
    private val localeUtil: LocaleUtil,
    private val appVersionInfo: UserAgentUseCase,
) : ViewModel() {
    /**
     * Read once on first access and cached for this ViewModel's life, so a later locale change is
     * not reflected here.
     */
    val countryCode: CountryCode by lazy { localeUtil.localeCountryCode }

    /**
     * Unlike countryCode, this is fetched through the use case again on every read.
     */
    val appVersionName: String get() = appVersionInfo.getAppVersionName()
}
