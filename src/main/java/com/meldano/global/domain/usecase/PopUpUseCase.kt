/*
 * Fetches the current popup from the remote source and decides whether to return it, using one
 * stored record of the last returned popup's id and the time it was returned. Every returned popup
 * overwrites that record. When the caller asks for the check, a popup whose id matches the record
 * is suppressed until 24 hours after that time.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.datastore.DataStore
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.CommonRemoteDataSource
import com.meldano.global.data.model.PopUpDto
import com.meldano.global.data.model.PopUpRequest
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PopUpUseCase @Inject constructor(
    private val commonRemoteDataSource: CommonRemoteDataSource,
    private val dataStore: DataStore,
) {
    // Stored as "<popUpId>,<timestampMillis>"
    private val keyPopUpTimeStamp = "keyPopUpTimeStamp"

    /**
     * Yields null unless both comma-separated parts parse as Long. A malformed value such as "5"
     * or "x,10" yields null, and the popup is then returned.
     */
    private suspend fun getLastPopUpTimeStamp() = dataStore.getStringData(keyPopUpTimeStamp).split(",").let {
        val lastPopUpId = runCatching { it.getOrNull(0)?.toLongOrNull() }.getOrNull()
        val lastPopUpTimeStamp = runCatching { it.getOrNull(1)?.toLongOrNull() }.getOrNull()
        if (lastPopUpId != null && lastPopUpTimeStamp != null) {
            lastPopUpId to lastPopUpTimeStamp
        } else null
    }

    /**
     * Records the popup as returned now, even when checkTimeStamp was false, so its 24-hour window
     * restarts.
     */
    private suspend fun returnWithTimeStamp(dto: PopUpDto): PopUpDto {
        dto.id.setPopUpTimeStamp()
        return dto
    }

    private suspend fun Long.setPopUpTimeStamp() {
        dataStore.setStringData(keyPopUpTimeStamp, "$this,${System.currentTimeMillis()}")
    }

    private fun shouldBlock(
        currentPopUpId: Long,
        lastPopUpId: Long,
        lastPopUpTimeStamp: Long,
    ): Boolean {
        if (currentPopUpId != lastPopUpId) return false
        val msPerDay = TimeUnit.HOURS.toMillis(24L)
        // Example: a record stamped at 1,000 ms blocks until the clock reaches 86,401,000 ms
        // (1,000 + 86,400,000).
        return System.currentTimeMillis() < lastPopUpTimeStamp + msPerDay
    }

    suspend fun getPopUpData(checkTimeStamp: Boolean): PopUpDto? {
        // Any non-success response returns null and leaves the stored record unchanged.
        val popup = when (val response = commonRemoteDataSource.getPopUp()) {
            is ApiResponse.Success -> response.data
            else -> return null
        }
        val lastPopUpTimeStamp = getLastPopUpTimeStamp()
        return if (lastPopUpTimeStamp != null) {
            val (lastPopUpId, lastPopUpTimeStamp) = lastPopUpTimeStamp
            if (checkTimeStamp && shouldBlock(popup.id, lastPopUpId, lastPopUpTimeStamp)) {
                null
            } else returnWithTimeStamp(popup)
        } else returnWithTimeStamp(popup)
    }

    /**
     * The response of the post is not inspected.
     */
    suspend fun setPopUpVisibility(popUpId: Long, show: Boolean) {
        commonRemoteDataSource.postPopUp(
            body = PopUpRequest(popUpId, show)
        )
    }
}
