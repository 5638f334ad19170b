/*
 * Backs the diagnosis-type onboarding screen. On creation it loads the user, works out a birth
 * year and month, then fetches diagnosis-type content and publishes it through uiState together
 * with those birth values. Submitting the survey posts the answers. On success it refreshes the
 * user, pushes the cached glucose target range to a paired wearable when a client exists, and
 * emits a one-shot result on diagnosisTypeSetEvent. Load failures appear in uiState and submission
 * failures in the event flow.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.PutDataRequest
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.data.dto.DiagnosisTypeContentRequest
import com.meldano.feature.onboarding.data.repository.DiagnosisTypeRepository
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import com.meldano.feature.onboarding.presentation.model.toState
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.foundation.wearable.WearableDataClient
import com.meldano.foundation.wearable.WearableDataPath
import com.meldano.global.data.extension.toLocalDateTime
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class DiagnosisTypeSettingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val diagnosisTypeRepository: DiagnosisTypeRepository,
    private val resourceUseCase: AccessResourceUseCase,
    @ApplicationContext context: Context,
) : ViewModel() {
    /**
     * Null when the wearable client cannot be created; submitSurvey then skips the watch sync but
     * still reports success.
     */
    private val dataClient: WearableDataClient? by lazy { WearableDataClient.create(context = context) }

    private val _uiState: MutableStateFlow<UiState<DiagnosisTypeState>> =
        MutableStateFlow(UiState.Idle)
    val uiState: StateFlow<UiState<DiagnosisTypeState>> = _uiState.asStateFlow()

    /**
     * Has no replay or buffer, so a result emitted while nothing is collecting is dropped rather
     * than delivered later.
     */
    private val _diagnosisTypeSetEvent: MutableSharedFlow<UiState<Unit>> = MutableSharedFlow()
    val diagnosisTypeSetEvent: SharedFlow<UiState<Unit>> = _diagnosisTypeSetEvent.asSharedFlow()

    /**
     * Placeholders until loadData overwrites them; they are read back when mapping the fetched
     * content into screen state.
     */
    private val birthYear = MutableStateFlow(LocalDate.now().year)
    private val birthMonth = MutableStateFlow(LocalDate.now().monthValue)
    /**
     * Parses the stored birthday as month and day only, so a value such as "0315" yields month 3.
     */
    private val format = SimpleDateFormat("MMdd", Locale.getDefault())

    init {
        loadData()
    }

    /**
     * Runs from init and is public so it can be rerun; each run resets uiState to Loading before
     * fetching anything.
     */
    fun loadData(): Job = viewModelScope.launch(Dispatchers.IO) {
        _uiState.value = UiState.Loading

        val dto = userRepository
            .getUser(
                onFailure = { _uiState.value = UiState.Error(it) },
            )
            ?: run {
                // A null user ends the load here with the server-error state, so the content
                // request below is never made.
                _uiState.value = getServerErrorState(resourceUseCase)
                return@launch
            }

        // 생일 설정
        val yearValue = dto.birthYear?.toInt()
            ?: LocalDate.now().year - DEFAULT_YEAR_OFFSET
        // A missing birth year falls back to the current year minus DEFAULT_YEAR_OFFSET. A missing
        // birthday falls back to DEFAULT_MONTH, and so does one that fails to parse, which is also
        // logged.
        val monthValue = runCatching {
            dto.birthday?.let { format.parse(it) }?.toLocalDateTime()?.monthValue
                ?: DEFAULT_MONTH
        }
            .onFailure { Timber.e(it) }
            .getOrDefault(DEFAULT_MONTH)
        birthYear.value = yearValue
        birthMonth.value = monthValue

        // Runs only after birthYear and birthMonth are set, because toState uses them to build the
        // screen state.
        diagnosisTypeRepository.getDiagnosisTypeContent().let {
            if (it is ApiResponse.Success) {
                _uiState.value = UiState.Success(
                    data = it.data.toState(
                        birthYear = birthYear.value,
                        birthMonth = birthMonth.value,
                    ),
                )
            }
            if (it is ApiResponse.Failure) {
                _uiState.value = UiState.Error(it.getMessageOrNull())
            }
        }
    }

    fun submitSurvey(
        diabetesType: String,
        dueDate: LocalDate?,
        diagnosisDate: LocalDate?,
        complications: List<String>?,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // Each date is split into separate year, month and day fields; a null date leaves all of
        // its fields null.
        val response = diagnosisTypeRepository.submitDiagnosisTypeContent(
            content = DiagnosisTypeContentRequest(
                diabetesType = diabetesType,
                initialDiagnosisMonth = diagnosisDate?.monthValue,
                initialDiagnosisYear = diagnosisDate?.year,
                babyDueYear = dueDate?.year,
                babyDueMonth = dueDate?.monthValue,
                babyDueDay = dueDate?.dayOfMonth,
                complications = complications,
            ),
        )

        // NetworkError must stay above the general Failure branch, because when takes the first
        // case that matches.
        when (response) {
            is ApiResponse.Success -> {
                // The cached range is read only after fetchUser returns.
                userRepository.fetchUser()
                val glucoseTargetRange = userRepository.cachedGlucoseTargetRange.value

                val client = dataClient
                if (client != null) {
                    val putDataRequest = PutDataRequest.create(WearableDataPath.GLUCOSE_TARGET_RANGE_PATH.path).apply {
                        // With no cached range, the request is still sent, carrying null data.
                        val data = glucoseTargetRange?.let {
                            Json.encodeToString(it).encodeToByteArray()
                        }
                        setData(data)

                        // 전송의 우선순위를 높여 빠른 응답성을 보장
                        setUrgent()
                    }

                    // await suspends until the wearable write completes; a failure is only tracked
                    // in analytics and does not block the success event below.
                    runCatching {
                        client.dataClient.putDataItem(putDataRequest).await()
                    }.onFailure {
                        trackForEventType(
                            AnalyticsEventType.debug_watch_put_data_failure,
                            properties = mapOf("reason" to it.toString()),
                        )
                    }
                }

                _diagnosisTypeSetEvent.emit(UiState.Success(Unit))
            }

            is ApiResponse.Failure.NetworkError ->
                _diagnosisTypeSetEvent.emit(getNetworkErrorState(resourceUseCase))

            is ApiResponse.Failure ->
                _diagnosisTypeSetEvent.emit(getServerErrorState(resourceUseCase))
        }
    }

    companion object {
        /**
         * Fallback age in years, used when the user has no birth year.
         */
        private const val DEFAULT_YEAR_OFFSET = 40
        /**
         * Fallback month, used when the birthday is missing or cannot be parsed.
         */
        private const val DEFAULT_MONTH = 7
    }
}
