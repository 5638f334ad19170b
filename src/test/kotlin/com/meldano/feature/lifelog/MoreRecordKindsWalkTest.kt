package com.meldano.feature.lifelog

import backend.BackendServer
import com.meldano.pasta.start.StartApp
import com.meldano.testing.SignedInBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * Meal, custom food, medication, favourites and routines, voice, the food camera and a food photo from the album walked
 * from the start command as a user does them (the shell's record button, then the kind in the select-log modal); then
 * what the backend stand-in kept and what the screens showed.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
class MoreRecordKindsWalkTest {
    private lateinit var backend: SignedInBackend
    private var walks = 0

    /** One start of the app with [steps]; answers the texts of each screen. */
    private fun walk(steps: String): List<String> {
        val out = File("target/walks/more-${walks++}").apply { deleteRecursively(); mkdirs() } // the screens, kept to read
        System.setProperty("start.out", out.path)
        System.setProperty("start.steps", steps)
        System.setProperty("start.link", "")
        StartApp().start()
        return out.listFiles { f -> f.name.endsWith(".txt") }!!.sortedBy { it.name }.map(File::readText)
    }

    private fun get(path: String) = backend.client.newCall(Request.Builder().url(backend.base + path).build()).execute()
        .use { it.body!!.string() }

    @Test
    fun mealMedicationFavouritesVoiceAndCameraAreRecordedFromTheShell() {
        StartApp.prepareDevice()
        backend = SignedInBackend().signIn()
        // the account has finished onboarding's diagnosis-type step, so the shell opens at the diary
        backend.client.newCall(Request.Builder().url(backend.base + "user/v1/me/cgm-checklist")
            .post("""{"diabetesType":"TYPE1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        try {
            // meal: two foods searched, picked and saved; opened from the diary and edited (dinner, a food added from the
            // record screen's search): the diary shows it
            val edited = walk("tap:Record;tap:Food search;type:Banana;wait:1500;tap:select button;type:Banana=Apple;wait:1500;" +
                "tap:select button;tap:2;wait:1500;tap:Record complete;wait:2000;tap:Detail;wait:1500;tap:Modify;wait:1500;" +
                "tap:Meal type dinner;tap:Search;wait:1000;type:Kimchi;wait:1500;tap:15kcal;wait:1500;tap:Record complete;wait:2000")
            assertTrue(edited.last(), edited.last().replace('\u00A0', ' ').contains("Banana, Apple, Kimchi"))
            val meal = JSONObject(get("pghd/v1/meal/records/1"))
            val foods = meal.getJSONArray("foods")
            assertEquals(listOf("Banana", "Apple", "Kimchi"), (0 until foods.length()).map { foods.getJSONObject(it).getString("name") })
            assertEquals("DINNER", meal.getString("mealGroupType"))

            // the meal shows again in the diary and its detail; a custom food named with letters is registered
            val food = walk("tap:Detail;wait:1500;back;tap:Record;tap:Food search;type:Tofu;wait:1500;tap:Self register;" +
                "type:Tofu 123;tap:Register nutrition success register;wait:1500")
            assertTrue(food[1], food[1].contains("Banana"))
            assertEquals("Tofu 123", JSONArray(get("pghd/v1/foods/custom")).getJSONObject(0).getString("name"))

            // medication saved as a favourite; its routine set to Mondays; the favourite opened and saved again
            walk("tap:Record;tap:Medication;tap:Add medication button title;tap:Favorite feed do add;type:Pills;" +
                "tap:Favorite routine setting complete;wait:1000;tap:Record complete;wait:2000;" +
                "tap:Record;tap:Favorite feed;tap:Medication;wait:1000;tap:Favorite feed routine setting;wait:1000;tap:Mon;" +
                "tap:Favorite routine setting complete;wait:1500;tap:Pills;wait:1500;tap:Record complete;wait:2000")
            for (id in 1..2) {
                val kept = JSONObject(get("pghd/v2/medication/records/$id")).getJSONArray("medications").getJSONObject(0)
                assertEquals("METFORMIN", kept.getString("type"))
            }
            assertEquals("[\"MONDAY\"]", JSONObject(get("pghd/v1/favorite/records/1/routine")).getJSONArray("dayOfWeek").toString())

            // voice: the words said become a glucose record
            BackendServer.speak("My glucose was 140 before dinner")
            val voice = walk("tap:Record;tap:Record speech;tap:Permission item mic;wait:3000;tap:Add 1;wait:2000")
            assertTrue(voice[4], voice[4].contains("Glucose"))
            assertEquals(140.0, JSONObject(get("pghd/v1/glucose/records/1")).getJSONObject("glucoseValue").getDouble("value"), 0.0)

            // food camera opened while its permission is asked: its Search result still reaches the record screen
            val camera = walk("tap:Record;tap:Food shot;tap:Search;wait:1500")
            assertTrue(camera[3], camera[3].contains("Food search guide"))

            // food photo from the album: cropped and registered, a food added from the record screen's search; the meal keeps
            // the photo and the record screen closes to the diary
            val album = walk("tap:Record;tap:Food shot;tap:Album;tap:Register image;wait:1500;tap:Register 1 images;wait:2000;" +
                "tap:Search;type:Apple;wait:1500;tap:95kcal;wait:1500;tap:Record complete;wait:2000")
            val photo = JSONObject(get("pghd/v1/meal/records/2"))
            assertEquals(1, photo.getJSONArray("foodShotResults").length())
            assertEquals("Apple", photo.getJSONArray("foods").getJSONObject(0).getString("name"))
            assertTrue(album.last(), album.last().contains("Diary"))
        } finally {
            backend.stop()
        }
    }
}
