package com.meldano.feature.setting.presentation.screen

import androidx.lifecycle.SavedStateHandle
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel

/**
 * 스마트캡 약관을 다시 불러온 뒤 저장된 개정 결과를 지운다.
 */
suspend fun clearRevisionResult(
    settingViewModel: SettingViewModel,
    savedStateHandle: SavedStateHandle,
) {
    // Terms reload first; if this throws, the flag stays set and the next resume tries again.
    settingViewModel.loadSmartCapTerms()
    savedStateHandle.remove<Boolean>("revisionResult")
}
