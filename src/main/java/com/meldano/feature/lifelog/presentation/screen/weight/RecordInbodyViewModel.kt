/*
 * Backs the screen for entering or editing a weight record with body-composition values. The
 * editable form lives in recordState and starts from the weight cached on the user's profile. At
 * construction, navigation arguments can supply a vision record ID, which loads that record into
 * the form, and an image URI. setRecord switches the form to editing an existing record. record()
 * then sends the form and its image to either modify or create, and reports the outcome once
 * through saveUiState.
 */
package com.meldano.feature.lifelog.presentation.screen.weight

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.feature.lifelog.presentation.model.RecordInbodyState
import com.meldano.feature.lifelog.presentation.model.getNetworkErrorState
import com.meldano.feature.lifelog.presentation.model.getServerErrorState
import com.meldano.feature.lifelog.presentation.model.toInbodyState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.network.request.ImageUploader
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneOffset
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RecordInbodyViewModel @Inject constructor(
    private val weightRepository: WeightRepository,
    private val userRepository: UserRepository,
    private val visionRepository: VisionRepository,
    private val userCreatedAtUseCase: GetUserCreatedAtUseCase,
    private val resource: AccessResourceUseCase,
    savedStateHandle: SavedStateHandle,
    imageUploaderImpl: ImageUploaderImpl,
) : ViewModel(), DataLoader by DataLoaderImpl(),
    ImageUploader by imageUploaderImpl {
    /**
     * Set only by setRecord; while it is non-null, record() modifies this record instead of
     * creating a new one.
     */
    private var recordId: Long? = null
    private var visionRecordId: Long? = null
    /**
     * Read in loadVisionRecord's success callback and attached to the state built from the vision
     * response.
     */
    private var visionImageUri: Uri? = null

    /**
     * The weight field is a string, for example a profile weight of 70.5f gives "70.5" and no
     * cached user gives "0.0".
     */
    private val _recordState = MutableStateFlow(
        RecordInbodyState(weight = getDefaultWeight().toString()),
    )
    val recordState = _recordState.asStateFlow()

    /**
     * No replay, so each save result reaches only the collectors active when it is emitted.
     */
    private val _saveUiState = MutableSharedFlow<UiState<DiaryLandingData>>()
    val saveUiState = _saveUiState.asSharedFlow()

    /**
     * Tracks only the vision-record load and stays Idle when no vision record ID was passed.
     */
    private val _recordLoadedState = MutableStateFlow<UiState<Unit>>(UiState.Idle)
    val recordLoadedState = _recordLoadedState.asStateFlow()

    /**
     * A getter, so the use case is queried again on every read.
     */
    val userCreatedAt get() = userCreatedAtUseCase.getUserCreatedLocalDateMillis()

    fun getTypeWithUnit(
        @StringRes
        type: Int,
        @StringRes
        unit: Int,
    ) = resource.string(R.string.inbody_type_with_unit, resource.string(type), resource.string(unit))

    enum class InputType { INTEGER, DECIMAL_ONE, DECIMAL_TWO }

    private fun getMaxDecimals(inputType: InputType): Int = when (inputType) {
        InputType.INTEGER -> 0
        InputType.DECIMAL_ONE -> 1
        InputType.DECIMAL_TWO -> 2
    }

    /**
     * Accepts an empty string so a field can be cleared. Otherwise the regex allows 1 to
     * maxIntegerDigits digits, then an optional dot with up to maxDecimals digits. With 3 and 1,
     * "123." and "123.4" pass, but "1234" and "12.34" fail. With 0 decimals, no dot is allowed.
     */
    private fun isValidNumber(
        value: String,
        maxIntegerDigits: Int,
        maxDecimals: Int,
    ): Boolean {
        if (value.isEmpty()) return true
        // Rejects repeated dots before the regex is built.
        if (value.contains("..") || value.count { it == '.' } > 1) return false

        val regex = if (maxDecimals > 0) {
            Regex("^[0-9]{1,$maxIntegerDigits}(\\.[0-9]{0,$maxDecimals})?$")
        } else {
            Regex("^[0-9]{1,$maxIntegerDigits}$")
        }

        return regex.matches(value)
    }

    /**
     * Returns previousValue when the new text is invalid, so the keystroke is ignored. With the
     * defaults, value "65.55" and previousValue "65.5" give "65.5".
     */
    fun validateInput(
        maxIntegerDigits: Int = 3,
        inputType: InputType = InputType.DECIMAL_ONE,
        value: String,
        previousValue: String,
    ): String = if (isValidNumber(value, maxIntegerDigits, getMaxDecimals(inputType))) {
        value
    } else {
        previousValue
    }

    // 프로필에 저장된 체중이 있으면 해당 수치로, 없으면 0
    private fun getDefaultWeight(): Float = userRepository.cachedUser.value?.weight ?: 0f

    init {
        loadSavedStates(savedStateHandle)
    }

    private fun loadSavedStates(savedStateHandle: SavedStateHandle) {
        // 비전 기록 ID로 조회하여 기록 상태 채워줌
        if (savedStateHandle.get<String>("visionRecordId") != null) {
            // The ID arrives as a string, so it is converted to Long before use.
            savedStateHandle.get<String>("visionRecordId")?.toLong()?.let {
                visionRecordId = savedStateHandle.get<String>("visionRecordId")?.toLong()
                loadVisionRecord()
            }
        }

        // 기록 이미지 링크
        savedStateHandle.get<String>("selectedImageUri")?.let { uriString ->
            visionImageUri = Uri.parse(uriString)
        }
    }

    /**
     * Keeps the record ID for editing and rebuilds the form from the response, using the profile
     * weight as its fallback.
     */
    fun setRecord(record: WeightRecordResponse) {
        recordId = record.id
        _recordState.value = record.toInbodyState(getDefaultWeight())
    }

    /**
     * Does nothing without a vision record ID. On success, it marks the load as finished and
     * replaces the form with the recognised values.
     */
    fun loadVisionRecord() {
        visionRecordId?.let { recordId ->
            viewModelScope.loadData(
                call = { visionRepository.loadWeight(recordId) },
                onSuccess = { response ->
                    _recordLoadedState.value = UiState.Success(Unit)
                    _recordState.value = response.toInbodyState(getDefaultWeight(), visionImageUri, true)
                },
                onError = { _recordLoadedState.value = getServerErrorState(resource) },
                onNetworkError = { _recordLoadedState.value = getNetworkErrorState(resource) },
            )
        }
    }

    /**
     * The request is built with a flag saying whether this is an edit. Both paths send the same
     * multipart image and JSON body. On success, the user is fetched again and landing data is
     * emitted for the saved record, with the form date converted at UTC.
     */
    fun record() = viewModelScope.loadData(
        call = {
            val request = _recordState.value.toRequest(recordId != null)

            val requestBodyJson = getRequestBody(request)
            val imagePart = getImageMultipart(uri = _recordState.value.pghdImage.imageUri)

            recordId?.let { recordId ->
                weightRepository.modify(recordId, imagePart, requestBodyJson)
            } ?: run {
                // The analytics event is sent only for new records, before the create call runs.
                trackForEventType(AnalyticsEventType.weight_record_by_lens)
                weightRepository.record(imagePart, requestBodyJson)
            }
        },
        onSuccess = { response ->
            userRepository.fetchUser()

            _saveUiState.emit(
                UiState.Success(
                    DiaryLandingData(
                        landingRecordType = response.recordType,
                        landingRecordId = response.id,
                        landingTime = _recordState.value.date.millisToLocalDateTime(ZoneOffset.UTC),
                    ),
                ),
            )
        },
        onError = { errorDto ->
            _saveUiState.emit(
                errorDto.message?.let { UiState.Error(it) }
                    ?: getServerErrorState(resource),
            )
        },
        onNetworkError = { _saveUiState.emit(getNetworkErrorState(resource)) },
    )
}
