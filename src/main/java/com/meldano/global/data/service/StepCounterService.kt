/*
 * Declares Retrofit endpoints for walking and workout data: ranged record reads, daily step reads,
 * record uploads and a patch of one workout record.
 */
package com.meldano.global.data.service

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.DailyStepsDto
import com.meldano.global.data.model.ExerciseRecordPatchRequest
import com.meldano.global.data.model.StepCounterDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface StepCounterService {

    /**
     * Both range bounds are sent as raw strings, so their format is whatever callers pass in.
     */
    @GET("pghd/v1/activity/walking/records")
    suspend fun getWalkingRecords(
        @Query("startedAt") startedAt: String,
        @Query("endedAt") endedAt: String
    ): ApiResponse<StepCounterDto>


    /**
     * Callers that omit the flag send false as the query value.
     */
    @GET("pghd/v1/activity/walking/daily-steps")
    suspend fun getDailySteps(
        @Query("isWalkingTrackerAvailable") isWalkingTrackerAvailable: Boolean = false
    ): ApiResponse<DailyStepsDto>

    /**
     * Posts the same StepCounterDto shape that the GET on this path returns.
     */
    @POST("pghd/v1/activity/walking/records")
    suspend fun setWalkingRecords(
        @Body body: StepCounterDto
    ): ApiResponse<Unit>

    @PATCH("pghd/v1/activity/workout/records/{recordId}")
    suspend fun patchExercise(
        @Path("recordId") recordId: Long,
        @Body request: ExerciseRecordPatchRequest
    ): ApiResponse<Unit>

}
