/*
 * View model for a drug-selection screen of a smart cap. It loads the drug list for a cap type
 * into drugsUiState and keeps a selected drug, seeded from the stored default when one exists and
 * replaced by the user's choice. changeDrug, saveDefaultDrug and setDrugInSmartCap read that
 * selection at call time and send it to the repository or cap manager; with nothing selected each
 * does nothing. Server outcomes of a drug change arrive as one-shot events on changeDrugResult.
 */
package com.meldano.feature.smartcap.presentation.screen.drug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.UiState
import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.model.getNetworkErrorState
import com.meldano.global.domain.model.getServerErrorState
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class DrugViewModel @Inject constructor(
    private val smartCapManagerCollection: SmartCapManagerCollection,
    private val smartCapRepository: SmartCapRepository,
    private val resourceUseCase: AccessResourceUseCase
) : ViewModel(),
    DataLoader by DataLoaderImpl() {

    private val _drugsUiState = MutableStateFlow<UiState<List<SmartCapDrug>>>(UiState.Idle)
    val drugsUiState = _drugsUiState.asStateFlow()

    private val _defaultDrugId = MutableStateFlow<Int?>(null)
    val defaultDrugId = _defaultDrugId.asStateFlow()

    private val _selectedDrug = MutableStateFlow<SmartCapDrug?>(null)
    val selectedDrug = _selectedDrug.asStateFlow()

    /**
     * A MutableSharedFlow with no replay drops any result emitted while nothing collects, so the
     * screen must be collecting before changeDrug runs.
     */
    private val _changeDrugResult = MutableSharedFlow<UiState<Unit>>()
    val changeDrugResult = _changeDrugResult.asSharedFlow()

    fun changeDrug(smartCapId: String) {
        // With no selected drug, no request is made and no result is emitted, so a collector
        // waiting on changeDrugResult gets nothing.
        _selectedDrug.value?.let { drug ->
            viewModelScope.loadData(
                call = { smartCapRepository.changeDrug(smartCapId, drug.id) },
                onSuccess = { _changeDrugResult.emit(UiState.Success(Unit)) },
                onError = {
                    _changeDrugResult.emit(
                        getServerErrorState(
                            resourceUseCase
                        )
                    )
                },
                onNetworkError = {
                    _changeDrugResult.emit(
                        getNetworkErrorState(
                            resourceUseCase
                        )
                    )
                }
            )
        }
    }

    /**
     * DB에서 디폴트 약 불러오는 함수.
     * smartCapId에 해당하는 스마트캡이 저장되어 있을 때 디폴트 약을 불러오며,
     * defaultDrug 상태 업데이트와 동시에 selectedDrug에도 업데이트한다.
     */
    fun initializeDefault(smartCapId: String) {
        // A null default leaves both flows as they were, but a found default overwrites any
        // selection the user made before this load finished.
        viewModelScope.launch(Dispatchers.IO) {
            val drug = smartCapRepository.loadDefaultDrug(smartCapId)
            drug?.let {
                _defaultDrugId.value = drug.id
                _selectedDrug.value = drug
            }
        }
    }

    fun loadDrugs(smartCapType: SmartCapType) {
        // Loading is published before the request starts, and on success the list is shown first
        // and only then saved through the repository.
        _drugsUiState.value = UiState.Loading
        viewModelScope.loadData(
            call = { smartCapRepository.loadDrugs(smartCapType) },
            onSuccess = { drugs ->
                _drugsUiState.value = UiState.Success(drugs)
                smartCapRepository.saveSmartCapDrugs(drugs)
            },
            onError = { _drugsUiState.value = getServerErrorState(resourceUseCase) },
            onNetworkError = { _drugsUiState.value = getNetworkErrorState(resourceUseCase) }
        )
    }

    /**
     * 사용자가 선택한 기본 약물을 데이터베이스에 저장한다.
     */
    fun saveDefaultDrug(smartCapId: String) = viewModelScope.launch(Dispatchers.IO) {
        // The selection is read when the coroutine runs, not when this is called.
        _selectedDrug.value?.let { drug ->
            smartCapRepository.saveDefaultDrugToDatabase(smartCapId, drug)
        }
    }

    fun setDrugInSmartCap(smartCapType: SmartCapType, smartCapId: String) {
        _selectedDrug.value?.let { drug ->
            smartCapManagerCollection.setDrug(smartCapType, smartCapId, drug)
        }
    }

    /**
     * Only the selection changes; defaultDrugId keeps the stored default until it is reloaded by
     * initializeDefault.
     */
    fun setSelectedDrug(drug: SmartCapDrug) {
        _selectedDrug.value = drug
    }
}
