/*
 * Loads a list of revised terms for the user to agree to again, and sends the user's choices back.
 * On creation it reads navigation arguments from SavedStateHandle: a back-press flag, a terms type
 * passed through the destination's converter, and an optional JSON-encoded terms list. termsState
 * moves from Idle to Loading, then to Success or an error state. A JSON argument is decoded in
 * place of a server call. Submission results are sent out as one-shot events.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.navigation.user.TermsAgreementRevisionDestination
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.domain.AsyncDataLoaderImpl
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.model.getUnknownErrorState
import com.meldano.global.domain.model.toDomain
import com.meldano.global.domain.model.toUiModel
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@HiltViewModel
class TermsAgreementRevisionViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resourceUseCase: AccessResourceUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel(), DataLoader by AsyncDataLoaderImpl() {
    /**
     * Screen state for the terms list: Idle until the first load starts, then Loading, then
     * Success or one of the error states.
     */
    private val _termsState = MutableStateFlow<UiState<List<TermsUiModel>>>(UiState.Idle)
    val termsState: StateFlow<UiState<List<TermsUiModel>>> = _termsState.asStateFlow()

    private val _enabledBackPress = MutableStateFlow<Boolean>(false)
    val enabledBackPress: StateFlow<Boolean> = _enabledBackPress.asStateFlow()

    /**
     * Empty until init sets it; a missing argument reaches the converter as an empty string.
     */
    private val _termsType = MutableStateFlow<String>("")
    val termsType: StateFlow<String> = _termsType.asStateFlow()

    /**
     * There is no replay, so a message emitted while nothing is collecting is lost.
     */
    private val _errorToast = MutableSharedFlow<String>()
    val errorToast: SharedFlow<String> = _errorToast.asSharedFlow()

    private val _successResult = MutableSharedFlow<Boolean>()
    val successResult: SharedFlow<Boolean> = _successResult.asSharedFlow()

    init {
        getRevisionTerms()
        // Defaults to false when the argument is absent.
        _enabledBackPress.value = savedStateHandle.get<Boolean>("enabledBackPress") ?: false

        _termsType.value = TermsAgreementRevisionDestination.convertTermsTypeToService(
            type = savedStateHandle.get<String>("termsType").orEmpty()
        )
    }

    /**
     * Runs on the IO dispatcher and returns the Job, so callers can retry or wait for it.
     */
    fun getRevisionTerms(): Job = viewModelScope.launch(Dispatchers.IO) {
        _termsState.value = UiState.Loading

        // savedStateHandle 에 약관 목록 데이터가 존재하는 경우에만 데이터 변환 시도
        if (savedStateHandle.get<String>("revisionTerms") != null) {
            // runCatching turns malformed JSON into an unknown-error state instead of a crash.
            val termsDecodeResult = runCatching {
                savedStateHandle.get<String>("revisionTerms")?.let {
                    Json.decodeFromString<List<TermsUiModel>>(
                        string = it
                    )
                }
            }

            termsDecodeResult.getOrNull()?.let {
                _termsState.value = UiState.Success(data = it)
            }
            termsDecodeResult.exceptionOrNull()?.let {
                _termsState.value = getUnknownErrorState(resourceUseCase)
            }
            // Returning here stops the server fetch below from overwriting the decoded list.
            return@launch
        }

        // Reached only when no list was passed in. It fetches the ALL type and maps each result to
        // a UI model. Server and network failures map to different error states.
        loadData(
            call = { getTermsUseCase.getRevisionTerms(RevisionTermsType.ALL) },
            onSuccess = {
                _termsState.value = UiState.Success(data = it.map { terms -> terms.toUiModel() })
            },
            onError = {
                _termsState.value = getServerErrorState(resourceUseCase)
            },
            onNetworkError = {
                _termsState.value = getNetworkErrorState(resourceUseCase)
            }
        )
    }

    /**
     * 각 약관들의 재동의 여부 수정
     */
    fun setRevisionTerms(terms: List<TermsUiModel>): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // Each UI model is converted back to its domain form before sending.
            val setResult = setTermsUseCase.setRevisionTerms(
                terms.map { it.toDomain() }
            )

            // Only Success and Failure responses produce an event.
            if (setResult is ApiResponse.Success) {
                _successResult.emit(true)
            }
            if (setResult is ApiResponse.Failure) {
                // A failure with a null message shows no toast.
                setResult.message?.let { _errorToast.emit(it) }
            }
        }

}
