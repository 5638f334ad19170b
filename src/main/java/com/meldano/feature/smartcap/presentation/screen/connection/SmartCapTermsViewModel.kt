/*
 * Backs a SmartCap terms screen: it fetches the current and revision terms for a chosen SmartCap
 * type and submits the user's agreement. Every server call goes through loadData, which the class
 * gets by delegating to DataLoaderImpl; each call passes a request plus success, server-error and
 * network-error callbacks. Fetched current terms are kept in a StateFlow. Revision-terms and
 * agreement outcomes go out through shared flows as UiState values. Only SmartCapType.Mallya
 * starts a request; None leaves everything unchanged.
 */
package com.meldano.feature.smartcap.presentation.screen.connection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.toDomain
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SmartCapTermsViewModel @Inject constructor(
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resourceUseCase: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts empty and is replaced as a whole each time loadTerms succeeds, so it always holds the
     * most recently fetched list.
     */
    private val _termsList: MutableStateFlow<List<TermsUiModel>> = MutableStateFlow(emptyList())
    val termsList: StateFlow<List<TermsUiModel>> = _termsList.asStateFlow()

    /**
     * Created with no replay, so a result only reaches collectors that are active when it is
     * emitted. A screen that starts collecting later never sees earlier results.
     */
    private val _revisionTermsListResult =
        MutableSharedFlow<UiState<List<TermsUiModel>>>()
    val revisionTermsListResult: SharedFlow<UiState<List<TermsUiModel>>> =
        _revisionTermsListResult.asSharedFlow()

    /**
     * Starts as None and is overwritten at the start of every loadRevisionTerms call, before any
     * request is made.
     */
    private val _selectedSmartCapType =
        MutableStateFlow(SmartCapType.None)
    val selectedSmartCapType: StateFlow<SmartCapType> = _selectedSmartCapType.asStateFlow()

    private fun setSmartCapType(smartCapType: SmartCapType) {
        _selectedSmartCapType.value = smartCapType
    }

    /**
     * Also has no replay, so the Loading, Success and Error sequence is only seen by collectors
     * that are already active.
     */
    private val _agreementResult =
        MutableSharedFlow<UiState<Unit>>()
    val agreementResult: SharedFlow<UiState<Unit>> = _agreementResult.asSharedFlow()

    /**
     * Emits Loading first, then exactly one Success or Error. A network failure gives an Error
     * carrying a true flag as its second argument; a server failure gives an Error without it.
     */
    fun agreeTerms(terms: List<TermsUiModel>) = viewModelScope.launch {
        _agreementResult.emit(UiState.Loading)
        val termsList = terms.map { it.toDomain() }

        // An empty list makes no server call, so Loading is followed directly by Success.
        if (termsList.isEmpty()) {
            _agreementResult.emit(UiState.Success(Unit))
            return@launch
        }

        loadData(
            call = {
                setTermsUseCase.setTerms(termsList)
            },
            onSuccess = {
                _agreementResult.emit(UiState.Success(Unit))
            },
            onError = {
                _agreementResult.emit(UiState.Error(resourceUseCase.string(R.string.server_error)))
            },
            onNetworkError = {
                _agreementResult.emit(UiState.Error(resourceUseCase.string(R.string.network_error), true))
            }
        )
    }

    /**
     * Records the requested type even for None, so selectedSmartCapType always reflects the last
     * request. Failures here use the unknown_error text, while the other two loads use
     * server_error.
     */
    fun loadRevisionTerms(smartCapType: SmartCapType) = viewModelScope.launch {
        setSmartCapType(smartCapType)
        when (smartCapType) {
            SmartCapType.Mallya -> {
                loadData(
                    call = {
                        getTermsUseCase.getRevisionTerms(
                            termsType = RevisionTermsType.MALLYA
                        )
                    },
                    onSuccess = { terms ->
                        _revisionTermsListResult.emit(
                            UiState.Success(
                                terms.map {
                                    it.toUiModel()
                                }
                            )
                        )
                    },
                    onError = { error ->
                        _revisionTermsListResult.emit(
                            UiState.Error(
                                message = resourceUseCase.string(R.string.unknown_error)
                            )
                        )
                        when (smartCapType) {
                            // Logs a debug analytics event with the revision-terms type and the
                            // error message. Because of the string template, a null message is
                            // sent as the text "null".
                            SmartCapType.Mallya -> {
                                trackForEventType(
                                    eventType = AnalyticsEventType.debug_api_failure_get_revision_terms,
                                    properties = mapOf(
                                        "type" to RevisionTermsType.MALLYA.type,
                                        "error" to "${error.message}"
                                    )
                                )
                            }

                            else -> {}
                        }
                    },
                    onNetworkError = {
                        _revisionTermsListResult.emit(
                            UiState.Error(
                                message = resourceUseCase.string(R.string.network_error)
                            )
                        )
                    }
                )
            }
            // No request and no emission, so collectors of revisionTermsListResult receive nothing
            // for this type.
            SmartCapType.None -> {}
        }
    }

    /**
     * Reports through callbacks instead of a flow. onSucceed gets true when the fetched list is
     * empty; for example, zero terms stores an empty list and passes true.
     */
    fun loadTerms(
        smartCapType: SmartCapType,
        onSucceed: (Boolean) -> Unit,
        onError: (String) -> Unit,
    ) {
        when (smartCapType) {
            SmartCapType.Mallya -> {
                // Called with viewModelScope as its receiver rather than inside an explicit
                // launch, and no Loading state is reported before the request.
                viewModelScope.loadData(
                    call = {
                        getTermsUseCase.getTerms(termsType = TermsType.MALLYA)
                    },
                    onSuccess = { terms ->
                        _termsList.value = terms.map { it.toUiModel() }
                        onSucceed(_termsList.value.isEmpty())
                    },
                    onError = {
                        onError(resourceUseCase.string(R.string.server_error))
                    },
                    onNetworkError = {
                        onError(resourceUseCase.string(R.string.network_error))
                    }
                )
            }

            // Neither callback is invoked, so the caller gets no response and termsList keeps its
            // previous value.
            SmartCapType.None -> {}
        }
    }
}
