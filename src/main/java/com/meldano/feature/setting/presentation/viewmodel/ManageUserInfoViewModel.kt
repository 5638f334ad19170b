/*
 * Backs the settings screen where a user manages their info: it loads the user profile and account
 * connection state, runs logout, and decides where to route when a hospital or group connection is
 * opened. Screen state lives in StateFlows, while routing outcomes and error toasts go out as
 * one-shot SharedFlow events. Hospital and group routing checks, in order, pending revision terms,
 * then identity verification (hospital only), then a one-time "target" deep link in
 * SavedStateHandle, then the connected flag. getAccountConnectedInfo should succeed first, because
 * getAccountInfo falls back to an all-false model.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.appwidget.controller.AppWidgetController
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.data.dto.AuthenticateRequest
import com.meldano.feature.setting.data.repository.AccountRepository
import com.meldano.feature.setting.presentation.model.AccountUiModel
import com.meldano.feature.setting.presentation.model.ConnectionType
import com.meldano.feature.setting.presentation.model.UserUiModel
import com.meldano.feature.setting.presentation.model.toState
import com.meldano.feature.setting.presentation.model.toUiModel
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.retrofit2.usecase.RequestRestartAppUseCase
import com.meldano.global.data.RevisionTermsType
import com.meldano.global.data.TermsType
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.model.toDomain
import com.meldano.global.domain.model.toUiModel
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Hilt supplies every constructor argument; cgmRepository and smartCapManagerCollection are used
 * only to build hasConnectedCgm and hasSmartCaps.
 */
