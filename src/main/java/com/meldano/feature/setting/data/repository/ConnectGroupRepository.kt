/*
 * Forwards the group calls for connecting, verifying a code and listing connected groups to
 * RemoteConnectGroupDataSource, and returns the raw ApiResponse values. Only disconnectGroup
 * differs: it converts the response into a UiState, so its caller gets either the whole successful
 * response or an error carrying the message. The repository holds no state, so its methods can be
 * called in any order.
 */
package com.meldano.feature.setting.data.repository

import com.meldano.common_ui.UiState
import com.meldano.feature.setting.data.datasource.RemoteConnectGroupDataSource
import com.meldano.feature.setting.data.dto.ConnectGroupDto
import com.meldano.feature.setting.data.dto.ConnectedGroupDto
import com.meldano.feature.setting.data.model.ConnectGroupRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class ConnectGroupRepository @Inject constructor(
    private val remoteDataSource: RemoteConnectGroupDataSource
) {
    suspend fun connectGroup(
        connectGroupRequest: ConnectGroupRequest
    ): ApiResponse<Unit> {
        return remoteDataSource.connectGroup(
            connectGroupRequest = connectGroupRequest
        )
    }

    suspend fun verifyGroupCode(code: String): ApiResponse<ConnectGroupDto> {
        return remoteDataSource.verifyGroupCode(code)
    }

    suspend fun getConnectedGroupList(): ApiResponse<List<ConnectedGroupDto>> {
        return remoteDataSource.getConnectedGroupList()
    }

    suspend fun disconnectGroup(staffId: Long): UiState<ApiResponse<Unit>> {
        // Only a NetworkError sets isNetworkError to true; HttpError and every other non-success
        // outcome become the same error with just the message, so callers cannot tell those cases
        // apart.
        return when (val response = remoteDataSource.disconnectGroup(staffId)) {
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
