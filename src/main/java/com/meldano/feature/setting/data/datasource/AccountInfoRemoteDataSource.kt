/*
 * Injected wrapper that passes account connection lookups and authentication posts straight to
 * AccountService, with no mapping or error handling.
 */
package com.meldano.feature.setting.data.datasource

import com.meldano.feature.setting.data.dto.AuthenticateRequest
import com.meldano.feature.setting.data.service.AccountService
import javax.inject.Inject

class AccountInfoRemoteDataSource @Inject constructor(private val service: AccountService) {
    suspend fun getAccountConnectedInfo() = service.getAccountConnectedInfo()
    suspend fun postAuthenticateInfo(body: AuthenticateRequest) = service.postAuthenticateInfo(body)
}
