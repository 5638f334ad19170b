/*
 * Renders PermissionRequestScreen in a compose test rule under Robolectric with the onboarding
 * permissions already granted. It taps the start button, found by its string, and checks that the
 * navigation callback ran.
 */
package com.meldano.feature.onboarding.presentation.screen

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.permission.onboardingOptionalPermissionGroup
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permission intro: with the permissions already given, "start" goes on to sign-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PermissionRequestScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Registers ComponentActivity with the shadow package manager before the compose rule
        // starts, since the outer rule runs first.
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun startGoesOnToSignInOncePermissionsAreGiven() {
        // Grants the optional onboarding group plus the notification permission; listOfNotNull
        // drops the latter when it is null.
        shadowOf(app).grantPermissions(*(onboardingOptionalPermissionGroup + listOfNotNull(PermissionManager.notificationPermission)).toTypedArray())
        var next = false
        // The callback only flips a local flag, which the test reads afterwards.
        compose.setContent { PermissionRequestScreen(navigateToNextScreen = { next = true }) }
        compose.onNodeWithText(app.getString(R.string.start)).performClick()
        // Lets the click and any recomposition finish before the flag is read.
        compose.waitForIdle()
        assertTrue(next)
    }
}
