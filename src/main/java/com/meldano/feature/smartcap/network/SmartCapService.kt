/*
 * Declares the Retrofit suspend endpoints for smart caps: pairing a cap, listing drugs for a
 * model, moving a cap to another drug, uploading injection records and error logs, and deleting a
 * cap. Each call returns an ApiResponse wrapper, with Unit where no response payload is read.
 * Paths are relative, so they resolve against the base URL given when the service is built.
 */
package com.meldano.feature.smartcap.network

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugResponse
import com.meldano.feature.smartcap.model.MallyaCapRegistrationRequestDto
import com.meldano.feature.smartcap.model.SmartCapInjectionRequest
import com.meldano.feature.smartcap.model.SmartCapLoggingErrorRequest
import com.meldano.foundation.retrofit2.response.ApiResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SmartCapService {
    @POST("pghd/v1/insulin/smart-cap/pairing")
    suspend fun registerMallyaCap(@Body body: MallyaCapRegistrationRequestDto): ApiResponse<Unit>

    @GET("pghd/v1/insulin/insulin-pens")
    suspend fun getDrugs(
        @Query("model") model: String,
    ): ApiResponse<List<SmartCapDrugResponse>>

    /**
     * The drug id is the entire request body, a bare number encoded by the builder's converter,
     * not a field inside an object.
     */
    @PATCH("pghd/v1/insulin/smart-caps/{smartCapId}/insulin-pen")
    suspend fun changeDrug(
        @Path("smartCapId") smartCapId: String,
        @Body drugId: Int,
    ): ApiResponse<Unit>

    /**
     * Takes a list, so many injections can be uploaded in one request.
     */
    @POST("pghd/v1/insulin/injection-records")
    suspend fun recordInjections(
        @Body request: List<SmartCapInjectionRequest>,
    ): ApiResponse<Unit>

    /**
     * Error logs are batched the same way as injection records.
     */
    @POST("pghd/v1/insulin/smart-caps/error-logs")
    suspend fun recordLoggingErrors(
        @Body request: List<SmartCapLoggingErrorRequest>
    ): ApiResponse<Unit>

    /**
     * The smartCapId string is substituted into the path segment.
     */
    @DELETE("pghd/v1/insulin/smart-caps/{smartCapId}")
    suspend fun unregister(
        @Path("smartCapId") smartCapId: String,
    ): ApiResponse<Unit>
}
