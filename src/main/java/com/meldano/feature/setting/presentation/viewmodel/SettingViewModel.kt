/*
 * Drives the settings screen. The user, CGM status, wallet, top banner, a fixed list of carousel
 * items and smart cap counts are exposed as flows. init starts the user, banner and wallet loads
 * on the IO dispatcher and asks the CGM proxy to update its streams. Smart cap terms take two
 * steps: loadSmartCapTerms fills smartCapTerms and reports the load, then setSmartCapTerms sends
 * the chosen items and reports the agreement result. Both results go out through SharedFlows
 * without replay, so a collector must be active before the call or it misses the result.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.setting.data.dto.WalletDto
import com.meldano.feature.setting.data.repository.WalletRepository
import com.meldano.feature.setting.presentation.model.CarouselBannerItemUiModel
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.TermsType
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.model.BannerUiModel
import com.meldano.global.domain.model.toDomain
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.navigation.toCommunityDeepLink
import com.meldano.global.domain.navigation.toExternalWebBrowserDeepLink
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Same placement string that getBanner sends to the banner use case.
 */
const val BANNER_PLACEMENT_SETTING_TOP = "SETTING_TOP"

@HiltViewModel
class SettingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val cgmUnregisterUseCase: UnregisterUseCase,
    private val getBannerUseCase: GetBannerUseCase,
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resource: AccessResourceUseCase,
    private val walletRepository: WalletRepository,
    cgmControllerProxy: CgmControllerProxy,
    cgmRepository: CgmRepository,
    smartCapManagerCollection: SmartCapManagerCollection,
) : ViewModel() {
    val cgmStatusStream = cgmRepository.sensorStatusStream

    /**
     * Set to true only by a failed user load; nothing in this class resets it.
     */
    private val _getUserFailed = MutableStateFlow(false)
    val getUserFailed = _getUserFailed.asStateFlow()

    /**
     * Seeded from the cached user, so the screen can render at once; loadUser fetches only when
     * this is null.
     */
    private val _user = MutableStateFlow(userRepository.cachedUser.value)
    val user = _user.asStateFlow()

    /**
     * loadWallet's result is not stored here; the screen reads whatever walletRepository.wallet
     * exposes.
     */
    val wallet = walletRepository.wallet

    /**
     * Starts as a default-built model, then is replaced by whatever getBanner returns, which may
     * be null.
     */
    private val _stripBanner = MutableStateFlow<BannerUiModel?>(BannerUiModel())
    val stripBanner = _stripBanner.asStateFlow()

    /**
     * Built once at construction with strings resolved at that time. The first three items open
     * external web URLs; the fourth opens the community referral deep link.
     */
    val carouselBanner =
        listOf(
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_store,
                title = resource.string(R.string.carousel_banner_title_purchase),
                body = resource.string(R.string.carousel_banner_message_purchase),
                deepLink = WebViewUrl.PASTA_MALL.url.toExternalWebBrowserDeepLink(),
                event = AnalyticsEventType.more_shop,
            ),
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_gift,
                title = resource.string(R.string.carousel_banner_title_gift),
                body = resource.string(R.string.carousel_banner_message_gift),
                deepLink = WebViewUrl.GIFT_SHOP.url.toExternalWebBrowserDeepLink(),
                event = AnalyticsEventType.more_giftshop,
            ),
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_documents_clip,
                title = resource.string(R.string.carousel_banner_title_insurance),
                body = resource.string(R.string.carousel_banner_message_insurance),
                deepLink = WebViewUrl.INSURANCE.url.toExternalWebBrowserDeepLink(),
                event = AnalyticsEventType.more_insurance,
            ),
            CarouselBannerItemUiModel(
                icon = R.drawable.ic_24_invite,
                title = resource.string(R.string.invite_friend),
                body = resource.string(R.string.invite_friend_desc),
                deepLink = "referral".toCommunityDeepLink(),
                event = AnalyticsEventType.more_invite_click,
            ),
        )

    /**
     * First is the load state; second is whether the terms list came back empty, and it is null on
     * failure. For example, a success with zero terms emits (Success, true).
     */
    private val _smartCapTermsLoadingResult = MutableSharedFlow<Pair<UiState<Unit>, Boolean?>>()
    val smartCapTermsLoadingResult = _smartCapTermsLoadingResult.asSharedFlow()

    private val _smartCapTerms = MutableStateFlow<List<TermsUiModel>>(emptyList())
    val smartCapTerms = _smartCapTerms.asStateFlow()

    /**
     * Has no replay, so a result emitted while nothing collects is lost.
     */
    private val _smartCapAgreementResult = MutableSharedFlow<UiState<Unit>>()
    val smartCapAgreementResult = _smartCapAgreementResult.asSharedFlow()

    val smartCapGeneralDisplayStateType = smartCapManagerCollection.generalDisplayState
    /**
     * Reads 0 until smartCaps first emits, because it is started eagerly with that initial value.
     */
    val smartCapsCount =
        smartCapManagerCollection.smartCaps.map { it.size }
            .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    init {
        // The three loads below run as separate coroutines, so their order of completion is not
        // fixed; updateCgmStreams runs right away on the constructing thread.
        loadUser()
        getBanner()
        loadWallet()

        cgmControllerProxy.updateCgmStreams()
    }

    private fun loadUser() =
        viewModelScope.launch(Dispatchers.IO) {
            // Skipped when a cached user exists, so no network fetch happens in that case.
            if (_user.value == null) {
                // _user takes getUser's return value, while getUserFailed changes only through the
                // onFailure callback.
                _user.value =
                    userRepository.getUser(
                        onFailure = {
                            _getUserFailed.value = true
                        },
                    )
            }
        }

    private fun loadWallet() =
        viewModelScope.launch(Dispatchers.IO) {
            // The return value is discarded; any update reaches the screen only through
            // walletRepository.wallet.
            walletRepository.getWallet()
        }

    private fun getBanner() =
        viewModelScope.launch(Dispatchers.IO) {
            _stripBanner.value = getBannerUseCase.getBanner("SETTING_TOP")
        }

    /**
     * Returns the Job; the unregister call runs on the IO dispatcher.
     */
    fun disconnectSensor() =
        viewModelScope.launch(Dispatchers.IO) {
            cgmUnregisterUseCase.unregister()
        }

    /**
     * Suspends in the caller's coroutine context rather than switching to IO. Callers should
     * collect smartCapTermsLoadingResult first, or the emitted result is dropped.
     */
    suspend fun loadSmartCapTerms() {
        when (val response = getTermsUseCase.getTerms(TermsType.SMART_CAP)) {
            is ApiResponse.Success -> {
                val terms = response.data.map { it.toUiModel() }
                _smartCapTerms.value = terms
                // smartCapTerms is updated before the result is emitted, so a collector reacting
                // to Success already sees the new list.
                _smartCapTermsLoadingResult.emit(UiState.Success(Unit) to terms.isEmpty())
            }
            is ApiResponse.Failure -> {
                // NetworkError maps to the network message; every other failure uses the generic
                // unknown_error string.
                val message =
                    when (response) {
                        is ApiResponse.Failure.NetworkError -> resource.string(R.string.network_error)
                        else -> resource.string(R.string.unknown_error)
                    }
                _smartCapTermsLoadingResult.emit(
                    UiState.Error(message) to null,
                )
            }
        }
    }

    /**
     * Converts the UI models to domain items before sending them.
     */
    fun setSmartCapTerms(terms: List<TermsUiModel>) =
        viewModelScope.launch(Dispatchers.IO) {
            val items = terms.map { it.toDomain() }

            // An empty list returns without emitting anything, so collectors of
            // smartCapAgreementResult get no result for that call.
            if (items.isEmpty()) return@launch

            when (val response = setTermsUseCase.setTerms(items)) {
                is ApiResponse.Success -> {
                    _smartCapAgreementResult.emit(UiState.Success(Unit))
                }
                is ApiResponse.Failure -> {
                    when (response) {
                        is ApiResponse.Failure.NetworkError -> {
                            // The second argument marks this as a network error; the generic
                            // branch below leaves that argument at its default.
                            _smartCapAgreementResult.emit(UiState.Error(resource.string(R.string.network_error), true))
                        }
                        else -> {
                            _smartCapAgreementResult.emit(UiState.Error(resource.string(R.string.unknown_error)))
                        }
                    }
                }
            }
        }
}
