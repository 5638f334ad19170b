/*
 * Checks for revised smart cap terms first and loads the regular smart cap terms only as a
 * fallback.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel

/**
 * 스마트캡 개정 약관을 확인하고, 없으면 스마트캡 약관을 불러온다.
 */
suspend fun checkAndLoadSmartCapTerms(
    smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel,
    settingViewModel: SettingViewModel,
) {
    // A true result returns here, so the regular terms are not loaded.
    if (smartCapAgreementRevisionViewModel.getRevisionTerms()) return
    settingViewModel.loadSmartCapTerms()
}
