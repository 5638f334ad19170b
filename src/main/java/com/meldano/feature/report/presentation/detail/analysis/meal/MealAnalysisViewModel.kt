/*
 * Loads the meal analysis for a device and sort order in pages and exposes the accumulated result
 * as UI state. The company, device and sort start from the SavedStateHandle. Changing the device
 * or sort through the update methods makes the init collector reload the first page. loadMeals
 * requests a page by cursor, then either replaces or appends the meal list and stores the returned
 * paging data, whose nextCursorId drives the next load. A separate modified-time flow raises
 * shouldRefresh so the screen can reload after a meal edit.
 */
package com.meldano.feature.report.presentation.detail.analysis.meal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.report.data.ReportRepository
import com.meldano.feature.report.data.dto.PagingData
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.FormatTimeUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MealAnalysisViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val reportRepository: ReportRepository,
    private val resource: AccessResourceUseCase,
    private val formatter: FormatTimeUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {

    // Meals
    private val _mealUiState: MutableStateFlow<UiState<MealUiModel>> =
        MutableStateFlow(UiState.Idle)
    val mealUiState = _mealUiState.asStateFlow()

    // for paging
    private val _page = MutableStateFlow<PagingData?>(null)
    val pagingData = _page.asStateFlow()

    /**
     * A blank company is sent to the repository as null, so an empty argument means no company
     * filter.
     */
    private val company = savedStateHandle["company"] ?: ""
    /**
     * -1 marks "no device"; loadMeals turns it into a null deviceId for the request.
     */
    private val _deviceId = MutableStateFlow(savedStateHandle["deviceId"] ?: -1L)
    val deviceId = _deviceId.asStateFlow()

    private val _sortingType =
        MutableStateFlow(MealSortingType.typeToEnum(savedStateHandle["sort"] ?: ""))
    val sortingType = _sortingType.asStateFlow()

    // 식단 수정 시 새로고침 상태 업데이트
    private val lastModifiedTime = MutableStateFlow(0L)
    private val _shouldRefresh = MutableStateFlow(false)
    val shouldRefresh = _shouldRefresh.asStateFlow()

    init {
        viewModelScope.launch {
            // Emits once with the initial device and sort, which gives the first load, then again
            // whenever either changes. StateFlow skips equal values, so setting the same device or
            // sort again does not reload.
            combine(_deviceId, _sortingType) { deviceId, sortingType ->
                loadMeals(true)
            }.collect()
        }

        viewModelScope.launch {
            lastModifiedTime.collectLatest {
                // Zero means no edit has been recorded, and any nonzero time raises the flag.
                // Passing the same time twice does not emit again, so the flag is not raised a
                // second time.
                _shouldRefresh.value = it != 0L
            }
        }
    }

    /**
     * With isRefresh the cursor is dropped so the first page is fetched; otherwise the stored
     * nextCursorId fetches the following page. callback runs only on success.
     */
    fun loadMeals(isRefresh: Boolean = false, callback: () -> Unit = {}) {
        viewModelScope.loadData(
            call = {
                reportRepository.analysisMeal(
                    companyName = company.ifBlank { null },
                    deviceId = if (deviceId.value == -1L) null else deviceId.value,
                    cursorId = if (isRefresh) null else pagingData.value?.nextCursorId,
                    sortingType = sortingType.value.type
                )
            },
            onSuccess = { response ->
                val dto = response.toUiModel(resource, formatter, deviceId.value)
                val meals = if (isRefresh) {
                    // A refresh starts from an empty list. A paged load appends to the current
                    // Success meals, or to nothing if the state is idle or an error.
                    listOf()
                } else {
                    (_mealUiState.value as? UiState.Success)?.data?.meals.orEmpty()
                }
                _mealUiState.value = UiState.Success(
                    dto.copy(
                        meals = meals + dto.meals
                    )
                )
                _page.value = dto.page
                callback()
            },
            onError = {
                _mealUiState.value = getServerErrorState(resource)
            },
            onNetworkError = {
                _mealUiState.value = getNetworkErrorState(resource)
            }
        )
    }

    fun setMealModifiedTime(mealModifiedTime: Long) =
        lastModifiedTime.update { mealModifiedTime }

    /**
     * Lets the screen clear the flag once it has reloaded.
     */
    fun setShouldUpdate(shouldUpdate: Boolean) =
        _shouldRefresh.update { shouldUpdate }

    fun updateDeviceId(deviceId: Long) {
        _deviceId.value = deviceId
    }

    fun updateSortingType(sortingType: MealSortingType) {
        _sortingType.value = sortingType
    }
}
