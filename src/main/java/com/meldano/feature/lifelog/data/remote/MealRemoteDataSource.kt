/*
 * Forwards meal, food search, barcode, favorite and user-registered food operations to the lifelog
 * network services, one suspend call per operation. Each ApiResponse comes back exactly as the
 * service returns it, with no mapping, caching or retry. Only food-photo analysis goes through the
 * upload service, because it sends multipart parts, and every other call uses the plain service.
 * Beyond the two injected services no state is kept between calls, so the methods carry no
 * required call order of their own.
 */
package com.meldano.feature.lifelog.data.remote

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
import com.meldano.feature.lifelog.data.service.PghdService
import com.meldano.feature.lifelog.data.service.PghdUploadService
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FavoriteFood
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.ManualFood
import javax.inject.Inject
import okhttp3.MultipartBody

/**
 * Both services come in through constructor injection, and the class holds no other fields, so
 * nothing here changes between calls.
 */
class MealRemoteDataSource @Inject constructor(
    private val pghdService: PghdService,
    private val pghdUploadService: PghdUploadService,
) {
    suspend fun loadRecentFoods(): ApiResponse<List<Food>> {
        return pghdService.loadRecentFoods()
    }

    suspend fun search(query: String): ApiResponse<List<Food>> {
        return pghdService.search(query)
    }

    suspend fun searchBarcode(barcode: String): ApiResponse<BarcodeResult> {
        return pghdService.searchBarcode(barcode)
    }

    suspend fun loadServingTypes(): ApiResponse<ServingTypeResponse> {
        return pghdService.getServingTypes()
    }

    /**
     * Creating and editing a meal share the same MealRecordRequest body. modify only adds the
     * existing record id.
     */
    suspend fun record(request: MealRecordRequest): ApiResponse<MealRecordResponse> {
        return pghdService.recordMeal(request)
    }

    suspend fun modify(id: Long, request: MealRecordRequest): ApiResponse<MealRecordResponse> {
        return pghdService.modifyMeal(id, request)
    }

    /**
     * The parts array is handed over untouched, so building the multipart body, including the
     * image part, is the caller's job.
     */
    suspend fun analysisFoodShot(request: Array<MultipartBody.Part>): ApiResponse<FoodShotResponse> {
        return pghdUploadService.analysisFoodShot(request)
    }

    /**
     * Takes just a record id and no body. The Unit payload means callers can only learn whether
     * the request succeeded.
     */
    suspend fun recordTemp(recordId: Long): ApiResponse<Unit> {
        return pghdService.recordTempMeal(recordId)
    }

    /**
     * Written as an expression body, but it forwards the record id the same way as the temp-record
     * calls around it.
     */
    suspend fun requestAutoRecord(recordId: Long): ApiResponse<Unit> = pghdService.requestAutoMealRecord(recordId)

    suspend fun deleteTemp(recordId: Long): ApiResponse<Unit> {
        return pghdService.deleteTempMeal(recordId)
    }

    suspend fun load(id: Long): ApiResponse<MealRecordResponse> {
        return pghdService.loadMeal(id)
    }

    /**
     * Reading a friend's meal needs the sharing id alongside the record id, and both are passed in
     * the same order they arrive.
     */
    suspend fun loadFriend(id: Long, sharingId: Long): ApiResponse<MealRecordResponse> {
        return pghdService.loadFriendMeal(id, sharingId)
    }

    /**
     * The service receives feedId first and the meal id second, the reverse of this method's
     * parameter order. Callers still pass the meal id as id.
     */
    suspend fun loadCommunityMeal(id: Long, feedId: Long): ApiResponse<MealRecordResponse> {
        return pghdService.loadCommunityMeal(feedId, id)
    }

    suspend fun delete(id: Long): ApiResponse<Unit> {
        return pghdService.deleteMeal(id)
    }

    /**
     * The dates arrive as raw strings and are not parsed here, so any date format handling belongs
     * to the caller.
     */
    suspend fun loadMealPredictionDates(): ApiResponse<List<String>> {
        return pghdService.loadMealPredictionDates()
    }

    suspend fun loadFavoriteMeal(id: Long): ApiResponse<FavoriteMealRecordResponse> {
        return pghdService.loadFavoriteMeal(id)
    }

    suspend fun loadFavoriteFoods(): ApiResponse<List<FavoriteFood>> {
        return pghdService.loadFavoriteFoods()
    }

    suspend fun getMealRecommendDetail(foodId: Long): ApiResponse<MealRecommendDetailDto> {
        return pghdService.getMealRecommendDetail(foodId)
    }

    /**
     * Registering and removing a favorite send the same FavoriteFoodRequest type, so the operation
     * is chosen only by which method is called.
     */
    suspend fun registerFavoriteFood(request: FavoriteFoodRequest): ApiResponse<FavoriteBaseResponse> {
        return pghdService.registerFavoriteFood(request)
    }

    suspend fun deleteFavoriteFood(request: FavoriteFoodRequest): ApiResponse<FavoriteBaseResponse> {
        return pghdService.deleteFavoriteFood(request)
    }

    /**
     * Unlike the favorite calls above, this is keyed by a manual food id and returns the favorite
     * record sets reported for it.
     */
    suspend fun getFavoriteFoodDeleteValidation(manualFoodId: Long): ApiResponse<List<FavoriteRecordSet>> {
        return pghdService.getFavoriteFoodDeleteValidation(manualFoodId)
    }

    suspend fun loadManualFoods(): ApiResponse<List<ManualFood>> {
        return pghdService.loadManualFoods()
    }

    /**
     * Both registering and modifying a manual food return the server's ManualFood, so callers can
     * take ids or values from the response.
     */
    suspend fun registerManualFood(request: ManualFoodRequest): ApiResponse<ManualFood> {
        return pghdService.registerManualFood(request)
    }

    suspend fun deleteManualFood(id: Long): ApiResponse<Unit> {
        return pghdService.deleteManualFood(id)
    }

    suspend fun modifyManualFood(id: Long, request: ManualFoodRequest): ApiResponse<ManualFood> {
        return pghdService.modifyManualFood(id, request)
    }

    /**
     * All ids go to the service in one call. An empty list is forwarded as is rather than
     * short-circuited.
     */
    suspend fun getRecommendations(foodIds: List<Long>): ApiResponse<List<FoodRecommendationResponse>> {
        return pghdService.getRecommendations(foodIds)
    }

    /**
     * Sends a nutrition change request and gets only success or failure back, with no updated food
     * in the response.
     */
    suspend fun requestModifyNutrition(modifyRequest: FoodModifyRequest): ApiResponse<Unit> {
        return pghdService.requestModifyNutrition(modifyRequest)
    }
}
