/*
 * Fetches the banner for a placement from the remote data source and maps a successful response to
 * a BannerUiModel; any other response becomes null.
 */
package com.meldano.global.domain.cgm.usecase

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.domain.model.BannerUiModel
import com.meldano.global.domain.model.toBannerUiModel
import javax.inject.Inject

class GetBannerUseCase @Inject constructor(private val bannerRemoteDataSource: BannerRemoteDataSource) {
    suspend fun getBanner(placement: String): BannerUiModel? {
        // Every non-Success response returns null instead of an error.
        return when (val response = bannerRemoteDataSource.getBanner(placement)) {
            is ApiResponse.Success -> response.data.toBannerUiModel()
            else -> null
        }
    }
}
