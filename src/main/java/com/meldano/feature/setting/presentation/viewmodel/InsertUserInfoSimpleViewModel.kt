/*
 * Holds a user-info form (birth date, gender, height, weight), fills it from the user repository
 * when created and sends it back through the remote data source on save. Birth date and gender are
 * StateFlows changed through setters, while height, its decimal digit and weight are Compose
 * states the UI writes directly. loadState and saveState report the progress of loading and
 * saving. toggleExpanding keeps at most one of the three picker sections open.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.common_ui.util.getLastPrimeOrZero
import com.meldano.foundation.analytics.manager.AmplitudeManager
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.model.PutUserInfoRequest
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BirthDateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class InsertUserInfoSimpleViewModel @Inject constructor(
    private val resource: AccessResourceUseCase,
    private val birthDateUseCase: BirthDateUseCase,
    private val userRepository: UserRepository,
    private val userRemoteDataSource: UserRemoteDataSource,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    private val _gender = MutableStateFlow(Gender.UNSELECTED)
    val gender: StateFlow<Gender> = _gender.asStateFlow()

    private val _birthDate = MutableStateFlow(birthDateUseCase.getInitialBirthDate())
    val birthDate: StateFlow<LocalDate> = _birthDate.asStateFlow()

    private val _isUnder14 = MutableStateFlow(false)
    val isUnder14: StateFlow<Boolean> = _isUnder14.asStateFlow()

    private val _isBirthDateExpanded = MutableStateFlow(false)
    val isBirthDateExpanded: StateFlow<Boolean> = _isBirthDateExpanded.asStateFlow()

    private val _isGenderExpanded = MutableStateFlow(false)
    val isGenderExpanded: StateFlow<Boolean> = _isGenderExpanded.asStateFlow()

    private val _isHeightExpanded = MutableStateFlow(false)
    val isHeightExpanded: StateFlow<Boolean> = _isHeightExpanded.asStateFlow()

    /**
     * Must stay below _gender because the default reads it during initialization; at construction
     * gender is UNSELECTED, so height starts at 170 and weight at 65f.
     */
    val height: MutableIntState = mutableIntStateOf(getDefaultHeight())
    /**
     * Holds the digit after the decimal point; insertUserInfo joins it to height as text, so 175
     * and 5 are sent as 175.5.
     */
    val heightPrime: MutableIntState = mutableIntStateOf(0)
    val weight: MutableFloatState = mutableFloatStateOf(getDefaultWeight())

    private fun getDefaultHeight(): Int {
        return when (_gender.value) {
            Gender.MALE -> 175
            Gender.FEMALE -> 165
            else -> 170
        }
    }

    private fun getDefaultWeight(): Float {
        return when (_gender.value) {
            Gender.MALE -> 75f
            Gender.FEMALE -> 50f
            else -> 65f
        }
    }

    private val _loadState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val loadState: StateFlow<UiState<Unit>> = _loadState.asStateFlow()

    private val _saveState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val saveState: StateFlow<UiState<Unit>> = _saveState.asStateFlow()

    /**
     * If getUser returns null, the block below is skipped and loadState keeps whatever the error
     * callbacks set, or stays Loading if neither ran.
     */
    fun getUserInfo(): Job = viewModelScope.launch {
        _loadState.value = UiState.Loading

        userRepository.getUser(
            onNetworkError = { _loadState.value = getNetworkErrorState(resource) },
            onServerError = { _loadState.value = getServerErrorState(resource) },
        )?.let { userInfo ->
            _birthDate.value = birthDateUseCase.getBirthYearAndDate(userInfo.birthYear, userInfo.birthday)
            _isUnder14.value = userInfo.under14

            // A null gender throws from !! and an unknown name throws from valueOf; both are
            // logged and fall back to UNSELECTED.
            kotlin.runCatching {
                Gender.valueOf(userInfo.gender!!)
            }.onFailure { Timber.e(it) }.let {
                _gender.value = it.getOrDefault(Gender.UNSELECTED)
            }

            // Runs after gender is set, so the defaults follow the loaded gender: a FEMALE user
            // with no stored height gets 165. toInt drops the fraction, so 172.8 becomes 172.
            height.intValue = userInfo.height?.toInt() ?: getDefaultHeight()
            heightPrime.intValue = userInfo.height.getLastPrimeOrZero()
            weight.floatValue = userInfo.weight ?: getDefaultWeight()

            _loadState.value = UiState.Success(Unit)
        }
    }

    /**
     * Birth date and gender are read once before the call, so edits made while saving change
     * neither the request nor the analytics attributes; height and weight are read later, inside
     * the call lambda.
     */
    fun insertUserInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        val (birthday, genderString) = Pair(_birthDate.value, _gender.value.name)

        _saveState.value = UiState.Loading

        // The birth date is split into a year and a month-day string: 1995-03-07 becomes "1995"
        // and "0307".
        loadData(
            call = {
                val birthYear = birthday.year.toString()
                val birthMonthDay = birthday.format(DateTimeFormatter.ofPattern("MMdd"))

                userRemoteDataSource.putUserPersonalInfo(
                    body = PutUserInfoRequest(
                        birthday = birthMonthDay,
                        birthYear = birthYear,
                        gender = genderString,
                        height = "${height.intValue}.${heightPrime.intValue}".toFloat(),
                        weight = weight.floatValue,
                        null,
                    )
                )
            },
            onSuccess = {
                AmplitudeManager.setUserAttributes(
                    mapOf(
                        "birthyear" to birthday.format(DateTimeFormatter.ofPattern("yyyy")),
                        "gender" to genderString,
                    )
                )

                userRepository.fetchUser()
                _saveState.value = UiState.Success(Unit)
            },
            onError = {
                _saveState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _saveState.value = getNetworkErrorState(resource)
            },
        )
    }

    /**
     * Sits after every property declaration, so all the flows and states that getUserInfo writes
     * already exist when it starts.
     */
    init {
        getUserInfo()
    }

    /**
     * withDayOfMonth throws DateTimeException when the day does not exist in the current month,
     * such as 31 while the month is April.
     */
    fun setBirthDay(day: Int) {
        _birthDate.apply { value = value.withDayOfMonth(day) }
    }

    /**
     * withMonth clamps the day to the new month's length, so January 31 becomes February 28, or
     * February 29 in a leap year.
     */
    fun setBirthMonth(month: Int) {
        _birthDate.apply { value = value.withMonth(month) }
    }

    /**
     * withYear moves February 29 to February 28 when the new year is not a leap year.
     */
    fun setBirthYear(year: Int) {
        _birthDate.apply { value = value.withYear(year) }
    }

    fun setGender(gender: Gender) {
        _gender.value = gender
    }

    /**
     * Opening a section closes the other two, while tapping an open section only closes it, so
     * starting from all closed no more than one is ever open.
     */
    fun toggleExpanding(type: InsertItemType) {
        when (type) {
            InsertItemType.BirthDate -> if (_isBirthDateExpanded.value) {
                _isBirthDateExpanded.value = false
            } else {
                _isGenderExpanded.value = false
                _isHeightExpanded.value = false
                _isBirthDateExpanded.value = true
            }

            InsertItemType.Gender -> if (_isGenderExpanded.value) {
                _isGenderExpanded.value = false
            } else {
                _isGenderExpanded.value = true
                _isHeightExpanded.value = false
                _isBirthDateExpanded.value = false
            }

            InsertItemType.Height -> if (_isHeightExpanded.value) {
                _isHeightExpanded.value = false
            } else {
                _isGenderExpanded.value = false
                _isHeightExpanded.value = true
                _isBirthDateExpanded.value = false
            }

            else -> Unit
        }
    }
}
