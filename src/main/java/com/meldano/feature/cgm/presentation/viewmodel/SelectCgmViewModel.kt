/*
 * Drives the CGM sensor selection screen and exposes the chosen sensor, the consent terms, any
 * load error, the submission state, a banner and a simulator flag as read-only state flows. The
 * banner is requested once at construction, and the simulator flag is read from the data store.
 * The screen loads terms with getCgmTerms and picks a sensor with selectCgmDevice, which clears
 * earlier checkmarks and passes the matching device to the controller proxy. It then submits the
 * agreed terms with setTerms, and each request runs on the IO dispatcher inside viewModelScope.
 */
package com.meldano.feature.cgm.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.cgm.presentation.model.CgmSensorDevice
import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.TermsType
import com.meldano.global.data.cgm.model.CgmDevice
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.model.BannerUiModel
import com.meldano.global.domain.model.toDomain
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SelectCgmViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resource: AccessResourceUseCase,
    private val cgmControllerProxy: CgmControllerProxy,
    private val getBannerUseCase: GetBannerUseCase,
    dataStore: DataStore,
) : ViewModel() {

    companion object {
        private const val ENABLE_CGM_SIMULATOR_KEY = "ENABLE_CGM_SIMULATOR"
    }

    /**
     * Stays null until selectCgmDevice is first called.
     */
    private val _selectedCgmDevice = MutableStateFlow<CgmSensorDevice?>(null)
    val selectedCgmDevice = _selectedCgmDevice.asStateFlow()

    // CGM 센서 동의 서약내용
    private val _cgmTerms = MutableStateFlow<List<TermsUiModel>>(emptyList())
    val cgmTerms = _cgmTerms.asStateFlow()

    private val _cgmTermsErrorMsg = MutableStateFlow<String?>(null)
    val cgmTermsErrorMsg = _cgmTermsErrorMsg.asStateFlow()

    private val _termUiState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val termsAgreementUiState = _termUiState.asStateFlow()

    /**
     * This is fixed to true, so the simulator flag below starts as false.
     */
    private val isProductionEnv = true

    private val _banner = MutableStateFlow<BannerUiModel?>(null)
    val banner = _banner.asStateFlow()

    /**
     * Called only from init. It fetches the banner for the select-sensor bottom placement, and
     * banner stays null until that call returns.
     */
    private fun loadBanner() = viewModelScope.launch(Dispatchers.IO) {
        _banner.value = getBannerUseCase.getBanner(BANNER_PLACEMENT_SELECT_SENSOR_BOTTOM)
    }

    /**
     * Starts as false, the negation of isProductionEnv. It is collected eagerly, so the stored
     * value is picked up before any screen subscribes.
     */
    val isCgmSimulatorEnabled =
        dataStore.getBooleanDataFlow(ENABLE_CGM_SIMULATOR_KEY, !isProductionEnv)
            .stateIn(viewModelScope, SharingStarted.Eagerly, !isProductionEnv)

    init {
        loadBanner()
    }

    /**
     * On success, the terms list is replaced with mapped UI models. On any failure the list is
     * left unchanged and a localized message is set, with network errors getting their own text.
     */
    fun getCgmTerms() = viewModelScope.launch(Dispatchers.IO) {
        getTermsUseCase.getTerms(TermsType.CGM).also { response ->
            if (response is ApiResponse.Success) _cgmTerms.update { response.data.map { it.toUiModel() } }
            if (response is ApiResponse.Failure) _cgmTermsErrorMsg.value =
                if (response is ApiResponse.Failure.NetworkError) resource.string(R.string.cgm_flow_network_error)
                else resource.string(R.string.cgm_flow_unknown_error)
        }
    }

    private fun initAgreements() {
        // Unchecks each term object in place; the list value itself is not replaced.
        _cgmTerms.value.forEach { it.updateCheckedUiState(false) }
    }

    /**
     * Agreements are reset first so that consent checked for an earlier sensor does not carry
     * over. The choice is then recorded and mapped to a controller device, for example
     * CustomSensor to TestCareSens.
     */
    fun selectCgmDevice(cgmSensorDevice: CgmSensorDevice) {
        initAgreements()
        _selectedCgmDevice.value = cgmSensorDevice
        val device = when (cgmSensorDevice) {
            CgmSensorDevice.FendariaG7 -> CgmDevice.G7
            CgmSensorDevice.CareSensAir -> CgmDevice.CareSens
            CgmSensorDevice.CustomSensor -> CgmDevice.TestCareSens
        }
        cgmControllerProxy.setCgmDevice(device)
    }

    /**
     * The state moves to Loading, then back to Idle with no request when terms is empty. Otherwise
     * the converted terms are sent, and the state ends in Success or in Error with either a
     * network or a generic message.
     */
    fun setTerms(
        terms: List<TermsUiModel>,
    ) = viewModelScope.launch(Dispatchers.IO) {
        _termUiState.update { UiState.Loading }
        terms.map { it.toDomain() }.also { if (it.isEmpty()) { _termUiState.update { UiState.Idle }; return@launch } }.let { termsModel ->
            _termUiState.update { original ->
                setTermsUseCase.setTerms(termsModel).run {
                    when (this) {
                        is ApiResponse.Success -> UiState.Success(Unit)
                        is ApiResponse.Failure.NetworkError -> UiState.Error(resource.string(R.string.network_error))
                        else -> UiState.Error(resource.string(R.string.unknown_error))
                    }
                }
            }
        }
    }
}
