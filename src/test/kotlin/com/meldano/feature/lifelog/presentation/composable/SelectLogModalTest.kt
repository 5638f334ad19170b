package com.meldano.feature.lifelog.presentation.composable

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The select-log modal: tapping a record type opens that type's record screen. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SelectLogModalTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun aTappedRecordTypeOpensItsRecordScreen() {
        val opened = mutableListOf<VCNavigationDestination>()
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                SelectLogModal(attemptedVision = true, navigateToDestination = { opened += it }, onDismissRequest = {})
            }
        }
        compose.onNodeWithText(app.getString(R.string.insulin)).performClick()
        compose.onNodeWithText(app.getString(R.string.add_bgm)).performClick()
        assertEquals(listOf(RecordInsulinDestination, RecordBgmDestination), opened)
    }
}