@HiltViewModel
class ManageUserInfoViewModel @Inject constructor(
    private val restartAppUseCase: RequestRestartAppUseCase,
    private val userRepository: UserRepository,
    private val accountRepository: AccountRepository,
    private val getTermsUseCase: GetTermsUseCase,
    private val setTermsUseCase: SetTermsUseCase,
    private val resource: AccessResourceUseCase,
    private val cgmUnregisterUseCase: UnregisterUseCase,
    private val appWidgetController: AppWidgetController,
    private val savedStateHandle: SavedStateHandle,
    cgmRepository: CgmRepository,
    smartCapManagerCollection: SmartCapManagerCollection,
) : ViewModel() {

    /**
     * Starts as Idle and is filled by getUser, which the init block launches.
     */
    private val _user = MutableStateFlow<UiState<UserUiModel>>(UiState.Idle)
    val user = _user.asStateFlow()

    // 계정 유형 관련 정보
    private val _accountState = MutableStateFlow<UiState<AccountUiModel>>(UiState.Idle)
    val accountState = _accountState.asStateFlow()

    /**
     * Self-auth terms fetched by getSelfAuthTerms; an empty list means they have not been loaded
     * yet.
     */
    private val _terms: MutableStateFlow<List<TermsUiModel>> = MutableStateFlow(emptyList())
    val terms = _terms.asStateFlow()

    /**
     * Revision terms from the latest successful getRevisionTerms call; a failed call leaves the
     * previous list in place.
     */
    private val _revisionTerms: MutableStateFlow<List<TermsUiModel>> = MutableStateFlow(emptyList())
    val revisionTerms = _revisionTerms.asStateFlow()

    /**
     * Records which flow, HOSPITAL or GROUP, last emitted UnRevision, so consumeOnceAfterRevision
     * knows where to resume.
     */
    private val _termsType : MutableStateFlow<RevisionTermsType> = MutableStateFlow(RevisionTermsType.ALL)
    val termsType = _termsType.asStateFlow()

    /**
     * Set to true whenever UnRevision is emitted and never set back to false in this class, so
     * afterwards getAccountConnectedInfo no longer consumes the deep link target.
     */
    private var hasVisitedRevisionScreen = false
    /**
     * Read by getAccountConnectedInfo and passed into the hospital flow, where true suppresses
     * reopening the verification bottom sheet.
     */
    var hasVisitedIdVerificationScreen = false
    private val _showIdVerifyBottomSheet : MutableStateFlow<Boolean> = MutableStateFlow(false)
    var showIdVerifyBottomSheet: StateFlow<Boolean> = _showIdVerifyBottomSheet.asStateFlow()

    /**
     * The first element says whether the duplicated-ID dialog is visible; the second is the
     * message to show.
     */
    private val _showDuplicatedIdDialog : MutableStateFlow<Pair<Boolean, String>> = MutableStateFlow(false to "")
    var showDuplicatedIdDialog: StateFlow<Pair<Boolean, String>> = _showDuplicatedIdDialog.asStateFlow()

    /**
     * Read once at construction, so a sensor connected or removed later does not change this
     * value.
     */
    val hasConnectedCgm: Boolean = cgmRepository.sensorStream.value != null
    /**
     * Eagerly shared, so it holds false until the smart cap collection first emits.
     */
    val hasSmartCaps: StateFlow<Boolean> = smartCapManagerCollection.smartCaps
        .map {
            it.isNotEmpty()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * No replay, so a routing result emitted while nothing collects is dropped rather than kept
     * for a later collector.
     */
    private val _accountInfoResult = MutableSharedFlow<AccountInfoResult>()
    val accountInfoResult = _accountInfoResult.asSharedFlow()

    private val _errorToast : MutableSharedFlow<String> = MutableSharedFlow()
    val errorToast = _errorToast.asSharedFlow()

    /**
     * The user profile starts loading as soon as the ViewModel is created.
     */
    init {
        getUser()
    }

    /**
     * Returns true only for a successful response with at least one term; a failure shows a toast
     * and returns false, so callers continue as if nothing needs agreement.
     */
    private suspend fun getRevisionTerms(termsType : RevisionTermsType = RevisionTermsType.ALL) : Boolean{
        val response = getTermsUseCase.getRevisionTerms(termsType)
        var hasRevisionTerms = false
        if(response is ApiResponse.Success){
            _revisionTerms.value = response.data.map { terms -> terms.toUiModel() }.also {
                hasRevisionTerms = it.isNotEmpty()
            }
        }
        if(response is ApiResponse.Failure) {
            emitErrorToast(response)
        }
        return hasRevisionTerms
    }

    /**
     * Only the hospital and group type strings act; null or any other target does nothing.
     */
    private fun consumeDeepLinkTarget(target: String?, hasVisitedIdVerificationScreen: Boolean) {
        when (target) {
            ConnectionType.HOSPITAL.type -> {
                emitAccountInfoForHospital(shouldCheckRevision = true, hasVisitedIdVerificationScreen)
            }
            ConnectionType.GROUP.type -> emitAccountInfoForGroup()
        }
    }

    /**
     * The hospital path skips the revision check here because the user has just agreed to the
     * revised terms.
     */
    private fun consumeOnceAfterRevision() {
        when (_termsType.value) {
            RevisionTermsType.HOSPITAL -> emitAccountInfoForHospital(shouldCheckRevision = false)
            RevisionTermsType.GROUP -> emitAccountInfoForGroup()
            else -> {}
        }
    }

    /**
     * An HTTP error uses the server message when present, otherwise a generic server error string;
     * network errors and every other failure get fixed strings.
     */
    private fun emitErrorToast(response : ApiResponse.Failure){
        val message = when (response) {
            is ApiResponse.Failure.NetworkError -> {
                resource.string(R.string.network_error)
            }
            is ApiResponse.Failure.HttpError -> {
                response.message ?: resource.string(R.string.server_error)
            }
            else -> {
                resource.string(R.string.unknown_error_toast)
            }
        }
        // Launched separately so callers that are not suspending can still emit to the SharedFlow.
        viewModelScope.launch {
            _errorToast.emit(message)
        }
    }

    /**
     * On success the terms are stored and the bottom sheet opens, so the sheet never shows without
     * terms to agree to.
     */
    private fun getSelfAuthTerms() = viewModelScope.launch(Dispatchers.IO) {
        when(val response = getTermsUseCase.getTerms(TermsType.SELF_AUTH)) {
            is ApiResponse.Success -> {
                _terms.value = response.data.map { it.toUiModel() }
                _showIdVerifyBottomSheet.value = true
            }
            is ApiResponse.Failure -> {
                emitErrorToast(response)
            }
        }
    }

    /**
     * Sends back the agreements from terms; with no loaded terms nothing is sent.
     */
    private fun setSelfAuthTerms() = viewModelScope.launch(Dispatchers.IO) {
        val terms = terms.value.map { it.toDomain() }
        if(terms.isEmpty()) return@launch
        when(val response = setTermsUseCase.setTerms(terms)){
            is ApiResponse.Success -> {
                _showIdVerifyBottomSheet.value = false
                emitAccountInfoForHospital(shouldCheckRevision = false)
            }
            is ApiResponse.Failure -> {
                // A failure without a message shows no toast.
                if(response.message != null) {
                    _errorToast.emit(response.message!!)
                }
            }
        }
    }

    fun dismissDuplicatedIdDialog() {
        _showDuplicatedIdDialog.value = false to ""
    }

    /**
     * Routing order: pending group revision terms, then a one-time group deep link, then the
     * connected flag from the current account state.
     */
    fun emitAccountInfoForGroup() = viewModelScope.launch {
        val hasGroupRevision = getRevisionTerms(RevisionTermsType.GROUP)
        if(!hasGroupRevision) {
            if (savedStateHandle.get<String>("target") == ConnectionType.GROUP.type) {
                _accountInfoResult.emit(AccountInfoResult.DeepLinkGroupConnection)
                // Removing the key makes the deep link act only once; later calls fall through to
                // the connected check.
                savedStateHandle.remove<String>("target")
            } else {
                if (getAccountInfo().hasConnectedGroup) {
                    _accountInfoResult.emit(AccountInfoResult.ConnectedGroup)
                } else {
                    _accountInfoResult.emit(AccountInfoResult.UnconnectedGroup)
                }
            }
        } else {
            // Storing GROUP lets consumeOnceAfterRevision resume this flow after the revision
            // screen reports agreement.
            _termsType.value = RevisionTermsType.GROUP
            _accountInfoResult.emit(AccountInfoResult.UnRevision)
            hasVisitedRevisionScreen = true
        }
    }

    /**
     * This parameter shadows the public property of the same name and defaults to false, so
     * callers that omit it may reopen the verification sheet.
     */
    fun emitAccountInfoForHospital(
        shouldCheckRevision: Boolean,
        hasVisitedIdVerificationScreen : Boolean = false,
    ) = viewModelScope.launch {
        // Both flags come from getAccountInfo at launch time; isUnder14 holds the negated under14
        // value, so the branch below runs when under14 is false and isAuthenticated is false.
        val isUnder14 = getAccountInfo().under14.not()
        val idNotAuthenticated = getAccountInfo().isAuthenticated.not()

        // 병원 계정 재동의 확인
        if(shouldCheckRevision) {
            val hasHospitalRevision = getRevisionTerms(RevisionTermsType.HOSPITAL)
            if (hasHospitalRevision) {
                _termsType.value = RevisionTermsType.HOSPITAL
                _accountInfoResult.emit(AccountInfoResult.UnRevision)
                hasVisitedRevisionScreen = true
                return@launch
            }
        }

        if(isUnder14 && idNotAuthenticated) {
            // If terms are not loaded yet, getSelfAuthTerms fetches them and opens the sheet on
            // success; otherwise the sheet opens only when the verification screen has not been
            // visited.
            if(terms.value.isEmpty()) {
                getSelfAuthTerms()
            } else if(hasVisitedIdVerificationScreen.not()) {
                _showIdVerifyBottomSheet.value = true
            }
        } else if (savedStateHandle.get<String>("target") == ConnectionType.HOSPITAL.type) {
            _accountInfoResult.emit(AccountInfoResult.DeeplinkHospitalConnection)
            savedStateHandle.remove<String>("target")
        } else {
            if(getAccountInfo().hasConnectedHospital){
                _accountInfoResult.emit(AccountInfoResult.ConnectedHospital)
            } else {
                _accountInfoResult.emit(AccountInfoResult.UnconnectedHospital)
            }
        }
    }

    /**
     * Any previous state is replaced by Loading before the request runs.
     */
    fun getAccountConnectedInfo(revisionAgreed: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        _accountState.value = UiState.Loading

        val response = accountRepository.getAccountConnectedInfo()
        if(response is ApiResponse.Success) {
            _accountState.value = UiState.Success(response.data.toState())

            // After the user agrees to revised terms, routing resumes with the flow recorded in
            // termsType; otherwise a pending deep link is handled, unless the revision screen was
            // already shown.
            if(revisionAgreed) {
                consumeOnceAfterRevision()
            } else if(hasVisitedRevisionScreen.not()) {
                consumeDeepLinkTarget(savedStateHandle.get<String>("target"), hasVisitedIdVerificationScreen)
            }
        }
        // Network errors get their own message; every other failure maps to a generic unknown
        // error.
        if(response is ApiResponse.Failure) {
            _accountState.value = if(response is ApiResponse.Failure.NetworkError) {
                UiState.Error(resource.string(R.string.network_error))
            } else {
                UiState.Error(resource.string(R.string.unknown_error))
            }
        }
    }

    /**
     * Until account info loads successfully (Idle, Loading or Error), every flag reads false and
     * the display name is null.
     */
    fun getAccountInfo(): AccountUiModel {
        return (_accountState.value as? UiState.Success)?.data ?: AccountUiModel(
            under14 = false,
            isAuthenticated = false,
            hasConnectedHospital = false,
            hasConnectedGroup = false,
            diagnosisTypeDisplayName = null,
        )
    }

    /**
     * The CGM is unregistered and the unregister is tracked before the user logout request is
     * sent; only a successful logout clears the widget and restarts the app with its data cleaned
     * up.
     */
    fun logout(onError: (errorMessage: String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            cgmUnregisterUseCase.unregister()
            trackForEventType(
                AnalyticsEventType.debug_cgm_unregister,
                mapOf("reason" to "logout")
            )

            when(val state = userRepository.logout()){
                is UiState.Success -> {
                    appWidgetController.logout()
                    restartAppUseCase.requestRestart(cleanUpAppData = true, keepOnboardingFlag = true)
                }
                is UiState.Error -> {
                    // Message priority: a network error uses the network string, a null or empty
                    // message uses the unknown-error string, otherwise the repository message is
                    // used.
                    var errorMessage = state.message ?: ""
                    if (state.isNetworkError) {
                        errorMessage = resource.string(R.string.network_error)
                    } else if (state.message.isNullOrEmpty()) {
                        errorMessage = resource.string(R.string.unknown_error_toast)
                    }
                    // onError runs on the main dispatcher because this coroutine runs on IO.
                    viewModelScope.launch(Dispatchers.Main) {
                        onError(errorMessage)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Sends the token for identity verification; success leads into setSelfAuthTerms, which, if it
     * succeeds, continues the hospital flow.
     */
    fun postAuthenticateInfo(mdlToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            when(val response = accountRepository.postAuthenticateInfo(AuthenticateRequest(mdlToken))){
                is ApiResponse.Success -> {
                    // Changes the model inside the current Success state in place without emitting
                    // a new state, so the next getAccountInfo call reads true.
                    getAccountInfo().isAuthenticated = true
                    setSelfAuthTerms()
                }
                is ApiResponse.Failure -> {
                    when (response) {
                        is ApiResponse.Failure.HttpError -> {
                            // A matching duplicated-ID code opens the dialog, other codes show a
                            // toast, and an HTTP error without an error body shows nothing.
                            response.error?.let {
                                if (it.code == ManageUserInfoErrorType.DUPLICATED_ID_VERIFICATION.code) {
                                    _showDuplicatedIdDialog.value = true to (it.message ?: resource.string(R.string.duplicated_id_error_dialog))
                                } else {
                                    emitErrorToast(response)
                                }
                            }
                        }
                        else -> emitErrorToast(response)
                    }
                }
            }
        }
    }

    fun updateShowIdVerifyBottomSheetFlag(flag: Boolean) {
        _showIdVerifyBottomSheet.value = flag
    }

    /**
     * Returns the Job so callers can wait for the reload or cancel it.
     */
    fun getUser(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            _user.value = UiState.Loading
            // The failure callback sets Error; a non-null result then overrides it with Success.
            val user = userRepository.getUser(
                onFailure = { errorMessage -> _user.value = UiState.Error(errorMessage) }
            )

            user?.let { _user.value = UiState.Success(it.toUiModel()) }
        }
    }

    /**
     * One-shot routing outcomes emitted through accountInfoResult for the screen to act on.
     */
    interface AccountInfoResult {
        data object UnconnectedHospital : AccountInfoResult
        data object UnconnectedGroup : AccountInfoResult
        data object ConnectedHospital : AccountInfoResult
        data object ConnectedGroup : AccountInfoResult
        data object UnRevision : AccountInfoResult
        data object NeedIdVerification : AccountInfoResult
        data object DeepLinkGroupConnection : AccountInfoResult
        data object DeeplinkHospitalConnection : AccountInfoResult
    }
}
