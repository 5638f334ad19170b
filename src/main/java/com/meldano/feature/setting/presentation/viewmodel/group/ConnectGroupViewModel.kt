/*
 * Drives the group-connection screen. loadTerms checks a group code through the repository and
 * replaces the state flow with Success, holding the received code, name, birthdate and terms, or
 * with Error, holding a message. connectGroup reads that Success state, validates the entered
 * name, sends the entered fields with the checked terms, and reports the result only through the
 * caller's callbacks. connectGroup casts the current value to UiState.Success, so it throws unless
 * a loadTerms call has succeeded first. Validation results are written onto the existing
 * ConnectGroupState object instead of emitting a new flow value.
 */
package com.meldano.feature.setting.presentation.viewmodel.group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.model.ConnectGroupRequest
import com.meldano.feature.setting.data.repository.ConnectGroupRepository
import com.meldano.global.data.model.TermsRequest
import com.meldano.global.data.model.toTermsUiModel
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ConnectGroupViewModel @Inject constructor(
    private val connectGroupRepository: ConnectGroupRepository,
    private val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * Starts as Idle, and only loadTerms assigns it, so while it is Idle or Error the casts in
     * checkNameType and connectGroup fail.
     */
    private val _connectGroupUiState =
        MutableStateFlow<UiState<ConnectGroupState>>(UiState.Idle)
    val connectGroupUiState = _connectGroupUiState.asStateFlow()

    /**
     * The whole name must be at least two characters, each a Unicode letter or a space: "Ana Li"
     * is valid, while "A" and "Ana1" are not. The result is stored on the state rather than
     * returned.
     */
    private fun checkNameType() {
        (_connectGroupUiState.value as UiState.Success).data.run {
            nameType = if (name.matches("[\\p{L} ]{2,}".toRegex())) {
                NameType.VALID_NAME
            } else {
                NameType.INVALID_NAME
            }
        }
    }

    /**
     * onFailure's Boolean tells whether its String is a message to show: false with null for a
     * rejected name, true with a resource text otherwise. If the local name check fails, neither
     * callback runs and only nameType changes.
     */
    fun connectGroup(onSuccess: () -> Unit, onFailure: (Boolean, String?) -> Unit) {
        checkNameType()

        val connectGroupState = (_connectGroupUiState.value as UiState.Success).data
        if (connectGroupState.nameType.isProper) {
            connectGroupState.run {
                // Only the terms the user checked are sent with the request
                val connectGroupRequest = ConnectGroupRequest(
                    staffCode = groupCode,
                    memberName = name,
                    memberBirth = birthdate,
                    terms = groupConnectTerms.filter { it.isCheckedUiState }
                        .map {
                            // isAgreement is always true here because unchecked terms were filtered out
                            // above.
                            TermsRequest(
                                termsCode = it.termsCode,
                                recentVersion = it.recentVersion,
                                isAgreement = it.isCheckedUiState
                            )
                        },
                )
                // The request is built before the asynchronous call, so edits to the state made
                // while the call runs do not change what is sent.
                viewModelScope.loadData(
                    call = {
                        connectGroupRepository.connectGroup(connectGroupRequest)
                    },
                    onSuccess = {
                        onSuccess()
                    },
                    onError = { errorText ->
                        if (errorText.code == NameType.INVALID_NAME.errorCode) {
                            nameType = NameType.INVALID_NAME
                            onFailure(false, null)
                        } else {
                            onFailure(
                                true,
                                resource.string(R.string.unknown_error_toast)
                            )
                        }
                    },
                    onNetworkError = {
                        onFailure(
                            true,
                            resource.string(R.string.network_error)
                        )
                    }
                )
            }
        }
    }

    /**
     * On success, a missing name or birth in the response becomes an empty string. On error, a
     * null or empty server message falls back to the generic unknown-error text.
     */
    fun loadTerms(code: String) {
        viewModelScope.loadData(
            call = { connectGroupRepository.verifyGroupCode(code) },
            onSuccess = {
                _connectGroupUiState.value = UiState.Success(
                    ConnectGroupState(
                        receivedGroupCode = code,
                        receivedBirthdate = it.birth ?: "",
                        receivedName = it.name ?: "",
                        terms = it.terms.toTermsUiModel()
                    )
                )
            },
            onError = {
                _connectGroupUiState.value =
                    UiState.Error(it.message.takeIf { !it.isNullOrEmpty() }
                        ?: resource.string(R.string.unknown_error_toast))
            },
            onNetworkError = {
                _connectGroupUiState.value =
                    UiState.Error(resource.string(R.string.network_error))
            }
        )
    }
}
