/*
 * Drives the screen that links an account to InBody: it holds the form input, loads the InBody
 * terms when it is created, and sends connect, disconnect, status-check, temporary-password and
 * sync requests through the repository. Every request goes through loadData, which routes the
 * result to a success, error or network-error callback that writes to a flow. Lasting state
 * (connection flag, terms, connect result, form fields) sits in StateFlows that keep their latest
 * value. One-shot outcomes go out on SharedFlows with no replay, so a value emitted while nothing
 * is collecting is lost.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.data.dto.LoginToInbodyRequest
import com.meldano.feature.setting.data.dto.RequestTemporaryPassword
import com.meldano.feature.setting.data.repository.InbodyRepository
import com.meldano.global.data.TermsType
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the three dependencies, and DataLoader is implemented by delegating to a new
 * DataLoaderImpl, which supplies the loadData call used on viewModelScope.
 */
@HiltViewModel
class ConnectInbodyViewModel @Inject constructor(
    private val resource: AccessResourceUseCase,
    private val getTermsUseCase: GetTermsUseCase,
    private val repository: InbodyRepository,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Both messages are read from resources each time an error is reported, not cached.
     */
    private fun errorMessage(): String = resource.string(R.string.unknown_error_toast)

    private fun networkErrorMessage(): String = resource.string(R.string.network_error)

    /**
     * Stays false until isInbodyConnected reports true; a successful disconnect sets it back to
     * false.
     */
    private val _isConnected = MutableStateFlow(false)
    val isConnected = _isConnected.asStateFlow()

    private fun loadInbodyTerms() {
        // Loading is set before the request starts, and each returned item is mapped with
        // toUiModel on success.
        _inbodyTermsUiState.update { _ -> UiState.Loading }
        viewModelScope.loadData(
            call = { getTermsUseCase.getTerms(TermsType.INBODY) },
            onSuccess = { response ->
                _inbodyTermsUiState.update { _ -> UiState.Success(response.map { it.toUiModel() }) }
            },
            onError = { _inbodyTermsUiState.update { _ -> UiState.Error(message = errorMessage()) } },
            onNetworkError = { _inbodyTermsUiState.update { _ -> UiState.Error(message = networkErrorMessage()) } },
        )
    }

    /**
     * Starts Idle, but init moves it to Loading right after construction.
     */
    private val _inbodyTermsUiState = MutableStateFlow<UiState<List<TermsUiModel>>>(UiState.Idle)
    val inbodyTerms = _inbodyTermsUiState.asStateFlow()

    private val _connectUiState = MutableStateFlow<UiState<String>>(UiState.Idle)
    val connectUiState = _connectUiState.asStateFlow()

    /**
     * No replay: a collector that subscribes after the emission misses it.
     */
    private val _postTempPasswordUiState = MutableSharedFlow<UiState<Unit>>()
    val postTempPasswordUiState = _postTempPasswordUiState.asSharedFlow()

    private val _disconnectUiState = MutableSharedFlow<UiState<Unit>>()
    val disconnectUiState = _disconnectUiState.asSharedFlow()

    private val _syncResult = MutableSharedFlow<String>()
    val syncResult = _syncResult.asSharedFlow()

    /**
     * Only the setters below write these; connectInbody and postTempPassword take their values as
     * arguments rather than reading them.
     */
    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber = _phoneNumber.asStateFlow()

    private val _password = MutableStateFlow("")
    val password = _password.asStateFlow()

    fun setPhoneNumber(text: String) {
        _phoneNumber.value = text
    }

    fun setPassword(password: String) {
        _password.value = password
    }

    /**
     * On success the server's message string becomes the Success data.
     */
    fun connectInbody(id: String, password: String) {
        _connectUiState.update { _ -> UiState.Loading }

        // A failure with LOGIN_COUNT_ERROR_CODE is marked isNetworkError = false, so the screen shows it
        // in its dialog; other server errors are marked true and shown as a toast. Network failures
        // use the default.
        viewModelScope.loadData(
            call = { repository.connectInbody(LoginToInbodyRequest(id = id, password = password)) },
            onSuccess = { response ->
                _connectUiState.update { _ -> UiState.Success(data = response.message) }
            },
            onError = { dto ->
                _connectUiState.update { _ ->
                    UiState.Error(
                        message = dto.message,
                        isNetworkError = dto.code != LOGIN_COUNT_ERROR_CODE
                    )
                }
            },
            onNetworkError = { _connectUiState.update { _ -> UiState.Error(message = networkErrorMessage()) } },
        )
    }

    /**
     * No Loading state is emitted. On success the event is emitted before isConnected turns false.
     */
    fun disconnectInbody() {
        viewModelScope.loadData(
            call = { repository.disconnectInbody() },
            onSuccess = {
                _disconnectUiState.emit(UiState.Success(Unit))
                _isConnected.update { _ -> false }
            },
            onError = { _disconnectUiState.emit(UiState.Error(errorMessage())) },
            onNetworkError = { _disconnectUiState.emit(UiState.Error(networkErrorMessage())) },
        )
    }

    /**
     * Only success is handled, so a failed check leaves isConnected at its current value.
     */
    fun isInbodyConnected() {
        viewModelScope.loadData(
            call = { repository.isInbodyConnected() },
            onSuccess = { response -> _isConnected.update { _ -> response.isLogin } },
        )
    }

    fun postTempPassword(id: String) {
        viewModelScope.launch {
            // An empty id sends no request and emits an Error carrying the prompt to enter a phone
            // number.
            if (id.isNotEmpty()) {
                viewModelScope.loadData(
                    call = { repository.postTempPassword(RequestTemporaryPassword(id = id)) },
                    onSuccess = { _postTempPasswordUiState.emit(UiState.Success(Unit)) },
                    onError = { _postTempPasswordUiState.emit(UiState.Error(errorMessage())) },
                    onNetworkError = { _postTempPasswordUiState.emit(UiState.Error(networkErrorMessage())) },
                )
            } else {
                _postTempPasswordUiState.emit(UiState.Error(resource.string(R.string.connect_inbody_need_phone_number)))
            }
        }
    }

    /**
     * Success and failure both emit a plain string, so collectors get a message to show but cannot
     * tell the two apart.
     */
    fun syncData() {
        viewModelScope.loadData(
            call = { repository.syncInbodyData() },
            onSuccess = { response ->
                _syncResult.emit(response.message)
            },
            onError = { _syncResult.emit(errorMessage()) },
            onNetworkError = { _syncResult.emit(networkErrorMessage()) },
        )
    }

    /**
     * The init block comes after every property declaration, so the flows loadInbodyTerms writes
     * are already initialized when it runs; placed above them, it would touch fields that are
     * still null.
     */
    init {
        loadInbodyTerms()
    }

    companion object {
        /**
         * The server error code that connectInbody sends to the dialog instead of the toast.
         */
        const val LOGIN_COUNT_ERROR_CODE = 400062
    }
}
