/*
 * Verifies a hospital code the user entered and, when it is accepted, passes the caller the
 * arguments for the staff-code verification route. On creation the view model loads the account's
 * connection info into accountInfo and _accountState. verifyHospitalCode reads the code from
 * uiState, asks the repository to check it, and adds accountInfo's under14 flag to the response.
 * Results reach the screen through callbacks run on the main dispatcher.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.repository.AccountRepository
import com.meldano.feature.setting.data.repository.ConnectHospitalRepository
import com.meldano.feature.setting.presentation.model.AccountUiModel
import com.meldano.feature.setting.presentation.model.VerifyStaffCodeRouteArgs
import com.meldano.feature.setting.presentation.model.toState
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class VerifyHospitalCodeViewModel @Inject constructor(
    private val connectHospitalRepository: ConnectHospitalRepository,
    private val accountRepository: AccountRepository,
    internal val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * The code is read from this state both for the verify request and again when building the
     * route arguments.
     */
    val uiState = MutableStateFlow(VerifyHospitalCodeUiState()).asStateFlow()
    /**
     * Set only by a successful account load; it is read only after an isInitialized check, because
     * a verification can finish before the load does.
     */
    private lateinit var accountInfo: AccountUiModel
    /**
     * Stays Idle until the account load reports success, a server error or a network error.
     */
    private val _accountState = MutableStateFlow<UiState<AccountUiModel>>(UiState.Idle)

    init {
        getAccountConnectedInfo()
    }

    /**
     * Runs once from init, and again when a verification succeeds before any account info has
     * arrived.
     */
    private fun getAccountConnectedInfo() {
        viewModelScope.loadData(
            call = { accountRepository.getAccountConnectedInfo() },
            onSuccess = { data ->
                accountInfo = data.toState()
                _accountState.value = UiState.Success(accountInfo)
            },
            onError = { _ ->
                _accountState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _accountState.value = getNetworkErrorState(resource)
            }
        )
    }

    fun verifyHospitalCode(
        onSuccess: (VerifyStaffCodeRouteArgs) -> Unit,
        onFailure: (isRetry: Boolean, errorMsg: String) -> Unit,
    ) {
        viewModelScope.loadData(
            call = { connectHospitalRepository.verifyHospitalCode(uiState.value.hospitalCode) },
            onSuccess = { data ->
                viewModelScope.launch(Dispatchers.Main) {
                    // For example, if the verify call returns before getAccountConnectedInfo
                    // succeeds, the load is restarted and the caller gets a retryable
                    // unknown-error failure instead of navigating.
                    if (!::accountInfo.isInitialized) {
                        getAccountConnectedInfo()
                        onFailure(true, resource.string(R.string.unknown_error_toast))
                        return@launch
                    }
                    onSuccess(
                        VerifyStaffCodeRouteArgs(
                            hospitalCode = uiState.value.hospitalCode,
                            hospitalName = data.hospitalName,
                            isEhrLinked = data.isEHRLinked,
                            isUnder14 = accountInfo.under14
                        )
                    )
                }
            },
            onError = { data ->
                uiState.value.isVerifyingHospitalCode = false
                uiState.value.isValidHospitalCode = false
                withContext(Dispatchers.Main) {
                    // These error codes cannot be resolved by retrying
                    val isRetry = with(data.code) {
                        // isRetry is false only for these three codes, so an incorrect code gives
                        // isRetry = false and any other server error gives true.
                        this != ErrorType.INCORRECT_CODE.code
                                && this != ErrorType.ALREADY_CONNECTED_HOSPITAL.code
                                && this != ErrorType.ALREADY_CONNECTED_USING_ANOTHER_STAFF_CODE.code
                    }
                    // Falls back to the generic unknown-error text when the error has no message.
                    onFailure(isRetry, data.message ?: resource.string(R.string.unknown_error_toast))
                }
            },
            onNetworkError = {
                viewModelScope.launch(Dispatchers.Main) {
                    // Network failures are always reported as retryable.
                    onFailure.invoke(true, resource.string(R.string.network_error))
                }
            },
        )
    }
}
