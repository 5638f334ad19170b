/*
 * Renders VCCalendar with Compose test rules under Robolectric, taps day numbers found by their
 * text, and checks which date lands in the selected start state. In the first test the allowed
 * range ends on the present date and only the present month is shown. In the second, the allowed
 * range starts at a mid-month past date.
 */
package com.meldano.common_ui.composable

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class VCCalendarTest {
    private val compose = createComposeRule()

    // The compose rule's host activity is not in the app's manifest; it is registered first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // RuleChain runs this outer rule before the compose rule starts, so the package manager
        // already knows the activity when it is launched.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun tappingAnAllowedDayPicksItInSingleDayMode() {
        val start = mutableStateOf<LocalDate?>(null)
        val end = mutableStateOf<LocalDate?>(null)
        // Counts calls to onSelectOnlyOneDay, to show that the out-of-range tap fires nothing.
        var picked = 0
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                VCCalendar(
                    presentDate = LocalDate.of(2024, 3, 20),
                    allowedStartRangeDate = LocalDate.of(2024, 3, 1),
                    allowedEndRangeDate = LocalDate.of(2024, 3, 20),
                    selectedStartRangeDate = start,
                    selectedEndRangeDate = end,
                    isShowOnlyPresentMonth = true,
                    isSelectOnlyOneDay = true,
                    onSelectOnlyOneDay = { picked++ },
                    onDismissRequest = {},
                )
            }
        }

        // Finding by text needs exactly one node showing that day number.
        compose.onNodeWithText("15").performClick()
        compose.onNodeWithText("25").performClick() // after allowedEndRangeDate: not selectable

        // The 25th is after the allowed end, so start keeps the 15th and the callback ran once,
        // for the first tap.
        assertEquals(LocalDate.of(2024, 3, 15), start.value)
        assertEquals(1, picked)
    }

    @Test
    fun theMonthHoldingAMidMonthPastDateIsShown() {
        val start = mutableStateOf<LocalDate?>(null)
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                VCCalendar(
                    pastDate = LocalDate.of(2024, 3, 15),
                    presentDate = LocalDate.of(2024, 3, 20),
                    futureDate = LocalDate.of(2024, 3, 31),
                    allowedStartRangeDate = LocalDate.of(2024, 3, 15),
                    allowedEndRangeDate = LocalDate.of(2024, 3, 31),
                    selectedStartRangeDate = start,
                    selectedEndRangeDate = mutableStateOf(null),
                    isSelectOnlyOneDay = true,
                    onDismissRequest = {},
                )
            }
        }

        // The 18th lies inside the allowed range from the 15th to the 31st, so the tap makes it
        // the start.
        compose.onNodeWithText("18").performClick()

        assertEquals(LocalDate.of(2024, 3, 18), start.value)
    }
}
