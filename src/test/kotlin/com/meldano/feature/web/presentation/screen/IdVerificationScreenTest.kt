package com.meldano.feature.web.presentation.screen

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Identity verification without a network: the page is replaced by the network error, and "go back" leaves. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class IdVerificationScreenTest {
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
    fun offlineItShowsTheNetworkErrorAndGoesBack() {
        // the test clock is moved by hand, so a running animation does not hold the idle check
        compose.mainClock.autoAdvance = false
        var left = false
        compose.setContent { IdVerificationScreen(MutableStateFlow(false), onVerified = {}, popBack = { left = true }) }
        compose.onNodeWithText(app.getString(R.string.network_error)).assertExists()
        compose.onNodeWithText(app.getString(R.string.go_back)).performClick()
        assertTrue(left)
    }
}
