/*
 * Renders VCButton in enabled and disabled states under Robolectric and Compose test rules, clicks
 * each by its label, and counts which callback ran. A disabled button is expected to call
 * onClickDisabled and never onClick. This holds both in a column with explicit style and size and
 * for a lone button left on its defaults.
 */
package com.meldano.common_ui.design_system.widget

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class VCButtonTest {
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not
    // declare, so it is registered with the package manager first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // RuleChain runs this before the compose rule, so the activity is registered before the
        // rule launches it.
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    @Test
    fun enabledButtonClicksOnClickAndDisabledOneOnClickDisabled() {
        var clicks = 0
        var disabledClicks = 0
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                // Distinct labels let each button be found by its text alone.
                Column {
                    VCButton(text = "on", style = ButtonStyle.Filled, size = ButtonSize.Large, isSingle = false, onClick = { clicks++ })
                    VCButton(
                        text = "off",
                        style = ButtonStyle.Outline,
                        size = ButtonSize.Small,
                        enabled = false,
                        isSingle = false,
                        onClickDisabled = { disabledClicks++ },
                        onClick = { clicks += 100 },
                    )
                }
            }
        }

        compose.onNodeWithText("on").performClick()
        compose.onNodeWithText("off").performClick()

        // 1 rather than 101 shows that the disabled button's onClick, which adds 100, did not run.
        assertEquals(1, clicks)
        assertEquals(1, disabledClicks)
    }

    @Test
    fun aDisabledSingleClickButtonRoutesItsClickToOnClickDisabled() {
        var clicks = 0
        var disabledClicks = 0
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) {
                // isSingle, style and size are left at their defaults here, unlike the first test,
                // which passes isSingle = false.
                VCButton(text = "off", enabled = false, onClickDisabled = { disabledClicks++ }, onClick = { clicks++ })
            }
        }

        compose.onNodeWithText("off").performClick()

        assertEquals(0, clicks)
        assertEquals(1, disabledClicks)
    }
}
