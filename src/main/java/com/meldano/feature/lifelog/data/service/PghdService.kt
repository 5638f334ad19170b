/*
 * Declares the Retrofit HTTP contract for personal health record data: loading and deleting single
 * records (glucose, workout, meal, sleep, memo, weight, insulin, medication), food search, custom
 * and favorite foods, favorite records with routines, temporary records and batch uploads. Every
 * record type also has a community loader keyed by feedId, and workout, meal, insulin and
 * medication have friend loaders keyed by sharingId. Every call is a suspend function returning an
 * ApiResponse around its DTO. PghdServiceModule builds the implementation, so every path resolves
 * against the base URL set there. Some version segments come from PghdRecordApiVersion and others
 * are inline, so changing a constant moves only the routes that use it.
 */
package com.meldano.feature.lifelog.data.service

import com.meldano.feature.lifelog.data.dto.BarcodeResult
import com.meldano.feature.lifelog.data.dto.BeforeExerciseNudging
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.data.dto.DrugResponse
import com.meldano.feature.lifelog.data.dto.ExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.ExerciseTypes
import com.meldano.feature.lifelog.data.dto.FavoriteBaseResponse
import com.meldano.feature.lifelog.data.dto.FavoriteExerciseRecordResponse
import com.meldano.feature.lifelog.data.dto.FavoriteInsulinRecordResponse
import com.meldano.feature.lifelog.data.dto.FavoriteMealRecordResponse
import com.meldano.feature.lifelog.data.dto.FavoriteMedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.data.dto.FoodModifyRequest
import com.meldano.feature.lifelog.data.dto.FoodRecommendationResponse
import com.meldano.feature.lifelog.data.dto.InsulinRecordResponse
import com.meldano.feature.lifelog.data.dto.ManualFoodRequest
import com.meldano.feature.lifelog.data.dto.MealRecommendDetailDto
import com.meldano.feature.lifelog.data.dto.MealRecordRequest
import com.meldano.feature.lifelog.data.dto.MealRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationRecordResponse
import com.meldano.feature.lifelog.data.dto.MedicationTypeResponse
import com.meldano.feature.lifelog.data.dto.MemoRecordResponse
import com.meldano.feature.lifelog.data.dto.MultipleExercisesRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleSleepsRecordRequest
import com.meldano.feature.lifelog.data.dto.MultipleWeightsRecordRequest
import com.meldano.feature.lifelog.data.dto.RoutineDto
import com.meldano.feature.lifelog.data.dto.ServingTypeResponse
import com.meldano.feature.lifelog.data.dto.SleepDetailResponse
import com.meldano.feature.lifelog.data.dto.WeightRecordResponse
import com.meldano.foundation.retrofit2.response.ApiResponse
import com.meldano.shared_feature.lifelog.data.model.FavoriteFood
import com.meldano.shared_feature.lifelog.data.model.FavoriteFoodRequest
import com.meldano.shared_feature.lifelog.data.model.FavoriteRecordSet
import com.meldano.shared_feature.lifelog.data.model.Food
import com.meldano.shared_feature.lifelog.data.model.ManualFood

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PghdService {
    // BGM
    @GET("pghd/v1/glucose/records/{recordId}")
    suspend fun loadBgm(
        @Path("recordId") id: Long,
    ): ApiResponse<BgmRecordResponse>

    /**
     * Same path as loadBgm with DELETE; Unit as the payload type means callers get no record back.
     */
    @DELETE("pghd/v1/glucose/records/{recordId}")
    suspend fun deleteBgm(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // COMMUNITY BGM
    @GET("community/v1/feeds/{feedId}/pghds/glucose/records/{recordId}")
    suspend fun loadCommunityBgm(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<BgmRecordResponse>

    // EXERCISE
    @GET("pghd/v1/activity/workout/records/{recordId}")
    suspend fun loadExercise(
        @Path("recordId") id: Long,
    ): ApiResponse<ExerciseRecordResponse>

    /**
     * Workout load and delete use an inline v1 even though VERSION_EXERCISE is v2;
     * loadExerciseTypes is the only route here that reads that constant.
     */
    @DELETE("pghd/v1/activity/workout/records/{recordId}")
    suspend fun deleteExercise(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    /**
     * Served under the nudging-message prefix rather than pghd, with no parameters.
     */
    @GET("nudging-message/v1/pghd/activity/workout/glucose-warning")
    suspend fun loadNudgingBeforeExercise(): ApiResponse<BeforeExerciseNudging>

    /**
     * Resolves to pghd/v2/activity/workout/types; the constant must stay const val because
     * annotation arguments have to be compile-time constants.
     */
    @GET("pghd/${PghdRecordApiVersion.VERSION_EXERCISE}/activity/workout/types")
    suspend fun loadExerciseTypes(): ApiResponse<ExerciseTypes>

    // FRIEND EXERCISE
    @GET("social/v1/sharing/diary/{sharingId}/workout/{recordId}")
    suspend fun loadFriendExercise(
        @Path("recordId") id: Long,
        @Path("sharingId") sharingId: Long,
    ): ApiResponse<ExerciseRecordResponse>

    // COMMUNITY EXERCISE
    @GET("community/v1/feeds/{feedId}/pghds/workout/records/{recordId}")
    suspend fun loadCommunityExercise(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<ExerciseRecordResponse>

    // MEAL
    @GET("pghd/${PghdRecordApiVersion.VERSION_MEAL}/meal/records/{recordId}")
    suspend fun loadMeal(
        @Path("recordId") id: Long,
    ): ApiResponse<MealRecordResponse>

    /**
     * PUT to the same path loadMeal reads, sending a full MealRecordRequest; recordMeal posts the
     * same request type to the collection path to create instead.
     */
    @PUT("pghd/${PghdRecordApiVersion.VERSION_MEAL}/meal/records/{recordId}")
    suspend fun modifyMeal(
        @Path("recordId") id: Long,
        @Body request: MealRecordRequest,
    ): ApiResponse<MealRecordResponse>

    @DELETE("pghd/${PghdRecordApiVersion.VERSION_MEAL}/meal/records/{recordId}")
    suspend fun deleteMeal(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    /**
     * Keyed by a food id rather than a record id, under the same pghd/v1/foods prefix as search
     * and searchBarcode.
     */
    @GET("pghd/v1/foods/{foodId}")
    suspend fun getMealRecommendDetail(
        @Path("foodId") foodId: Long,
    ): ApiResponse<MealRecommendDetailDto>

    // FRIEND MEAL
    @GET("social/v1/sharing/diary/{sharingId}/meal/{recordId}")
    suspend fun loadFriendMeal(
        @Path("recordId") id: Long,
        @Path("sharingId") sharingId: Long,
    ): ApiResponse<MealRecordResponse>

    // COMMUNITY MEAL
    @GET("community/v1/feeds/{feedId}/pghds/meal/records/{recordId}")
    suspend fun loadCommunityMeal(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<MealRecordResponse>

    // SLEEP
    @GET("pghd/v1/sleep/records/{recordId}")
    suspend fun loadSleep(
        @Path("recordId") id: Long,
    ): ApiResponse<SleepDetailResponse>

    /**
     * Sleep load and delete, like weight, use an inline v1 and not VERSION_SLEEP.
     */
    @DELETE("pghd/v1/sleep/records/{recordId}")
    suspend fun deleteSleep(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // COMMUNITY SLEEP
    @GET("community/v1/feeds/{feedId}/pghds/sleep/records/{recordId}")
    suspend fun loadCommunitySleep(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<SleepDetailResponse>

    // MEMO
    @GET("pghd/${PghdRecordApiVersion.VERSION_MEMO}/memo/records/{recordId}")
    suspend fun loadMemo(
        @Path("recordId") id: Long,
    ): ApiResponse<MemoRecordResponse>

    /**
     * loadMemo and deleteMemo both interpolate VERSION_MEMO, so changing it moves read and delete
     * together, while the community memo route keeps its own inline v1.
     */
    @DELETE("pghd/${PghdRecordApiVersion.VERSION_MEMO}/memo/records/{recordId}")
    suspend fun deleteMemo(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // COMMUNITY MEMO
    @GET("community/v1/feeds/{feedId}/pghds/memo/records/{recordId}")
    suspend fun loadCommunityMemo(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<MemoRecordResponse>

    // WEIGHT
    @GET("pghd/v1/weight/records/{recordId}")
    suspend fun loadWeight(
        @Path("recordId") id: Long,
    ): ApiResponse<WeightRecordResponse>

    @DELETE("pghd/v1/weight/records/{recordId}")
    suspend fun deleteWeight(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // COMMUNITY WEIGHT
    @GET("community/v1/feeds/{feedId}/pghds/weight/records/{recordId}")
    suspend fun loadCommunityWeight(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<WeightRecordResponse>

    // INSULIN
    @GET("pghd/v1/insulin/injection-record/{recordId}")
    suspend fun loadInsulin(
        @Path("recordId") id: Long,
    ): ApiResponse<InsulinRecordResponse>

    /**
     * Load and delete use the injection-record segment, the community variant uses
     * insulin/records, and temporary records use temp-injection-records.
     */
    @DELETE("pghd/v1/insulin/injection-record/{recordId}")
    suspend fun deleteInsulin(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // FRIEND INSULIN
    @GET("social/v1/sharing/diary/{sharingId}/insulin/{recordId}")
    suspend fun loadFriendInsulin(
        @Path("recordId") id: Long,
        @Path("sharingId") sharingId: Long,
    ): ApiResponse<InsulinRecordResponse>

    // COMMUNITY INSULIN
    @GET("community/v1/feeds/{feedId}/pghds/insulin/records/{recordId}")
    suspend fun loadCommunityInsulin(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<InsulinRecordResponse>

    // MEDICATION
    @GET("pghd/v2/medication/records/{medicationRecordId}")
    suspend fun loadMedication(
        @Path("medicationRecordId") id: Long,
    ): ApiResponse<MedicationRecordResponse>

    @DELETE("pghd/v2/medication/records/{medicationRecordId}")
    suspend fun deleteMedication(
        @Path("medicationRecordId") id: Long,
    ): ApiResponse<Unit>

    @GET("pghd/v2/medication/types")
    suspend fun loadMedicationTypes(): ApiResponse<MedicationTypeResponse>

    // FRIEND MEDICATION
    @GET("social/v2/sharing/diary/{sharingId}/medication/{recordId}")
    suspend fun loadFriendMedication(
        @Path("recordId") id: Long,
        @Path("sharingId") sharingId: Long,
    ): ApiResponse<MedicationRecordResponse>

    // COMMUNITY MEDICATION
    @GET("community/v2/feeds/{feedId}/pghds/medication/records/{recordId}")
    suspend fun loadCommunityMedication(
        @Path("feedId") feedId: Long,
        @Path("recordId") id: Long,
    ): ApiResponse<MedicationRecordResponse>

    // FOOD
    @GET("pghd/v1/foods")
    suspend fun search(
        @Query("q") query: String,
    ): ApiResponse<List<Food>>

    /**
     * Creates a meal: POST to the collection path with no record id, returning the stored
     * MealRecordResponse. The v1 is inline, so changing VERSION_MEAL moves load, modify and delete
     * but not this route.
     */
    @POST("pghd/v1/meal/records")
    suspend fun recordMeal(
        @Body request: MealRecordRequest,
    ): ApiResponse<MealRecordResponse>

    /**
     * Candidate start times come back as raw strings, so the caller does any parsing.
     */
    @GET("pghd/v1/meal/start-time/candidates")
    suspend fun loadMealPredictionDates(): ApiResponse<List<String>>

    /**
     * A leading slash makes Retrofit resolve from the host root and drop any path on the base URL;
     * the base URL in PghdServiceModule stops at the host, so this lands where the relative form
     * would.
     */
    @GET("/pghd/v1/favorite/records/meal/food/delete-validation")
    suspend fun getFavoriteFoodDeleteValidation(
        @Query("manualFoodId") manualFoodId: Long,
    ): ApiResponse<List<FavoriteRecordSet>>

    /**
     * Sends the FoodModifyRequest body and returns no payload.
     */
    @POST("pghd/v1/foods/update-request")
    suspend fun requestModifyNutrition(
        @Body modifyRequest: FoodModifyRequest,
    ): ApiResponse<Unit>

    /**
     * The barcode is a path value, so Retrofit percent-encodes it by default; for example, a space
     * becomes %20.
     */
    @GET("pghd/v1/foods/barcode/{code}")
    suspend fun searchBarcode(
        @Path("code") barcode: String,
    ): ApiResponse<BarcodeResult>

    /**
     * The Kotlin default means loadRecentFoods() with no argument sends limit=50.
     */
    @GET("pghd/v1/meal/food/records/recent")
    suspend fun loadRecentFoods(
        @Query("limit") limit: Int = 50,
    ): ApiResponse<List<Food>>

    @GET("pghd/v1/foods/favorites")
    suspend fun loadFavoriteFoods(): ApiResponse<List<FavoriteFood>>

    @GET("pghd/v1/foods/recommendations")
    suspend fun getRecommendations(@Query("foodId") foodIds: List<Long>): ApiResponse<List<FoodRecommendationResponse>>

    @GET("pghd/v1/foods/serving-types")
    suspend fun getServingTypes(): ApiResponse<ServingTypeResponse>

    @GET("pghd/v1/foods/custom")
    suspend fun loadManualFoods(): ApiResponse<List<ManualFood>>

    /**
     * The custom-food calls share pghd/v1/foods/custom; create and modify both send a
     * ManualFoodRequest and get the stored ManualFood back.
     */
    @POST("pghd/v1/foods/custom")
    suspend fun registerManualFood(
        @Body request: ManualFoodRequest,
    ): ApiResponse<ManualFood>

    @PUT("pghd/v1/foods/custom/{manualFoodId}")
    suspend fun modifyManualFood(
        @Path("manualFoodId") manualFoodId: Long,
        @Body request: ManualFoodRequest,
    ): ApiResponse<ManualFood>

    @DELETE("pghd/v1/foods/custom/{manualFoodId}")
    suspend fun deleteManualFood(
        @Path("manualFoodId") manualFoodId: Long,
    ): ApiResponse<Unit>

    /**
     * Adds a favorite food; deleteFavoriteFood sends the same body type to the same path.
     */
    @POST("/pghd/v1/foods/favorite")
    suspend fun registerFavoriteFood(
        @Body request: FavoriteFoodRequest,
    ): ApiResponse<FavoriteBaseResponse>

    @HTTP(method = "DELETE", path = "/pghd/v1/foods/favorite", hasBody = true)
    suspend fun deleteFavoriteFood(
        @Body request: FavoriteFoodRequest,
    ): ApiResponse<FavoriteBaseResponse>

    // TEMP
    @POST("pghd/v1/meal/temp-records/{recordId}")
    suspend fun recordTempMeal(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    /** Asks for the edited meal to be recorded automatically; the server keeps the request time (autoRequestDate). */
    @POST("pghd/v1/meal/records/{recordId}/auto-requests")
    suspend fun requestAutoMealRecord(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    /**
     * The temporary-record pairs for meal, workout, insulin and medication each POST and DELETE
     * one path keyed only by recordId, with no body and no payload.
     */
    @DELETE("pghd/v1/meal/temp-records/{recordId}")
    suspend fun deleteTempMeal(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @POST("pghd/v1/activity/workout/temp-records/{recordId}")
    suspend fun recordTempExercise(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @DELETE("pghd/v1/activity/workout/temp-records/{recordId}")
    suspend fun deleteTempExercise(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @POST("pghd/v1/insulin/temp-injection-records/{recordId}")
    suspend fun recordTempInsulin(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @DELETE("pghd/v1/insulin/temp-injection-records/{recordId}")
    suspend fun deleteTempInsulin(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @POST("pghd/v1/medication/temp-records/{recordId}")
    suspend fun recordTempMedication(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    @DELETE("pghd/v1/medication/temp-records/{recordId}")
    suspend fun deleteTempMedication(
        @Path("recordId") id: Long,
    ): ApiResponse<Unit>

    // 즐겨찾기
    @GET("pghd/v1/favorite/records")
    suspend fun loadFavoriteRecords(
        @Query("type") type: String,
    ): ApiResponse<FavoriteRecordResponse>

    /**
     * The per-type favorite loaders put the type after the id, as in records/{recordId}/workout,
     * while loadFavoriteRecords filters the whole list by a type query string.
     */
    @GET("/pghd/v1/favorite/records/{recordId}/workout")
    suspend fun loadFavoriteExercise(
        @Path("recordId") id: Long,
    ): ApiResponse<FavoriteExerciseRecordResponse>

    @GET("/pghd/v1/favorite/records/{recordId}/meal")
    suspend fun loadFavoriteMeal(
        @Path("recordId") id: Long,
    ): ApiResponse<FavoriteMealRecordResponse>

    @GET("/pghd/v1/favorite/records/{recordId}/insulin")
    suspend fun loadFavoriteInsulin(
        @Path("recordId") id: Long,
    ): ApiResponse<FavoriteInsulinRecordResponse>

    @GET("/pghd/v1/favorite/records/{recordId}/medication")
    suspend fun loadFavoriteMedication(
        @Path("recordId") id: Long,
    ): ApiResponse<FavoriteMedicationRecordResponse>

    /**
     * Creation uses the singular favorite/record path, while reads and deletes use
     * favorite/records.
     */
    @POST("/pghd/v1/favorite/record")
    suspend fun recordFavorite(
        @Body request: FavoriteRecordRequest,
    ): ApiResponse<FavoriteBaseResponse>

    /**
     * All routine calls share one path and differ by method: POST creates, GET reads, PUT replaces
     * and DELETE removes the routine of that favorite record. POST and PUT send a RoutineDto.
     */
    @POST("/pghd/v1/favorite/records/{recordId}/routine")
    suspend fun recordRoutine(
        @Path("recordId") id: Long,
        @Body request: RoutineDto,
    ): ApiResponse<FavoriteBaseResponse>

    @GET("/pghd/v1/favorite/records/{recordId}/routine")
    suspend fun loadRoutine(
        @Path("recordId") id: Long,
    ): ApiResponse<RoutineDto>

    @PUT("/pghd/v1/favorite/records/{recordId}/routine")
    suspend fun modifyRoutine(
        @Path("recordId") id: Long,
        @Body request: RoutineDto,
    ): ApiResponse<FavoriteBaseResponse>

    @DELETE("/pghd/v1/favorite/records/{recordId}/routine")
    suspend fun deleteRoutine(
        @Path("recordId") id: Long,
    ): ApiResponse<FavoriteBaseResponse>

    /**
     * The Kotlin name feedIds is sent as repeated requestIds parameters, so [5, 9] becomes
     * requestIds=5&requestIds=9. This DELETE has no body, unlike deleteFavoriteFood.
     */
    @DELETE("/pghd/v1/favorite/records")
    suspend fun deleteFavorite(
        @Query("requestIds") feedIds: List<Long>,
    ): ApiResponse<FavoriteBaseResponse>

    /**
     * The batch uploads for workout, weight and sleep POST to the collection paths that the
     * single-record loaders read under. Each sends its Multiple…RecordRequest body and returns no
     * payload.
     */
    @POST("pghd/v1/activity/workout/records")
    suspend fun recordMultipleExercises(
        @Body request: MultipleExercisesRecordRequest,
    ): ApiResponse<Unit>

    @POST("pghd/v1/weight/records")
    suspend fun recordMultipleWeights(
        @Body request: MultipleWeightsRecordRequest,
    ): ApiResponse<Unit>

    @POST("pghd/v1/sleep/records")
    suspend fun recordMultipleSleeps(
        @Body request: MultipleSleepsRecordRequest,
    ): ApiResponse<Unit>

    /**
     * A list lookup with no parameters, like loadMedicationTypes and getServingTypes, but under
     * the insulin prefix.
     */
    @GET("pghd/v1/insulin/drugs")
    suspend fun loadDrugs(): ApiResponse<List<DrugResponse>>
}
