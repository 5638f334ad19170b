/*
 * Holds one banner, which is fetched once when the view model is created. Construction starts a
 * coroutine on the IO dispatcher that asks the injected use case for the bottom-placement banner.
 * The result is then published through a read-only state flow.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.model.BannerUiModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WelcomeMemberViewModel @Inject constructor(
    private val getBannerUseCase: GetBannerUseCase,
) : ViewModel() {

    /**
     * Null until the load finishes, and stays null if the use case returns null.
     */
    private val _banner = MutableStateFlow<BannerUiModel?>(null)
    val banner: StateFlow<BannerUiModel?> = _banner.asStateFlow()

    init {
        loadBanner()
    }

    private fun loadBanner(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Writing value from an IO thread works because MutableStateFlow is thread-safe. The
            // job is cancelled with viewModelScope when the view model is cleared.
            _banner.value = getBannerUseCase.getBanner(BANNER_PLACEMENT_WELCOME_BOTTOM)
        }

}
