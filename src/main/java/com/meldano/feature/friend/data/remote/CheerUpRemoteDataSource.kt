/*
 * Thin pass-through over CheerUpService: each suspend function forwards its arguments unchanged
 * and returns the service result as is, with no mapping or error handling.
 */
package com.meldano.feature.friend.data.remote

import com.meldano.feature.friend.data.dto.CheerUpRequest
import com.meldano.feature.friend.data.serivce.CheerUpService

import javax.inject.Inject

class CheerUpRemoteDataSource @Inject constructor(
    private val service: CheerUpService,
) {

    suspend fun cheerUp(sharingId: Long, request: CheerUpRequest) = service.cheerUp(sharingId = sharingId, request = request)



    suspend fun loadCheerMessageDetail(cheeringId: Long) = service.loadCheerMessageDetail(cheeringId = cheeringId)

    suspend fun loadCheerUpMessages() = service.loadCheerUpMessages()
}
