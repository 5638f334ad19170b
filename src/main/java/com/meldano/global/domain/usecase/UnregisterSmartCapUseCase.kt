/*
 * Contract for removing smart cap registrations: one by id with its API response, all, or all
 * except saved.
 */
package com.meldano.global.domain.usecase

import com.meldano.foundation.retrofit2.response.ApiResponse

interface UnregisterSmartCapUseCase {
  suspend fun unregister(smartCapId: String): ApiResponse<Unit>

  suspend fun unregisterAllExceptSaved()

  suspend fun unregisterAll()
}
