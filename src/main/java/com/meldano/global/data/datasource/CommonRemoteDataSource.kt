/*
 * Wraps CommonService so callers can load a pop-up or post a pop-up request, with each call
 * forwarded unchanged.
 */
package com.meldano.global.data.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.PopUpDto
import com.meldano.global.data.model.PopUpRequest
import com.meldano.global.data.service.CommonService
import javax.inject.Inject

class CommonRemoteDataSource @Inject constructor(
    private val service: CommonService,
) {
    suspend fun getPopUp(): ApiResponse<PopUpDto> = service.getPopUp()

    /**
     * The return type is inferred, so it follows whatever postPopUp on the service declares.
     */
    suspend fun postPopUp(body: PopUpRequest) = service.postPopUp(body)
}
