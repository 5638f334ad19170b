package com.meldano.feature.lifelog

import com.meldano.pasta.start.StartApp
import com.meldano.testing.ShellStart
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * What carries no label, walked in one start with a finger's `tapat:` and `drag:` at pixels of the screens' pictures:
 * a meal's amount dragged on its ruler (its pencil opens it) and saved as a favourite, that favourite deleted by its
 * edit list's check icon, a custom food edited by the pencil of its nutrition detail, and the high-glucose alert value
 * set on its ruler; in a second start, a meal record's bookmark to its favourites, whose edit button opens their edit list;
 * a deletion there shows on the favourites.
 */
@RunWith(StartApp.Host::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = [StartApp.PhoneBluetooth::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class UnlabelledControlsWalkTest {
    @Test
    fun rulersChecksAndPencilsWork() {
        val kept = mutableMapOf<String, String>()
        val steps = listOf(
            "tap:Record", "tap:Food search", "type:Banana", "wait:1500", "tap:select button", "tap:1", "wait:1500", // 7 meal
            "tapat:520,724", "drag:500,950>260,950", "wait:500", "tapat:520,724", // 8 its pencil opens the ruler, 9 dragged
            "tap:Favorite feed do add", "type:Bananas", "tap:Favorite routine setting complete", "wait:1000", // 14 a favourite
            "tap:Record complete", "wait:2000", // 17 saved
            "tap:Record", "tap:Favorite feed", "tap:Favorite feed edit", "tapat:644,248", "tap:Delete", "wait:1500", // 20 edit list, 22 deleted
            "back",
            "tap:Record", "tap:Food search", "type:Tofu", "wait:1500", "tap:Self register", "type:Tofu 123",
            "type:Register nutrition intake amount=100", "type:Register nutrition calories=80",
            "tap:Register nutrition success register", "wait:1500", "tap:80kcal", "tapat:664,56", // 35 its detail, 36 its pencil
            "type:Tofu 123=Tofu 456", "tap:Register nutrition success modify", "wait:1500", "back", "back", // 39 saved
            "tap:More", "scroll:Notification setting", "tap:Notification setting", "tap:Notification glucose high", // 45 the alert
            "drag:500,600>260,600", "wait:1000", "back", "tap:Notification glucose high", // 46 dragged, 49 opened again
        )
        val s = ShellStart.run(steps, kept = { b ->
            fun get(path: String) = b.client.newCall(Request.Builder().url(b.base + path).build()).execute().use { it.body!!.string() }
            kept["meal"] = get("pghd/v1/meal/records/1")
            kept["favorites"] = get("pghd/v1/favorite/records?type=MEAL")
            kept["custom"] = get("pghd/v1/foods/custom")
            kept["settings"] = get("notification/v3/settings")
        })
        fun on(i: Int, vararg texts: String) = texts.forEach { assertTrue("screen $i lacks $it: ${s[i]}", s[i].any { t -> t.replace('\u00A0', ' ').contains(it) }) }
        // the ruler, opened by its pencil and dragged, set 1.9 servings; the saved energy follows (105 kcal a serving)
        on(9, "1.9SERVING(224.2g)", "200kcal")
        on(17, "Banana", "Energy 200kcal")
        val eaten = JSONObject(kept["meal"]!!).getJSONArray("foods").getJSONObject(0).getJSONObject("nutrition")
        assertEquals(1.9 to 199.5, eaten.getDouble("servingTypeQuantity").let { Math.round(it * 10) / 10.0 } to Math.round(eaten.getDouble("kcal") * 10) / 10.0)
        // the favourite checked in the edit list and deleted: the tab is empty, as is what the stand-in keeps
        on(20, "Bananas")
        on(22, "Favorite feed empty desc", "# toast: Removed from your favourites.")
        assertTrue(kept["favorites"]!!, JSONObject(kept["favorites"]!!).isNull("meal"))
        // the custom food's pencil opens it with its values; renamed, it keeps its serving
        on(35, "Tofu 123", "100g", "80kcal")
        on(36, "Register nutrition success modify", "100", "80")
        on(39, "Tofu 456", "100g", "80kcal")
        val food = JSONArray(kept["custom"]!!).getJSONObject(0)
        assertEquals("Tofu 456" to 100.0, food.getString("name") to food.getJSONObject("nutrition").getDouble("servingSize"))
        // the high-glucose alert dragged from 180 to 200 on its ruler: saved, and shown so when opened again
        on(45, "180 Above")
        listOf(46, 49).forEach { on(it, "200 Above") }
        assertEquals(200.0, JSONObject(kept["settings"]!!).getJSONObject("high").getDouble("value"), 0.0)
    }

    @Test
    fun aRecordScreensBookmarkListsItsFavouritesWhoseEditButtonOpensTheEditList() {
        val s = ShellStart.run(listOf(
            "tap:Record", "tap:Food search", "type:Banana", "wait:1500", "tap:select button", "tap:1", "wait:1500",
            "tap:Favorite feed do add", "type:Bananas", "tap:Favorite routine setting complete", "wait:1000", "tap:OK",
            "tapat:131,32", "wait:1500", "tap:Favorite feed edit", // 14 the meal's favourites, 15 their edit list
            "tapat:644,248", "tap:Delete", "wait:1500", // 18 back on the favourites, reloaded
        ))
        assertTrue(s[14].toString(), s[14].containsAll(listOf("Favorite feed delete nudge", "Bananas")))
        assertTrue(s[15].toString(), s[15].contains("Delete") && "Favorite feed delete nudge" !in s[15])
        assertTrue(s[18].toString(), "Favorite feed empty desc" in s[18] && "Bananas" !in s[18])
    }
}
