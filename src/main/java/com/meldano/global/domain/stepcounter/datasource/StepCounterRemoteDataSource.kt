/*
 * Forwards each call unchanged to StepCounterService and returns its ApiResponse, with no mapping,
 * retry or caching added. The calls fetch daily steps, fetch walking records for a startedAt to
 * endedAt range, patch one exercise record by its id, and upload walking records.
 */
package com.meldano.global.domain.stepcounter.datasource

import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.global.data.model.DailyStepsDto
import com.meldano.global.data.model.ExerciseRecordPatchRequest
import com.meldano.global.data.model.StepCounterDto
import com.meldano.global.data.service.StepCounterService
import javax.inject.Inject

class StepCounterRemoteDataSource @Inject constructor(
    private val stepCounterService: StepCounterService,
) {
    suspend fun getDailySteps(): ApiResponse<DailyStepsDto> = stepCounterService.getDailySteps()

    /**
     * Both bounds are passed as given, so their format is set by the caller.
     */
    suspend fun getWalkingRecords(
        startedAt: String,
        endedAt: String,
    ): ApiResponse<StepCounterDto> = stepCounterService.getWalkingRecords(startedAt, endedAt)

    suspend fun patchExercise(
        recordId: Long,
        request: ExerciseRecordPatchRequest,
    ): ApiResponse<Unit> = stepCounterService.patchExercise(recordId, request)

    suspend fun setWalkingRecords(body: StepCounterDto): ApiResponse<Unit> = stepCounterService.setWalkingRecords(body)
}
