/*
 * Drives the hospital-connection screen: it verifies a hospital code, holds the patient's form
 * state and submits the connection request. `loadTerms` must succeed first, because it is the only
 * place that puts `UiState.Success` into the flow. Every other method reads the form data from
 * that Success state: some return early when it is missing, while others cast to it and need it to
 * be present. Input checks and server errors both write into `validationState`, which
 * `isSubmitEnabled` reads to decide whether the form can be sent.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.model.ConnectHospitalRequest
import com.meldano.feature.setting.data.repository.ConnectHospitalRepository
import com.meldano.foundation.retrofit2.response.ErrorDto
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
class ConnectHospitalViewModel @Inject constructor(
    private val connectHospitalRepository: ConnectHospitalRepository,
    private val resource: AccessResourceUseCase
) : ViewModel(), DataLoader by DataLoaderImpl() {

    /**
     * Starts as `Idle` and becomes `Success` or `Error` only through `loadTerms`.
     */
    private val _connectHospitalUiState =
        MutableStateFlow<UiState<ConnectHospitalState>>(UiState.Idle)
    val connectHospitalUiState = _connectHospitalUiState.asStateFlow()

    /**
     * The holder object is never replaced. Its fields are reassigned in place by the validation,
     * error-handling and reset methods.
     */
    val validationState by mutableStateOf(ValidationState())

    /**
     * Callers must ensure the state is Success, because the cast below assumes it.
     */
    private fun checkNameType() {
        val data = (connectHospitalUiState.value as UiState.Success<ConnectHospitalState>).data
        // Needs two or more characters, each a letter of any script or a space. For example "Al"
        // passes, while "A" and "J1" both fail.
        if (data.name.matches(Regex("[\\p{L} ]{2,}"))) {
            resetNameValidationState()
        } else {
            validationState.name = ValidationResult(
                resource.string(R.string.incorrect_name_error)
            )
        }
    }

    /**
     * Maps server error codes to the matching form field so the message shows under that field.
     * Any other code goes to `onFailure` as a single message.
     */
    private fun handleServerError(error: ErrorDto, onFailure: (String) -> Unit) {
        when (error.code) {
            // If the server detail has no `patientName` entry, the field gets an empty message.
            ConnectHospitalErrorType.INVALID_NAME.code -> validationState.name = ValidationResult(
                error.detail?.get("patientName") as String? ?: ""
            )

            ConnectHospitalErrorType.INVALID_GUARDIAN_PHONE_NUMBER.code -> validationState.guardianPhoneNumber =
                ValidationResult(
                    error.detail?.get("phoneNumber") as String? ?: ""
                )

            ConnectHospitalErrorType.EHR_ERROR.code -> {
                // Patient number validation sits behind `.value`, unlike the name and phone
                // fields.
                validationState.patientNumber.value =
                    ValidationResult(
                        error.detail?.get("patientNumber") as String? ?: ""
                    )
            }

            else -> {
                onFailure(
                    error.message
                        ?: resource.string(R.string.connect_hospital_unknown_error_toast)
                )
            }
        }
    }

    /**
     * Without EHR linking the patient number is not required, so this returns true. With linking,
     * both the local format flag and the server validation must pass.
     */
    private fun isProperPatientNumber(isEHRLinked: Boolean): Boolean {
        return (connectHospitalUiState.value as UiState.Success<ConnectHospitalState>).let {
            !isEHRLinked || (it.data.isProperPatientNumber && validationState.patientNumber.value.isValid)
        }
    }

    fun connectHospital(
        mdlToken: String? = null,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val uiState = when (val uiState = connectHospitalUiState.value) {
            is UiState.Success -> uiState

            else -> return
        }

        // Without a token an invalid name does not block the request
        val skip = mdlToken.isNullOrEmpty()
        // Runs even when `skip` is true, so a name error is still shown to the user.
        checkNameType()
        if (!validationState.name.isValid && !skip) {
            return
        }

        // Builds the request from the current Success snapshot, using the values as they are at
        // this call.
        val connectHospitalRequest = ConnectHospitalRequest(
            staffCode = uiState.data.hospitalCode,
            patientName = uiState.data.name,
            patientBirth = uiState.data.birthdate,
            patientNumber = uiState.data.patientNumber.value,
            phoneNumberOfNOK = uiState.data.guardianPhoneNumber,
            mdlTkn = mdlToken,
            terms = uiState.data.hospitalConnectTerms.filter { it.isCheckedUiState }
                .map {
                    // Only checked terms reach this point, so `isAgreement` is true in every
                    // entry.
                    TermsRequest(
                        termsCode = it.termsCode,
                        recentVersion = it.recentVersion,
                        isAgreement = it.isCheckedUiState
                    )
                }
        )

        // Server errors reach the fields through `handleServerError`, while a network failure
        // reports only a generic message.
        viewModelScope.loadData(
            call = {
                connectHospitalRepository.connectHospital(connectHospitalRequest)
            },
            onSuccess = { onSuccess() },
            onError = { error -> handleServerError(error, onFailure) },
            onNetworkError = { onFailure(resource.string(R.string.network_error)) }
        )
    }

    fun isSubmitEnabled(isEHRLinked: Boolean, isAdult: Boolean = true): Boolean {
        val uiState =
            (connectHospitalUiState.value as UiState.Success<ConnectHospitalState>).data

        // An adult needs only the terms and the patient number. A minor must also give a valid
        // name and guardian phone, each passing both the local flag and the server validation.
        return if (isAdult) {
            uiState.isAllChecked() && isProperPatientNumber(isEHRLinked)
        } else {
            uiState.isAllChecked() &&
                    uiState.isProperName &&
                    validationState.name.isValid &&
                    uiState.isProperGuardianPhoneNumber &&
                    validationState.guardianPhoneNumber.isValid &&
                    isProperPatientNumber(isEHRLinked)
        }
    }

    fun loadTerms(code: String) {
        // A missing birth or name becomes "", and an empty error message falls back to the
        // unknown-error text.
        viewModelScope.loadData(
            call = { connectHospitalRepository.verifyHospitalCode(code) },
            onSuccess = { dto ->
                val state = ConnectHospitalState(
                    receivedHospitalCode = code,
                    receivedBirthdate = dto.birth ?: "",
                    receivedName = dto.name ?: "",
                    terms = dto.terms.toTermsUiModel(),
                )
                _connectHospitalUiState.value = UiState.Success(state)
            },
            onError = { dto ->
                _connectHospitalUiState.value = UiState.Error(
                    dto.message?.takeIf { it.isNotEmpty() }
                        ?: resource.string(R.string.unknown_error_toast)
                )
            },
            onNetworkError = {
                _connectHospitalUiState.value = UiState.Error(resource.string(R.string.network_error))
            }
        )
    }

    /**
     * Clears any name error and, if asked, the name itself. `checkNameType` also calls this when
     * the name passes.
     */
    fun resetNameValidationState(shouldResetName: Boolean = false) {
        val uiState = when (val uiState = connectHospitalUiState.value) {
            is UiState.Success -> uiState

            else -> return
        }

        if (shouldResetName) uiState.data.name = ""
        validationState.name = ValidationResult("")
    }

    /**
     * Does the same for the guardian phone number. It does nothing if the terms have not loaded
     * yet.
     */
    fun resetPhoneNumberValidationState(shouldResetPhoneNumber: Boolean = false) {
        val uiState = when (val uiState = connectHospitalUiState.value) {
            is UiState.Success -> uiState

            else -> return
        }

        if (shouldResetPhoneNumber) uiState.data.guardianPhoneNumber = ""
        validationState.guardianPhoneNumber = ValidationResult("")
    }
}
