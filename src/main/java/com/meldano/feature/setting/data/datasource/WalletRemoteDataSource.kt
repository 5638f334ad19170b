/*
 * Fetches the wallet by calling WalletService directly and returns its result unchanged.
 */
package com.meldano.feature.setting.data.datasource

import com.meldano.feature.setting.data.service.WalletService
import javax.inject.Inject

class WalletRemoteDataSource @Inject constructor(private val service: WalletService) {
    suspend fun getWallet() = service.getWallet()
}
