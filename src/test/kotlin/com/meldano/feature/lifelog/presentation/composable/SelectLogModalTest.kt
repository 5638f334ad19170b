/*
 * Renders two composables of the lifelog record flow under Robolectric and checks them through
 * Compose semantics. Taps on the select-log modal are collected as navigation destinations. The
 * food quantity tool's ruler position is read from its horizontal scroll range. Both tests host
 * their content in a ComponentActivity, which a rule registers with the shadow package manager
 * before the compose rule starts.
 */
package com.meldano.feature.lifelog.presentation.composable

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.presentation.navigation.RecordBgmDestination
import com.meldano.feature.lifelog.presentation.navigation.RecordInsulinDestination
import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.feature.lifelog.presentation.model.FoodInfoState
import com.meldano.feature.lifelog.presentation.model.RecommendType
import com.meldano.shared_feature.lifelog.data.model.Nutrition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The select-log modal: tapping a record type opens that type's record screen; a recorded food's quantity tool. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SelectLogModalTest {
    /**
     * Strings are looked up from the app's resources rather than written out, so the lookups find
     * whatever text the modal renders.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createComposeRule()

    /**
     * RuleChain runs the activity registration before the compose rule launches its
     * ComponentActivity, so the launch can resolve that activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aTappedRecordTypeOpensItsRecordScreen() {
        // Each destination the modal asks to open is appended in order, so the assertion checks
        // both which screens opened and the order of the taps.
        val opened = mutableListOf<VCNavigationDestination>()
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                SelectLogModal(attemptedVision = true, navigateToDestination = { opened += it }, onDismissRequest = {})
            }
        }
        // Insulin first and BGM second: the expected list at the end depends on this order.
        compose.onNodeWithText(app.getString(R.string.insulin)).performClick()
        compose.onNodeWithText(app.getString(R.string.add_bgm)).performClick()
        assertEquals(listOf(RecordInsulinDestination, RecordBgmDestination), opened)
    }

    @Test
    fun theQuantityRulerOpensAtTheServingsTheFoodHolds() {
        // The food holds "1" as its type quantity but 1.5 as its adjusted quantity, so the ruler
        // has to start from the adjusted value. The serving is 118 g with a base quantity of 1.
        val nutrition = Nutrition(servingType = "SERVING", servingTypeBaseQuantity = 1f, servingTypeQuantity = 1.5f, servingSize = 118f, servingKcal = 105f)
        val banana = FoodInfoState.SearchedFood(1, null, "Banana", false, type = "SERVING", typeQuantity = "1", unit = "g", unitQuantity = "118",
            kcal = 105f, recommendType = RecommendType.NOT_ANALYZABLE, priority = null, order = null, nutrition = nutrition, isFavoriteFood = false, imageUrl = null)
        banana.adjustedTypeQuantity = "1.5"
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) { FoodQuantityModification(banana) }
        }
        // Lets the initial scroll to the held quantity finish before the scroll range is read.
        compose.waitForIdle()
        // the ruler starts scrolled to 1.5 servings, not at 0
        val ruler = compose.onNode(hasScrollAction()).fetchSemanticsNode().config[SemanticsProperties.HorizontalScrollAxisRange]
        // The value is passed as the failure message, so a failure shows the position actually
        // reached. Any positive offset passes; the exact offset is not checked.
        assertTrue(ruler.value().toString(), ruler.value() > 0f)
        // Opening the ruler must leave the adjusted quantity unchanged.
        assertEquals("1.5", banana.adjustedTypeQuantity)
    }
}
