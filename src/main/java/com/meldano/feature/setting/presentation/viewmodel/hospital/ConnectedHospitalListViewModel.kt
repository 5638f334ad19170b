/*
 * Loads the hospitals linked to the user's account and lets the user unlink one. On creation the
 * view model fetches the list and maps each entry into a display model with a formatted
 * registration date. It reports loading outcomes through a separate success-or-error state.
 * Unlinking calls the repository off the main thread, refreshes the list on success, and passes
 * results back through main-thread callbacks.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.dto.ConnectedHospitalDto
import com.meldano.feature.setting.data.repository.ConnectHospitalRepository
import com.meldano.global.data.extension.iso8601StringToDateString
import com.meldano.global.domain.DataLoader
import com.meldano.global.domain.DataLoaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ConnectedHospitalListViewModel @Inject constructor(
    private val connectHospitalRepository: ConnectHospitalRepository,
    val resource: AccessResourceUseCase,
) : ViewModel(), DataLoader by DataLoaderImpl() {
    /**
     * Last raw list from the server, replaced wholesale on each successful load.
     */
    private var _connectedHospitalList = listOf<ConnectedHospitalDto>()
    
    /**
     * The mutable flow is not kept, so updates assign hospitalList on the current state object
     * instead of emitting a new state; loadHospitalListState is what signals that new data
     * arrived.
     */
    val uiState = MutableStateFlow(ConnectedHospitalListUiState()).asStateFlow()

    // 병원 목록 로딩 상태
    private val _loadHospitalListState = MutableStateFlow<UiState<Boolean>>(UiState.Idle)
    val loadHospitalListState = _loadHospitalListState.asStateFlow()

    init {
        // init 시점에 연결된 병원 목록을 가져옴
        getConnectedHospital()
    }

    // 병원 정보를 가져와서 UI 상태에 매핑
    fun getConnectedHospital() {
        // Each of the three callbacks sets the loading state: Success(true) after the mapped list
        // is stored, or Error with the server-error text, or the network-error text flagged as
        // isNetworkError.
        viewModelScope.loadData(call = { connectHospitalRepository.getConnectedHospitalList() }, onSuccess = { response ->
            _connectedHospitalList = response
            uiState.value.hospitalList = _connectedHospitalList.map { hospital ->
                ConnectedHospitalUiModel(
                    hospitalName = hospital.hospitalName,
                    registeredAt = hospital.registeredAt.iso8601StringToDateString(),
                    staffId = hospital.staffId,
                    patientNumber = hospital.patientNumber)
            }
            _loadHospitalListState.value = UiState.Success(true)
        }, onError = {
            _loadHospitalListState.value = UiState.Error(resource.string(R.string.server_error))
        }, onNetworkError = {
            _loadHospitalListState.value = UiState.Error(resource.string(R.string.network_error), isNetworkError = true)
        })
    }

    // 연결된 병원 계정 해제
    fun disconnectHospital(onComplete: (Int, String) -> Unit, onFailure: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Precondition: disconnectingHospital must be set before this is called, otherwise the
            // non-null assertion throws inside the coroutine.
            val staffId = uiState.value.disconnectingHospital!!.staffId
            // Any state other than Success or Error falls to the empty branch, so neither callback
            // runs.
            when (val state=connectHospitalRepository.disconnectHospital(staffId)) {
                is UiState.Success -> {
                    // 연결 해제 성공 후, 서버에서 연결된 병원 목록을 다시 불러옴
                    getConnectedHospital()

                    // onComplete 콜백으로 병원 수와 연결 해제 완료 메시지 전달
                    withContext(Dispatchers.Main){
                        // getConnectedHospital only starts a new load, so this size is read from
                        // whatever list is current at this moment.
                        onComplete(uiState.value.hospitalList.size, resource.string(R.string.hospital_disconnected))
                    }
                }
                is UiState.Error -> {
                    withContext(Dispatchers.Main) {
                        // Network failures get their own message; every other error shares the
                        // generic toast text.
                        if (state.isNetworkError) {
                            onFailure(resource.string(R.string.network_error))
                        } else {
                            onFailure(resource.string(R.string.unknown_error_toast))
                        }
                    }
                }
                else -> { }
            }
        }
    }
}
