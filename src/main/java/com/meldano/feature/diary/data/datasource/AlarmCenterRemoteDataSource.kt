/*
 * Exposes suspend calls that fetch the messages for one place and the list of places. Each call
 * passes straight through to DirectNoticeService and returns its ApiResponse unchanged, with no
 * caching or mapping.
 */
package com.meldano.feature.diary.data.datasource

import com.meldano.feature.diary.data.dto.MessagesDto
import com.meldano.feature.diary.data.dto.PlacesDto
import com.meldano.feature.diary.data.service.CommunityService
import com.meldano.feature.diary.data.service.DirectNoticeService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class AlarmCenterRemoteDataSource @Inject constructor(
    private val communityService: CommunityService,
    private val directNoticeService: DirectNoticeService
) {
    /**
     * placeType and placeId are forwarded in the same order, and their meaning is left to the
     * service.
     */
    suspend fun getMessages(placeType: String, placeId: Int): ApiResponse<MessagesDto> =
        directNoticeService.getMessages(placeType, placeId)

    suspend fun getPlaces(): ApiResponse<PlacesDto> =
        directNoticeService.getPlaces()
}
