/*
 * Records and edits meals through the record meal view model, wired to a meal backend created for
 * each test, with speech and vision repositories built over the same setup. A test fills the view
 * model with searched foods, photos, a favourite or a loaded record. It then saves with the helper
 * that waits for the saved id and loads the meal back through the repository to check what was
 * stored. Glucose readings are seeded directly when the view model must derive a meal time from
 * them.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.record

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.dto.FavoriteRecordRequest
import com.meldano.feature.lifelog.data.repository.MealBackend
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.data.repository.awaitMain
import com.meldano.feature.lifelog.data.repository.collected
import com.meldano.feature.lifelog.data.repository.ok
import com.meldano.feature.lifelog.data.remote.SpeechRemoteDataSource
import com.meldano.feature.lifelog.data.remote.VisionRemoteDataSource
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.SpeechServiceModule
import com.meldano.feature.lifelog.data.service.VisionServiceModule
import com.meldano.feature.lifelog.presentation.composable.applyTypeQuantity
import com.meldano.feature.lifelog.presentation.model.toSearchedFood
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.global.domain.usecase.GetUserNicknameUseCase
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.MealGroupType
import com.meldano.shared_feature.lifelog.domain.usecase.CreateAfterMealChartDataUseCase
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Recording and editing a meal: foods and servings, food photos, start-time candidates, the auto-record request. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RecordMealViewModelTest {
    private lateinit var m: MealBackend

    @Before
    fun setUp() {
        m = MealBackend()
    }

    @After
    fun tearDown() = m.stop()

    /**
     * The optional saved state lets a test pass a favourite record id; an empty one means a new
     * meal.
     */
    private fun viewModel(state: SavedStateHandle = SavedStateHandle()): RecordMealViewModel {
        // One image helper is shared by the view model and the uploader.
        val images = ImageUtil(m.b.app)
        return RecordMealViewModel(
            images, m.repository,
            SpeechRepository(SpeechRemoteDataSource(SpeechServiceModule.provideSpeechService(m.b.token()))),
            VisionRepository(VisionRemoteDataSource(VisionServiceModule.provideVisionService(m.b.longTimeout()))),
            m.resource, GetUserCreatedAtUseCase(m.users), CreateAfterMealChartDataUseCase(m.resource),
            GetUserNicknameUseCase(m.users), state, ImageUploaderImpl(images),
        )
    }

    private fun save(vm: RecordMealViewModel): Long {
        // Collected before record() so its single result is not missed.
        val saved = vm.saveUiState.collected()
        vm.record()
        awaitMain { saved.isNotEmpty() }
        // The result is cast to Success, so a failed save ends the test here with a
        // ClassCastException.
        return (saved.single() as UiState.Success<DiaryLandingData>).data.landingRecordId!!
    }

    /**
     * The query must match exactly one food, or single() throws.
     */
    private fun searched(query: String) = runBlocking { m.repository.search(query).ok().single().toSearchedFood() }

    /**
     * Writes a 40 x 30 solid red JPEG at quality 90 into the cache directory and returns its file
     * Uri, giving the upload path a real image.
     */
    private fun photo(name: String): Uri = File(m.b.app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }.let(Uri::fromFile)

    @Test
    fun aMealOfSearchedFoodsIsRecordedWithItsServingsAndNutritionTotals() {
        val vm = viewModel()
        // Two servings of rice, set on the searched item before it is added.
        val rice = searched("rice").apply { applyTypeQuantity("2") }
        vm.setSearchedFoods(listOf(rice, searched("kimchi")))
        vm.recordState.value.memo = "lunch at work"
        // One hour ago, so the meal time lies in the past.
        vm.changeDate(Instant.now().minus(1, ChronoUnit.HOURS).toEpochMilli())

        val meal = runBlocking { m.repository.load(save(vm)).ok() }
        assertEquals(listOf("Steamed rice", "Kimchi"), meal.foods.map { it.name })
        assertEquals(615f, meal.totalNutrition.kcal!!, 0.01f) // 2 x 300 + 15
        assertEquals(2f, meal.foods[0].nutrition.servingTypeQuantity!!, 0f)
        assertEquals("lunch at work", meal.memo)
    }

    @Test
    fun anEditedMealReplacesTheOldOneAndMayThenAskForAutoRecording() {
        // A meal of one serving of food 1, which is read back as "Steamed rice".
        val id = m.recordMeal(Instant.now().minus(2, ChronoUnit.HOURS), 1L to 1f)
            .id
        // Two rounds of editing; each one loads the stored meal again and adds banana.
        repeat(2) { round ->
            val vm = viewModel()
            vm.setRecord(runBlocking { m.repository.load(id).ok() })
            vm.setSearchedFoods(listOf(searched("banana")))
            vm.recordState.value.memo = "edit $round"
            // An edit keeps the meal's id.
            assertEquals(id, save(vm))
        }
        val edited = runBlocking { m.repository.load(id).ok() }
        // After two rounds the meal holds rice and a single banana, and the memo comes from the
        // last round.
        assertEquals(listOf("Steamed rice", "Banana"), edited.foods.map { it.name })
        assertEquals("edit 1", edited.memo)
        // fixedCount is 2 after the two edits.
        assertEquals(2, edited.fixedCount)
        assertNull(edited.autoRequestDate)

        val vm = viewModel()
        vm.setRecord(edited)
        vm.getAutoRecord()
        // Polls the stored meal until getAutoRecord has set its request date.
        awaitMain { runBlocking { m.repository.load(id).ok().autoRequestDate } != null }
    }

    @Test
    fun foodPhotosAreUploadedForAnalysisAndSavedWithTheMeal() {
        val vm = viewModel()
        val taken = Instant.now().minus(30, ChronoUnit.MINUTES).toEpochMilli()
        // Two photos, passed with the time they were taken, half an hour ago.
        vm.detectedNewUriList(listOf(photo("a.jpg"), photo("b.jpg")), taken, null)
        // Waits until both photos are uploaded and their URLs are in the state.
        awaitMain { vm.recordState.value.foodShotImageUrls.size == 2 }
        // The meal time is taken from the photos' time.
        assertEquals(taken, vm.recordState.value.date)
        vm.setSearchedFoods(listOf(searched("egg")))

        val meal = runBlocking { m.repository.load(save(vm)).ok() }
        assertEquals(2, meal.foodShotResults.size)
        // Fetches the first stored photo over HTTP to check that a real JPEG was kept.
        val image = m.b.client.newCall(okhttp3.Request.Builder().url(meal.foodShotResults[0].image.url).build()).execute()
        assertEquals("image/jpeg", image.header("Content-Type"))
        assertTrue(image.body!!.bytes().size > 100)
    }

    @Test
    fun aFavouriteMealPrefillsANewRecordOfNow() {
        val service = PghdServiceModule.providePghdService(m.b.token())
        val favourite = runBlocking {
            // A favourite meal with a memo, food 3 at two servings and food 5 at one.
            service.recordFavorite(FavoriteRecordRequest("v1", FeedItemDataType.MEAL, "Usual breakfast", mapOf("memo" to "as always",
                "foods" to listOf(mapOf("foodId" to 3, "servingTypeQuantity" to 2), mapOf("foodId" to 5, "servingTypeQuantity" to 1)))))
            // Its id is read back from the list of favourite meals.
            service.loadFavoriteRecords("MEAL").ok().meal!!.single().id
        }
        // The id goes into the saved state as a string, and the view model loads the favourite
        // when it is created.
        val vm = viewModel(SavedStateHandle(mapOf("favoriteRecordId" to favourite.toString())))
        awaitMain { vm.recordState.value.foods.isNotEmpty() }
        assertEquals(listOf("Egg, boiled", "Whole milk"), vm.recordState.value.foods.map { it.name })
        // The serving quantity 2 is carried as the text "2".
        assertEquals("2", vm.recordState.value.foods[0].adjustedTypeQuantity)
        assertEquals("as always", vm.recordState.value.memo)
    }

    @Test
    fun theSameFoodIsNotAddedTwiceAndTheMealGroupFollowsTheMealTime() {
        val vm = viewModel()
        vm.setSearchedFoods(listOf(searched("apple")))
        // Adding the same food again sets duplicatedFood and leaves one entry.
        vm.setSearchedFoods(listOf(searched("apple")))
        assertTrue(vm.duplicatedFood.value)
        assertEquals(1, vm.recordState.value.foods.size)

        // 12:30 today in the device's zone, in epoch milliseconds.
        val noon = LocalDate.now().atTime(12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        vm.changeDate(noon)
        // With no argument the group follows the date set above, 12:30, which gives LUNCH.
        vm.getDailySummary(null)
        assertEquals(MealGroupType.LUNCH, vm.recordState.value.mealGroupType.value)
        // This argument is in epoch seconds, hence noon / 1000, plus eleven hours.
        vm.getDailySummary(noon / 1000 + 11 * 3600) // 23:30
        assertEquals(MealGroupType.SNACK, vm.recordState.value.mealGroupType.value)
    }

    @Test
    fun theStartOfAGlucoseRiseIsOfferedAsTheMealTime() {
        val rise = Instant.now().minus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.MINUTES)
        // Nine readings ten minutes apart, each 10 higher than the last, from 100 to 180.
        m.glucose(*(0..8).map { rise.plus(it * 10L, ChronoUnit.MINUTES) to 100 + it * 10 }.toTypedArray())
        val vm = viewModel()
        // Passing null for all three arguments still starts the meal-time prediction.
        vm.detectedNewUriList(null, null, null)
        awaitMain { vm.mealPredictionDates.value is UiState.Success }
        // The only candidate is the first reading of the rise, in epoch milliseconds.
        assertEquals(listOf(rise.toEpochMilli()), (vm.mealPredictionDates.value as UiState.Success).data)
    }
}
