/*
 * Forwards the hospital calls for connecting, verifying a code and listing connected hospitals to
 * RemoteConnectHospitalDataSource, and returns the raw ApiResponse values untouched. Only
 * disconnectHospital changes the shape: it turns the response into a UiState, so its caller gets
 * the whole successful response or an error with the message. The repository keeps no state, so
 * calls need no particular order.
 */
package com.meldano.feature.setting.data.repository

import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.datasource.RemoteConnectHospitalDataSource
import com.meldano.feature.setting.data.dto.ConnectHospitalDto
import com.meldano.feature.setting.data.dto.ConnectedHospitalDto
import com.meldano.feature.setting.data.model.ConnectHospitalRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class ConnectHospitalRepository @Inject constructor(
    private val remoteDataSource: RemoteConnectHospitalDataSource
) {
    suspend fun connectHospital(
        connectHospitalRequest: ConnectHospitalRequest
    ): ApiResponse<Unit> {
        return remoteDataSource.connectHospital(
            connectHospitalRequest = connectHospitalRequest
        )
    }

    suspend fun verifyHospitalCode(code: String): ApiResponse<ConnectHospitalDto> {
        return remoteDataSource.verifyHospitalCode(code)
    }

    suspend fun getConnectedHospitalList() : ApiResponse<List<ConnectedHospitalDto>> {
        return remoteDataSource.getConnectedHospitalList()
    }

    suspend fun disconnectHospital(staffId: Long): UiState<ApiResponse<Unit>> {
        // A NetworkError is the only case that sets isNetworkError to true; HttpError and any
        // other failure map to an identical error holding only the message.
        return when (val response = remoteDataSource.disconnectHospital(staffId)) {
            is ApiResponse.Success -> UiState.Success(response)
            is ApiResponse.Failure.NetworkError -> UiState.Error(
                message = response.getMessageOrNull(),
                isNetworkError = true
            )

            is ApiResponse.Failure.HttpError -> UiState.Error(message = response.getMessageOrNull())
            else -> UiState.Error(message = response.getMessageOrNull())
        }
    }
}
