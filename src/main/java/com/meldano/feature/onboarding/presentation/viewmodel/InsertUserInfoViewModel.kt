/*
 * Drives a stepwise onboarding form that collects birth date, gender, height and weight, then
 * either calls a sign-up callback from the caller or sends the values to the server. On creation
 * it asks the Kakao SDK for the user's profile to prefill birth date and gender, then reveals the
 * birth date picker. doNext moves a private step value from birth date to gender to a final
 * register or save step, and setGender can jump straight to that final step. toggleExpanding keeps
 * at most one of the four sections expanded, and height and weight defaults are applied once, the
 * first time gender is set or passed.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.kakao.sdk.user.UserApiClient
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.feature.onboarding.data.dto.UserPersonalInfo
import com.meldano.feature.onboarding.data.dto.toPastaGender
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.model.PutUserInfoRequest
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BirthDateUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class InsertUserInfoViewModel @Inject constructor(
    private val resource: AccessResourceUseCase,
    private val birthDateUseCase: BirthDateUseCase,
    private val userRepository: UserRepository,
    private val userRemoteDataSource: UserRemoteDataSource
) : ViewModel() {

    /**
     * Log tag used only by loadUserPersonalInfo.
     */
    private val tag = InsertUserInfoViewModel::class.java.simpleName

    private val _gender = MutableStateFlow(Gender.UNSELECTED)
    val gender: StateFlow<Gender> = _gender.asStateFlow()

    /**
     * Holds the use case's initial date until the Kakao profile or the three setters replace it.
     */
    private val _birthDate = MutableStateFlow(birthDateUseCase.getInitialBirthDate())
    val birthDate: StateFlow<LocalDate> = _birthDate.asStateFlow()

    private val _showProgressDialog = MutableStateFlow(false)
    val showProgressDialog: StateFlow<Boolean> = _showProgressDialog.asStateFlow()

    /**
     * Has no replay or buffer, so the true emitted after a successful save reaches only collectors
     * that are subscribed at that moment.
     */
    private val _isSuccessSaveUserInfo = MutableSharedFlow<Boolean>()
    val isSuccessSaveUserInfo: SharedFlow<Boolean> = _isSuccessSaveUserInfo.asSharedFlow()
    /**
     * doNext sets this instead of finishing when the birth date is under the minimum age.
     */
    var showParentAgreementDialog: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Only the birth date section starts expanded, which lets toggleExpanding keep at most one
     * section open.
     */
    private val _isBirthDateExpanded = MutableStateFlow(true)
    val isBirthDateExpanded: StateFlow<Boolean> = _isBirthDateExpanded.asStateFlow()

    private val _isGenderExpanded = MutableStateFlow(false)
    val isGenderExpanded: StateFlow<Boolean> = _isGenderExpanded.asStateFlow()

    private val _isHeightExpanded = MutableStateFlow(false)
    val isHeightExpanded: StateFlow<Boolean> = _isHeightExpanded.asStateFlow()

    private val _isWeightExpanded = MutableStateFlow(false)
    val isWeightExpanded: StateFlow<Boolean> = _isWeightExpanded.asStateFlow()

    /**
     * The whole and tenths parts are joined as text and then parsed, so height 170 with
     * heightPrime 5 becomes "170.5", which is 170.5f.
     */
    val height: MutableIntState = mutableIntStateOf(170)
    val heightPrime: MutableIntState = mutableIntStateOf(0)
    val weight: MutableIntState = mutableIntStateOf(65)
    val weightPrime: MutableIntState = mutableIntStateOf(0)

    private val _isBirthDatePickerVisible = MutableStateFlow(false)
    val isBirthDatePickerVisible: StateFlow<Boolean> = _isBirthDatePickerVisible.asStateFlow()

    private val _isGenderPickerVisible = MutableStateFlow(false)
    val isGenderPickerVisible: StateFlow<Boolean> = _isGenderPickerVisible.asStateFlow()

    private val _isHeightAndWeightPickerVisible = MutableStateFlow(false)
    val isHeightAndWeightPickerVisible: StateFlow<Boolean> = _isHeightAndWeightPickerVisible.asStateFlow()

    /**
     * doNext reads and advances this value, and setGender also sets it.
     */
    private var currentStep = UserInfoInputStep.BirthDate
    /**
     * doNext disables this on entering the gender step with no gender chosen, and setGender
     * enables it again.
     */
    val isButtonEnabled: MutableState<Boolean> = mutableStateOf(true)
    val submitButtonTitle: MutableState<String> = mutableStateOf(resource.string(R.string.next))

    /**
     * One-shot guard that stops later gender changes from overwriting a height or weight the user
     * has already adjusted.
     */
    private var genderHasBeenChosen = false

    init {
        loadUserPersonalInfo()
    }

    private fun isOverMinAge() = birthDateUseCase.isOverMinAge(_birthDate.value)

    private fun loadUserPersonalInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // The result arrives in an SDK callback, and each state update below is made inside
            // it.
            UserApiClient.instance.me { user, error ->
                _showProgressDialog.value = true
                // On error, the initial birth date and UNSELECTED gender stay in place, but the
                // picker is still revealed below.
                if (error != null) {
                    Timber.tag(tag).e("Request user personal info from kakao is failed: $error")
                } else {
                    val kakaoAccount = user?.kakaoAccount
                    if (kakaoAccount != null) {
                        // The account's birth year and birthday strings go to the use case
                        // unchanged, and it builds the LocalDate.
                        _birthDate.value = birthDateUseCase.getBirthYearAndDate(
                            kakaoAccount.birthyear,
                            kakaoAccount.birthday
                        )
                        // A failed gender conversion is logged and falls back to UNSELECTED rather
                        // than ending the callback.
                        _gender.value = runCatching {
                            kakaoAccount.gender?.toPastaGender() ?: Gender.UNSELECTED
                        }.onFailure {
                            Timber.e(it)
                        }.getOrDefault(Gender.UNSELECTED)
                    }
                }
                _showProgressDialog.value = false
                // Runs on both the success and the error path, so the first picker always appears
                // once the request finishes.
                _isBirthDatePickerVisible.value = true
            }
        }
    }

    private fun setDefaultHeightAndWeight() {
        if (genderHasBeenChosen.not()) {
            genderHasBeenChosen = true
            // An adult gets the per-gender defaults from the Gender enum; anyone under the minimum
            // age gets the CHILD values whatever gender was chosen.
            if (birthDateUseCase.isOverMinAge(birthDate.value)) {
                height.intValue = _gender.value.height
                weight.intValue = _gender.value.weight
            } else {
                height.intValue = Gender.CHILD.height
                weight.intValue = Gender.CHILD.weight
            }
        }
    }

    /**
     * Each call moves one step forward, and the Register and Save steps repeat on every later
     * press until the age check passes.
     */
    fun doNext(needsOnboarding: Boolean, signUpPasta: () -> Unit) {
        when (currentStep) {
            UserInfoInputStep.BirthDate -> {
                trackForEventType(AnalyticsEventType.signup_additional_birth_setting)
                _isGenderPickerVisible.value = true
                toggleExpanding(InsertItemType.Gender)
                currentStep = UserInfoInputStep.Gender
                // Keeps the user on the gender step until setGender supplies a value.
                if (_gender.value == Gender.UNSELECTED) {
                    isButtonEnabled.value = false
                }
            }

            UserInfoInputStep.Gender -> {
                trackForEventType(AnalyticsEventType.signup_additional_sex_setting)
                submitButtonTitle.value = resource.string(R.string.start)
                setDefaultHeightAndWeight()
                _isHeightAndWeightPickerVisible.value = true
                toggleExpanding(InsertItemType.Height)
                // needsOnboarding chooses between saving through the API here and calling
                // signUpPasta from the caller.
                currentStep = when (needsOnboarding) {
                    true -> UserInfoInputStep.Save
                    else -> UserInfoInputStep.Register
                }
            }

            UserInfoInputStep.Register -> {
                if (isOverMinAge()) {
                    trackForEventType(AnalyticsEventType.signup_additional_complete)
                    signUpPasta()
                } else {
                    showParentAgreementDialog.value = true
                }
            }

            UserInfoInputStep.Save -> {
                if (isOverMinAge()) {
                    insertUserInfo()
                } else {
                    showParentAgreementDialog.value = true
                }
            }
        }
    }

    /**
     * Birth date is formatted as yyyyMMdd, so 1990-03-07 becomes "19900307". Gender is sent by
     * enum name, and height and weight are joined from their whole and tenths parts.
     */
    fun getUserPersonalInfo(mdlToken: String? = null) = UserPersonalInfo(
        birth = _birthDate.value.format(DateTimeFormatter.ofPattern("yyyyMMdd")),
        gender = gender.value.name,
        height = "${height.intValue}.${heightPrime.intValue}".toFloat(),
        weight = "${weight.intValue}.${weightPrime.intValue}".toFloat(),
        mdlToken = mdlToken
    )

    /**
     * Sends the same values as getUserPersonalInfo, but splits the birth date: 1990-03-07 becomes
     * birthday "0307" and birthYear "1990".
     */
    fun insertUserInfo(mdlToken: String? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val birthDate = _birthDate.value
            val genter = _gender.value.name
            _showProgressDialog.value = true

            val apiResponse = userRemoteDataSource.putUserPersonalInfo(
                PutUserInfoRequest(
                    birthday = birthDate.format(DateTimeFormatter.ofPattern("MMdd")),
                    birthYear = birthDate.year.toString(),
                    gender = genter,
                    height = "${height.intValue}.${heightPrime.intValue}".toFloat(),
                    weight = "${weight.intValue}.${weightPrime.intValue}".toFloat(),
                    mdlTkn = mdlToken
                )
            )
            // The user is refetched before the dialog is hidden and true is emitted, so collectors
            // act after the repository refresh call has finished.
            if (apiResponse is ApiResponse.Success) {
                userRepository.fetchUser()
                _showProgressDialog.value = false
                _isSuccessSaveUserInfo.emit(true)
            }
            // Failure only hides the dialog. Nothing is emitted, so the screen stays where it is.
            if (apiResponse is ApiResponse.Failure) {
                _showProgressDialog.value = false
            }
        }
    }

    /**
     * LocalDate.withDayOfMonth throws DateTimeException for a day the current month lacks, such as
     * 31 while the date is in April.
     */
    fun setBirthDay(day: Int) {
        _birthDate.value = _birthDate.value.withDayOfMonth(day)
    }

    /**
     * LocalDate.withMonth clamps the day, so March 31 becomes April 30.
     */
    fun setBirthMonth(month: Int) {
        _birthDate.value = _birthDate.value.withMonth(month)
    }

    /**
     * LocalDate.withYear clamps February 29 to February 28 in a non-leap year.
     */
    fun setBirthYear(year: Int) {
        _birthDate.value = _birthDate.value.withYear(year)
    }

    /**
     * Makes the same move as doNext's gender step without an analytics event, and also re-enables
     * the button that the gender step may have disabled.
     */
    fun setGender(gender: Gender, needsOnboarding: Boolean) {
        _gender.value = gender
        setDefaultHeightAndWeight()
        isButtonEnabled.value = true
        _isHeightAndWeightPickerVisible.value = true
        currentStep = when (needsOnboarding) {
            true -> UserInfoInputStep.Save
            false -> UserInfoInputStep.Register
        }
        submitButtonTitle.value = resource.string(R.string.start)
        toggleExpanding(InsertItemType.Height)
    }

    /**
     * Tapping an open section closes only that section, which can leave every section closed.
     * Tapping a closed one opens it and closes the other three.
     */
    fun toggleExpanding(type: InsertItemType) {
        when (type) {
            InsertItemType.BirthDate -> {
                if (_isBirthDateExpanded.value) {
                    _isBirthDateExpanded.value = false
                } else {
                    _isBirthDateExpanded.value = true
                    _isGenderExpanded.value = false
                    _isHeightExpanded.value = false
                    _isWeightExpanded.value = false
                }
            }

            InsertItemType.Gender -> {
                if (_isGenderExpanded.value) {
                    _isGenderExpanded.value = false
                } else {
                    _isBirthDateExpanded.value = false
                    _isGenderExpanded.value = true
                    _isHeightExpanded.value = false
                    _isWeightExpanded.value = false
                }
            }

            InsertItemType.Height -> {
                if (_isHeightExpanded.value) {
                    _isHeightExpanded.value = false
                } else {
                    _isBirthDateExpanded.value = false
                    _isGenderExpanded.value = false
                    _isHeightExpanded.value = true
                    _isWeightExpanded.value = false
                }
            }

            InsertItemType.Weight -> {
                if (_isWeightExpanded.value) {
                    _isWeightExpanded.value = false
                } else {
                    _isBirthDateExpanded.value = false
                    _isGenderExpanded.value = false
                    _isHeightExpanded.value = false
                    _isWeightExpanded.value = true
                }
            }
        }
    }
}
