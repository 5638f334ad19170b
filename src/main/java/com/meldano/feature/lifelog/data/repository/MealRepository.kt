/*
 * Gives the meal screens one entry point for meal records, food lookup, manual and favorite foods,
 * recommendations and two UI flags. Each call that returns ApiResponse is forwarded unchanged to
 * MealRemoteDataSource, so errors and result wrapping come from that source and nothing is cached
 * here. The food-tooltip calls go to MealLocalDataSource, and the share-tooltip calls go to
 * PghdLocalDataSource with the type fixed to MEAL. The class holds no state beyond the three
 * injected sources, so no call needs another to run first.
 */
package com.meldano.feature.lifelog.data.repository

import com.meldano.feature.lifelog.data.dto.BarcodeResult
import com.meldano.feature.lifelog.data.dto.FavoriteBaseResponse
import com.meldano.feature.lifelog.data.dto.FavoriteMealRecordResponse
import com.meldano.feature.lifelog.data.dto.FoodModifyRequest
import com.meldano.feature.lifelog.data.dto.FoodRecommendationResponse
import com.meldano.feature.lifelog.data.dto.FoodShotResponse
import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.feature.lifelog.data.dto.MealRecommendDetailDto
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.ServingTypeResponse
import com.meldano.feature.lifelog.data.local.MealLocalDataSource
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.MealRemoteDataSource
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FavoriteFood
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import javax.inject.Inject
import okhttp3.MultipartBody

class MealRepository @Inject constructor(
    private val remoteDataSource: MealRemoteDataSource,
    private val localDataSource: MealLocalDataSource,
    private val pghdLocalDataSource: PghdLocalDataSource
) {
    suspend fun loadServingTypes(): ApiResponse<ServingTypeResponse> = remoteDataSource.loadServingTypes()

    /**
     * Creates a meal record and returns the server's MealRecordResponse; modify sends the same
     * request type along with the record id.
     */
    suspend fun record(request: MealRecordRequest): ApiResponse<MealRecordResponse> = remoteDataSource.record(request)

    /**
     * Takes only a record id and yields Unit, so callers learn success or failure from the
     * ApiResponse but get no record body.
     */
    suspend fun recordTemp(recordId: Long): ApiResponse<Unit> = remoteDataSource.recordTemp(recordId)

    suspend fun requestAutoRecord(recordId: Long): ApiResponse<Unit> = remoteDataSource.requestAutoRecord(recordId)

    suspend fun modify(id: Long, request: MealRecordRequest): ApiResponse<MealRecordResponse> =
        remoteDataSource.modify(id, request)

    suspend fun deleteTemp(recordId: Long): ApiResponse<Unit> = remoteDataSource.deleteTemp(recordId)

    suspend fun delete(id: Long): ApiResponse<Unit> = remoteDataSource.delete(id)

    suspend fun load(id: Long): ApiResponse<MealRecordResponse> = remoteDataSource.load(id)

    /**
     * Has the same result type as load, but passes sharingId along with the record id.
     */
    suspend fun loadFriend(id: Long, sharingId: Long): ApiResponse<MealRecordResponse> =
        remoteDataSource.loadFriend(id, sharingId)

    /**
     * The multipart parts are built by the caller and passed on as one array; no part is added or
     * checked here.
     */
    suspend fun analysisFoodShot(request: Array<MultipartBody.Part>): ApiResponse<FoodShotResponse> =
        remoteDataSource.analysisFoodShot(request)

    suspend fun searchBarcode(barcode: String): ApiResponse<BarcodeResult> = remoteDataSource.searchBarcode(barcode)

    suspend fun search(query: String): ApiResponse<List<Food>> = remoteDataSource.search(query)

    suspend fun loadManualFoods(): ApiResponse<List<ManualFood>> = remoteDataSource.loadManualFoods()

    suspend fun modifyManualFood(
        manualFoodId: Long,
        manualFoodRequest: ManualFoodRequest
    ): ApiResponse<ManualFood> = remoteDataSource.modifyManualFood(manualFoodId, manualFoodRequest)

    /**
     * Returns FavoriteRecordSet entries for a manual food; this class does not tie that call to
     * deleteManualFood, so any check before deleting is up to the caller.
     */
    suspend fun getFavoriteFoodDeleteValidation(
        manualFoodId: Long
    ): ApiResponse<List<FavoriteRecordSet>> = remoteDataSource.getFavoriteFoodDeleteValidation(manualFoodId)

    suspend fun deleteManualFood(manualFoodId: Long): ApiResponse<Unit> = remoteDataSource.deleteManualFood(manualFoodId)

    suspend fun deleteFavoriteFood(request: FavoriteFoodRequest): ApiResponse<FavoriteBaseResponse> =
        remoteDataSource.deleteFavoriteFood(request)

    suspend fun loadRecentFoods(): ApiResponse<List<Food>> = remoteDataSource.loadRecentFoods()

    suspend fun loadFavoriteFoods(): ApiResponse<List<FavoriteFood>> = remoteDataSource.loadFavoriteFoods()

    suspend fun loadFavoriteMeal(id: Long): ApiResponse<FavoriteMealRecordResponse> =
        remoteDataSource.loadFavoriteMeal(id)

    suspend fun loadCommunityMeal(id: Long, feedId: Long): ApiResponse<MealRecordResponse> =
        remoteDataSource.loadCommunityMeal(id, feedId)

    suspend fun getMealRecommendDetail(foodId: Long): ApiResponse<MealRecommendDetailDto> =
        remoteDataSource.getMealRecommendDetail(foodId)

    /**
     * The id list goes through as given, so an empty or repeated list is handled however the
     * remote source handles it.
     */
    suspend fun getRecommendations(
        foodIds: List<Long>
    ): ApiResponse<List<FoodRecommendationResponse>> = remoteDataSource.getRecommendations(foodIds)

    suspend fun requestModifyNutrition(
        modifyRequest: FoodModifyRequest
    ): ApiResponse<Unit> = remoteDataSource.requestModifyNutrition(modifyRequest)

    suspend fun registerFavoriteFood(request: FavoriteFoodRequest): ApiResponse<FavoriteBaseResponse> =
        remoteDataSource.registerFavoriteFood(request)

    suspend fun registerManualFood(
        manualFoodRequest: ManualFoodRequest
    ): ApiResponse<ManualFood> = remoteDataSource.registerManualFood(manualFoodRequest)

    /**
     * Reads a local flag rather than calling the API, so the result is a plain Boolean and any
     * exception from the local source is not wrapped in ApiResponse.
     */
    suspend fun loadFoodTooltipClicked(): Boolean = localDataSource.loadFoodTooltipClicked()

    suspend fun saveFoodTooltipClicked(hasClicked: Boolean) {
        localDataSource.saveFoodTooltipClicked(hasClicked)
    }

    /**
     * The type is fixed to MEAL; the medication and memo repositories call the same
     * PghdLocalDataSource methods with their own types.
     */
    suspend fun getShareToolTipShown(recordId: Long): Boolean = pghdLocalDataSource.getShareToolTipShown(
        type = FeedItemDataType.MEAL,
        recordId = recordId
    )

    /**
     * Takes no value: it only marks the flag for this meal record, and nothing in this class
     * clears it again.
     */
    suspend fun setShareToolTipShown(recordId: Long) {
        pghdLocalDataSource.setShareToolTipShown(
            type = FeedItemDataType.MEAL,
            recordId = recordId
        )
    }

    /**
     * The dates come back as strings; no parsing or format check happens here.
     */
    suspend fun loadMealPredictionDates(): ApiResponse<List<String>> = remoteDataSource.loadMealPredictionDates()
}
