/*
 * Exposes the Inbody actions by calling InbodyService directly, with no data source layer in
 * between: connect with a login request, disconnect, connection check, data sync and temporary
 * password reset. Each method returns the service's ApiResponse untouched and adds no mapping or
 * error handling. The repository keeps no state, so the calls carry no order of their own.
 */
package com.meldano.feature.setting.data.repository

import com.meldano.feature.setting.data.dto.InbodyMessageResponse
import com.meldano.feature.setting.data.dto.IsLoginResponse
import com.meldano.feature.setting.data.dto.LoginToInbodyRequest
import com.meldano.feature.setting.data.dto.RequestTemporaryPassword
import com.meldano.feature.setting.data.service.InbodyService
import com.meldano.foundation.retrofit2.response.ApiResponse
import javax.inject.Inject
import retrofit2.http.Body

class InbodyRepository
@Inject constructor(
    private val inbodyService: InbodyService
) {

    // Connecting and syncing both answer with an InbodyMessageResponse, while disconnecting and
    // the password call return Unit, so only their outcome is known.
    suspend fun connectInbody(request: LoginToInbodyRequest): ApiResponse<InbodyMessageResponse> {
        return inbodyService.connectInbody(
            request = request
        )
    }

    suspend fun disconnectInbody(): ApiResponse<Unit> {
        return inbodyService.disconnectInbody()
    }

    /** InBody 로그인 상태 확인 */
    suspend fun isInbodyConnected(): ApiResponse<IsLoginResponse> {
        return inbodyService.isInbodyConnected()
    }

    /** InBody 데이터 동기화 요청 */
    suspend fun syncInbodyData(): ApiResponse<InbodyMessageResponse> {
        return inbodyService.syncInbodyData()
    }

    /** InBody 임시 비밀번호 재설정*/
    suspend fun postTempPassword(
        @Body request: RequestTemporaryPassword
    ): ApiResponse<Unit> {
        return inbodyService.postTempPassword(request = request)
    }
}
