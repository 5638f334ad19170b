/*
 * Renders the meal camera's switch between food shot and barcode and checks the analytics events
 * it logs. The app's analytics manager is initialized with the test application, and its client is
 * read by reflection so the logged events can be inspected. The composable takes its selected mode
 * from state the test holds, and onClickOther flips that state on each tap. A tap on each label in
 * turn must log one event per tap, in tap order.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.common

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.amplitude.Amplitude
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.foundation.analytics.manager.AmplitudeManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The meal camera's food shot / barcode switch: the mode the user taps is the one logged. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FoodShotBarcodeSwitcherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun eachTappedModeIsLoggedAsSelected() {
        AmplitudeManager.initialize(app)
        // the events the app's Amplitude client was given
        val events = (AmplitudeManager::class.java.getDeclaredField("amplitude").apply { isAccessible = true }.get(AmplitudeManager) as Amplitude).events
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                // Starts in food shot mode, so the first tap, on barcode, switches away from it.
                var isFoodShot by remember { mutableStateOf(true) }
                // onClickOther only flips the flag; choosing which event to log is left to the
                // switcher.
                FoodShotBarcodeSwitcher(isFoodShot = isFoodShot, onClickOther = { isFoodShot = !isFoodShot })
            }
        }
        compose.onNodeWithText(app.getString(R.string.barcode)).performClick()
        compose.onNodeWithText(app.getString(R.string.food_shot)).performClick()
        // Order matters: barcode was tapped first, then food shot.
        assertEquals(listOf("record_food_select_barcode", "record_food_select_foodshot"), events.map { it.first })
    }
}
