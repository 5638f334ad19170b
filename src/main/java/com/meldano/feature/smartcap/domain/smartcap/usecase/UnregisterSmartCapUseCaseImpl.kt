/*
 * Unregisters smart caps from the remote server, the in-memory manager collection and the local
 * database. A single unregister contacts the server first and clears local state only on success.
 * Either way, it returns the server's response to the caller. The bulk variants work only on local
 * state.
 */
package com.meldano.feature.smartcap.domain.smartcap.usecase

import com.meldano.feature.smartcap.domain.smartcap.SmartCapManagerCollection
import com.meldano.feature.smartcap.domain.smartcap.SmartCapRepository
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.domain.usecase.UnregisterSmartCapUseCase
import javax.inject.Inject

class UnregisterSmartCapUseCaseImpl @Inject constructor(
    private val smartCapRepository: SmartCapRepository,
    private val smartCapManagerCollection: SmartCapManagerCollection
) : UnregisterSmartCapUseCase {

    override suspend fun unregister(smartCapId: String): ApiResponse<Unit> {
        val response = smartCapRepository.unregisterFromRemoteServer(smartCapId = smartCapId)
        if (response is ApiResponse.Success) {
            smartCapManagerCollection.unregister(smartCapId = smartCapId)
            smartCapRepository.unregisterFromDatabase(smartCapId = smartCapId)
        }
        return response
    }

    override suspend fun unregisterAll() {
        // An empty in-memory collection returns early, so the database is left untouched in that
        // case too.
        if (smartCapManagerCollection.smartCaps.value.isEmpty()) {
            return
        }

        smartCapManagerCollection.unregisterAll()
        smartCapRepository.unregisterSmartCapAllInDb()
    }

    override suspend fun unregisterAllExceptSaved() {
        // Only managers whose ids are still stored in the database are kept, and the database
        // itself is not changed.
        val savedIds = smartCapRepository.loadAllRegisteredSmartCapIds()
        smartCapManagerCollection.unregisterAllExcept(savedIds)
    }
}
