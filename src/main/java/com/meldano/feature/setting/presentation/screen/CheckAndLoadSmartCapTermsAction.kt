/*
 * Wraps the smart cap terms check in a lambda that, when called, launches it on the IO dispatcher
 * in the given scope.
 */
package com.meldano.feature.setting.presentation.screen

import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 스마트캡 개정 약관을 확인하고, 없으면 스마트캡 약관을 불러온다.
 */
fun checkAndLoadSmartCapTermsAction(
    coroutineScope: CoroutineScope,
    smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel,
    settingViewModel: SettingViewModel,
): () -> Unit {
    return {
        // Each call of the returned lambda starts its own coroutine, so repeated calls run the
        // check again.
        coroutineScope.launch(Dispatchers.IO) {
            checkAndLoadSmartCapTerms(smartCapAgreementRevisionViewModel, settingViewModel)
        }
    }
}
