/*
 * Loads the terms shown on a settings screen into a UiState flow and saves agreement changes back.
 * The "type" navigation argument selects what is loaded. A missing or blank type loads the
 * see-more terms, a type matching a TermsType entry loads that type, and any other value loads
 * nothing. Each load sets Loading, then Success with items mapped to TermState using localized
 * strings, or an Error. setTerms builds its request from the current Success list, so a load must
 * have succeeded first.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.model.TermState
import com.meldano.feature.setting.data.model.toState
import com.meldano.feature.setting.data.model.toTerms
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.TermsType
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class TermsViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read once at construction and matched against TermsType.type in loadTerms.
     */
    private val termsType: String? = savedStateHandle["type"]

    /**
     * Stays Idle when the type argument matches no entry, because no load is launched.
     */
    private val _termsListState = MutableStateFlow<UiState<List<TermState>>>(UiState.Idle)
    val termsListState: StateFlow<UiState<List<TermState>>> = _termsListState.asStateFlow()

    /**
     * Loading starts as soon as the ViewModel is created, with no call needed from the UI.
     */
    init {
        loadTerms()
    }

    /**
     * Loads the see-more terms, with optional terms included (showOnlyUserUnsetTerms = false). Loading is set
     * first so the UI can show progress until a result replaces it.
     */
    private fun getTerms() = viewModelScope.launch(Dispatchers.IO) {
        _termsListState.value = UiState.Loading
        getTermsUseCase.getTerms(termsType = TermsType.SEE_MORE, showOnlyUserUnsetTerms = false)
            .let { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        // The time string comes from the current local time at mapping, formatted
                        // with the localized pattern, not from the response data.
                        _termsListState.update {
                            UiState.Success(
                                response.data.map {
                                    it.toState(
                                        timeString = DateTimeFormatter.ofPattern(resource.string(R.string.terms_time_format))
                                            .format(LocalDateTime.now()),
                                        agreementString = resource.string(R.string.terms_agreement),
                                        withdrawString = resource.string(R.string.terms_withdraw)
                                    )
                                })
                        }
                    }

                    is ApiResponse.Failure.NetworkError -> {
                        // Network failures and HTTP/exception failures map to different localized
                        // messages.
                        _termsListState.update { UiState.Error(message = resource.string(R.string.network_error)) }
                    }

                    is ApiResponse.Failure.HttpError,
                    is ApiResponse.Failure.Exception -> {
                        _termsListState.update { UiState.Error(message = resource.string(R.string.server_error)) }
                    }

                    // Any other response leaves no result, so drop the loading state
                    else -> if (_termsListState.value is UiState.Loading) _termsListState.value = UiState.Idle
                }
            }
    }

    /**
     * Same flow as the see-more load but for the given type, with errors built by the shared
     * getNetworkErrorState and getServerErrorState helpers.
     */
    private fun getTerms(termsType: TermsType) = viewModelScope.launch(Dispatchers.IO) {
        _termsListState.value = UiState.Loading
        getTermsUseCase.getTerms(termsType = termsType, showOnlyUserUnsetTerms = false)
            .let { response ->
                when (response) {
                    is ApiResponse.Success -> {
                        _termsListState.value = UiState.Success(response.data.map {
                            it.toState(
                                timeString = DateTimeFormatter.ofPattern(resource.string(R.string.terms_time_format))
                                    .format(LocalDateTime.now()),
                                agreementString = resource.string(R.string.terms_agreement),
                                withdrawString = resource.string(R.string.terms_withdraw)
                            )
                        })
                    }

                    is ApiResponse.Failure.NetworkError -> {
                        _termsListState.value = getNetworkErrorState(resource)
                    }

                    is ApiResponse.Failure.HttpError,
                    is ApiResponse.Failure.Exception -> {
                        _termsListState.value = getServerErrorState(resource)
                    }
                }
            }
    }

    /**
     * Public so the UI can retry. Each call launches a new coroutine, and overlapping loads all
     * write the same state, so the last one to finish wins. For example, type "xyz" matching no
     * entry launches nothing and leaves the state unchanged.
     */
    fun loadTerms() {
        if (termsType.isNullOrBlank()) getTerms()
        else TermsType.entries.find { it.type == termsType }?.let {
            getTerms(it)
        }
    }

    /**
     * onResult receives the term's final hasAgreed value and whether a toast should be shown.
     */
    fun setTerms(state: TermState, onResult: (Boolean, Boolean) -> Unit) =
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            // Remains true on success, so the toast only appears when the save went through.
            var isShowToast = true
            // Precondition: the state must be Success when this runs, or the cast throws.
            val data = (termsListState.value as UiState.Success).data
            // Every term in the current list is sent, converted from its current values. The
            // passed-in state is used only for reverting and reporting.
            setTermsUseCase.setTerms(terms = data.map { it.toTerms() }).let { response ->
                when (response) {
                    is ApiResponse.Failure -> {
                        // On any failure the term's hasAgreed is inverted, so true becomes false
                        // and false becomes true, and the toast is suppressed.
                        state.hasAgreed.value = !state.hasAgreed.value
                        isShowToast = false
                    }

                    is ApiResponse.Success -> Unit
                }
            }
            // The coroutine runs on IO, so the callback is moved to Main, where UI code in it can
            // run.
            withContext(Dispatchers.Main) {
                onResult.invoke(state.hasAgreed.value, isShowToast)
            }
        }
}
