/*
 * Injected pass-through that fetches the friends summary directly from FriendService, unchanged.
 */
package com.meldano.feature.setting.data.datasource

import com.meldano.feature.setting.data.service.FriendService
import javax.inject.Inject

class FriendRemoteDataSource @Inject constructor(private val service: FriendService) {
    suspend fun getFriendsSummary() = service.getFriendsSummary()
}
