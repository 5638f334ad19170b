/*
 * Loads diary contents, feeds, glucose readings and used CGM devices, turning each remote
 * ApiResponse into a UiState. Every method maps results the same way. Success wraps the data. An
 * HTTP error becomes an Error with the response message. A network error becomes an Error with a
 * second argument of true. Any other failure becomes a plain Error. The first three calls go to
 * the diary source, while the device list comes from the CGM source.
 */
package com.meldano.feature.diary.data.repository

import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.datasource.DiaryRemoteDataSource
import com.meldano.feature.diary.data.dto.ContentsDto
import com.meldano.feature.diary.data.dto.DiaryCgmDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.model.dto.UsedDeviceDto
import com.meldano.global.data.model.FeedsDto
import javax.inject.Inject

class DiaryRepository @Inject constructor(
    private val diaryRemoteDataSource: DiaryRemoteDataSource,
    private val cgmRemoteDataSource: CgmRemoteDataSource
) {
    suspend fun getContents(): UiState<List<ContentsDto>> {
        // Only NetworkError passes true, which lets a screen treat connectivity failures apart
        // from server errors. The else branch catches any other ApiResponse subtype.
        return when (val response = diaryRemoteDataSource.getContents()) {
            is ApiResponse.Success -> UiState.Success(response.data)
            is ApiResponse.Failure.HttpError -> UiState.Error(response.getMessageOrNull())
            is ApiResponse.Failure.NetworkError -> UiState.Error(response.getMessageOrNull(), true)
            else -> UiState.Error(response.getMessageOrNull())
        }
    }

    suspend fun getFeeds(
        startedAt: String,
        endedAt: String
    ): UiState<FeedsDto> {
        // startedAt and endedAt are passed through as strings with no parsing or checks, so their
        // format is whatever the remote source expects.
        return when (val response = diaryRemoteDataSource.getFeeds(startedAt, endedAt)) {
            is ApiResponse.Success -> UiState.Success(response.data)
            is ApiResponse.Failure.HttpError -> UiState.Error(response.getMessageOrNull())
            is ApiResponse.Failure.NetworkError -> UiState.Error(response.getMessageOrNull(), true)
            else -> UiState.Error(response.getMessageOrNull())
        }
    }

    // CGM
    suspend fun getGlucoseValues(
        startedAt: String,
        endedAt: String
    ): UiState<DiaryCgmDto> {
        // This uses the same time-range arguments and the same error mapping as getFeeds, but
        // reads from the diary source's glucose endpoint.
        return when (val response = diaryRemoteDataSource.getGlucoseValues(startedAt, endedAt)) {
            is ApiResponse.Success -> UiState.Success(response.data)
            is ApiResponse.Failure.HttpError -> UiState.Error(response.getMessageOrNull())
            is ApiResponse.Failure.NetworkError -> UiState.Error(response.getMessageOrNull(), true)
            else -> UiState.Error(response.getMessageOrNull())
        }
    }

    // cgm devices
    suspend fun getUsedDevices(): UiState<List<UsedDeviceDto>> {
        // Devices come from the shared CGM data source, not the diary source, but failures map to
        // UiState in the same way.
        return when(val response = cgmRemoteDataSource.getUsedDeviceList()) {
            is ApiResponse.Success -> UiState.Success(response.data)
            is ApiResponse.Failure.HttpError -> UiState.Error(response.getMessageOrNull())
            is ApiResponse.Failure.NetworkError -> UiState.Error(response.getMessageOrNull(), true)
            else -> UiState.Error(response.getMessageOrNull())
        }
    }
}
