/*
 * Provides alarm-center messages and places to callers as UiState. Each method makes one remote
 * data source call and passes the result through proceed to build the state.
 */
package com.meldano.feature.diary.data.repository

import com.meldano.common_ui.UiState
import com.meldano.feature.diary.data.datasource.AlarmCenterRemoteDataSource
import com.meldano.feature.diary.data.dto.MessagesDto
import com.meldano.feature.diary.data.dto.PlacesDto
import com.meldano.foundation.notification.repository.proceed
import javax.inject.Inject

class AlarmCenterRepository @Inject constructor(
    private val alarmCenterRemoteDataSource: AlarmCenterRemoteDataSource
) {
    suspend fun getMessages(
        placeType: String,
        placeId: Int
    ): UiState<MessagesDto> {
        // placeType and placeId are forwarded unchanged, and together they choose which place's
        // messages are fetched.
        return proceed(alarmCenterRemoteDataSource.getMessages(
            placeType,
            placeId
        ))
    }

    suspend fun getPlaces(): UiState<PlacesDto> {
        return proceed(alarmCenterRemoteDataSource.getPlaces())
    }
}
