/*
 * Passes account calls straight through to AccountInfoRemoteDataSource and returns its ApiResponse
 * unchanged, so callers handle success and failure themselves; the repository keeps no state of
 * its own.
 */
package com.meldano.feature.setting.data.repository

import com.meldano.feature.setting.data.datasource.AccountInfoRemoteDataSource
import com.meldano.feature.setting.data.dto.AccountConnectedInfoDto
import com.meldano.feature.setting.data.dto.AuthenticateRequest
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject

class AccountRepository @Inject constructor(
    private val remoteDataSource: AccountInfoRemoteDataSource
) {

    suspend fun getAccountConnectedInfo(): ApiResponse<AccountConnectedInfoDto>  {
        return remoteDataSource.getAccountConnectedInfo()
    }

    /**
     * The request body is forwarded as is, and success carries Unit, so callers only learn whether
     * the call succeeded.
     */
    suspend fun postAuthenticateInfo(
        body: AuthenticateRequest
    ): ApiResponse<Unit>  {
        return remoteDataSource.postAuthenticateInfo(body = body)
    }
}
