/*
 * Supplies the diary's remote reads. Glucose values and feeds for a start/end window come from
 * DiaryPghdService, and the content list comes from CommunityService. Each method is a single
 * suspend call whose ApiResponse is returned as is, so callers must handle success and failure
 * themselves.
 */
package com.meldano.feature.diary.data.datasource

import com.meldano.feature.diary.data.dto.ContentsDto
import com.meldano.feature.diary.data.dto.DiaryCgmDto
import com.meldano.feature.diary.data.service.CommunityService
import com.meldano.feature.diary.data.service.DiaryPghdService
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.FeedsDto
import javax.inject.Inject

class DiaryRemoteDataSource @Inject constructor(
    private val diaryPghdService: DiaryPghdService,
    private val communityService: CommunityService
) {

    /**
     * Both bounds are passed by name, so reordering the service's parameters cannot silently swap
     * them.
     */
    suspend fun getGlucoseValues(startedAt: String, endedAt: String): ApiResponse<DiaryCgmDto> =
        diaryPghdService.getGlucoseValues(startedAt =startedAt, endedAt =endedAt)

    suspend fun getContents(): ApiResponse<List<ContentsDto>> =
        communityService.getContents()

    suspend fun getFeeds(startedAt: String, endedAt: String): ApiResponse<FeedsDto> =
        diaryPghdService.getFeeds(startedAt = startedAt, endedAt = endedAt)

}
