/*
 * Sends delete and record requests for a temporary feed entry to one of four repositories, chosen
 * by its feed type. Meal, workout, medication and insulin each map to their own repository, and
 * the repository's ApiResponse is returned unchanged. Both methods use the same mapping, so a new
 * feed type needs a branch in each.
 */
package com.meldano.feature.lifelog.domain

import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.data.repository.InsulinRepository
import com.meldano.feature.lifelog.data.repository.MealRepository
import com.meldano.feature.lifelog.data.repository.MedicationRepository
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Held as one shared instance; it has no state of its own beyond the four injected repositories.
 */
@Singleton
class RoutineTempFeedUsecase @Inject constructor(
    private val mealRepository: MealRepository,
    private val exerciseRepository: ExerciseRepository,
    private val medicationRepository: MedicationRepository,
    private val insulinRepository: InsulinRepository,
) {
    suspend fun deleteTempFeed(type: FeedItemDataType, recordId: Long): ApiResponse<Unit> {
        // Any type other than the four listed reaches the else branch and throws
        // IllegalArgumentException instead of returning a response.
        return when (type) {
            FeedItemDataType.MEAL -> mealRepository.deleteTemp(recordId)
            FeedItemDataType.WORKOUT -> exerciseRepository.deleteTemp(recordId)
            FeedItemDataType.MEDICATION -> medicationRepository.deleteTemp(recordId)
            FeedItemDataType.INSULIN -> insulinRepository.deleteTemp(recordId)
            else -> throw IllegalArgumentException("Invalid feed type: $type")
        }
    }

    suspend fun recordTempFeed(type: FeedItemDataType, recordId: Long): ApiResponse<Unit> {
        // Same routing as deleteTempFeed, so an unsupported type also throws here.
        return when (type) {
            FeedItemDataType.MEAL -> mealRepository.recordTemp(recordId)
            FeedItemDataType.WORKOUT -> exerciseRepository.recordTemp(recordId)
            FeedItemDataType.MEDICATION -> medicationRepository.recordTemp(recordId)
            FeedItemDataType.INSULIN -> insulinRepository.recordTemp(recordId)
            else -> throw IllegalArgumentException("Invalid feed type: $type")
        }
    }
}
