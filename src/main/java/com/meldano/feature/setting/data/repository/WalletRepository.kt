/*
 * Fetches the wallet from WalletRemoteDataSource and caches the latest result in a StateFlow that
 * observers read through wallet, while getWallet also returns the raw response to its caller.
 */
package com.meldano.feature.setting.data.repository

import com.meldano.feature.setting.data.datasource.WalletRemoteDataSource
import com.meldano.feature.setting.data.dto.WalletDto
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WalletRepository @Inject constructor(
    private val remoteDataSource: WalletRemoteDataSource
) {
    private val _wallet = MutableStateFlow<WalletDto?>(null)
    val wallet: StateFlow<WalletDto?> = _wallet.asStateFlow()

    suspend fun getWallet(): ApiResponse<WalletDto> {
        val result: ApiResponse<WalletDto> = remoteDataSource.getWallet()
        // Any non-success response clears the cache to null, so wallet never keeps showing data
        // from an earlier successful fetch.
        if (result is ApiResponse.Success) {
            _wallet.value = result.data
        } else {
            _wallet.value = null
        }
        return result
    }
}
