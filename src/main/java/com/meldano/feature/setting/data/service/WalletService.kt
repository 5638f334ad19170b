/*
 * Declares one suspend GET call that returns wallet data wrapped in ApiResponse.
 */
package com.meldano.feature.setting.data.service

import com.meldano.feature.setting.data.dto.WalletDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import retrofit2.http.GET

interface WalletService {
    @GET("commerce/v1/wallet")
    suspend fun getWallet(): ApiResponse<WalletDto>
}
