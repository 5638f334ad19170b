/*
 * Drives the speech record button through a refused and then a granted microphone permission
 * request under Robolectric. The system dialog is never shown. Instead, answer takes the request
 * that the activity started for a result, grants the named permissions on the shadow application
 * when asked, and feeds back a result intent in the form the platform uses. The opened counter
 * records calls to the button's onClick, and the test expects exactly one, after the grant.
 */
package com.meldano.feature.lifelog.presentation.composable.speech

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The speech record button's microphone permission: asked, refused once with its reason shown, then answered. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RecordSpeechButtonTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * createAndroidComposeRule exposes compose.activity, which answer needs in order to read and
     * answer the activity's started-for-result intents.
     */
    private val compose = createAndroidComposeRule<ComponentActivity>()

    // The compose rule hosts its content in a ComponentActivity that the app's manifest does not declare.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(compose)

    /**
     * Counts onClick calls. JUnit creates a new test instance per test method, so the count starts
     * at zero in each test.
     */
    private var opened = 0
    private val rationale get() = app.getString(R.string.record_audio_permission_rationale_guide)

    @Test
    fun grantedFromTheReasonTheReasonClosesAndTheRecorderOpens() {
        // the microphone tapped, the system's permission dialog refused: the app shows why it needs it
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        compose.setContent {
            VirtualCareTheme(preventSystemUiModification = true) { RecordSpeechButton(Modifier, onClick = { opened++ }) }
        }
        compose.onNodeWithContentDescription(app.getString(R.string.record_speech)).performClick()
        // The first request is refused, which must bring up the rationale text.
        answer(granted = false)
        compose.onNodeWithText(rationale).assertExists()

        // Confirming the rationale asks for the permission again, which is why a second request is
        // waiting for the next answer.
        compose.onNodeWithText(app.getString(R.string.confirm)).performClick()
        answer(granted = true)
        compose.onNodeWithText(rationale).assertDoesNotExist()
        // Exactly one call: the refused request must not have triggered onClick.
        assertEquals(1, opened)
    }

    /** The system's permission dialog, which the app opened for its result, answers: [granted] or refused. */
    private fun answer(granted: Boolean) {
        // Flushes pending composition and the launched request so that
        // nextStartedActivityForResult finds it.
        compose.waitForIdle()
        // nextStartedActivityForResult takes the intent off the queue, so a second call of answer
        // sees the following request. If nothing was started, reading .intent fails with a null
        // dereference.
        val request = shadowOf(compose.activity).nextStartedActivityForResult.intent
        // orEmpty gives an empty array when the extra is absent, which then leads to an empty
        // results array.
        val names = request.getStringArrayExtra(PERMISSIONS_EXTRA_NAMES).orEmpty()
        // Granting on the shadow app first makes later permission checks agree with the delivered
        // result. On a refusal nothing is granted.
        if (granted) shadowOf(app).grantPermissions(*names)
        val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The same grant code is repeated for every requested name. For example, one RECORD_AUDIO
        // name gives a one-element results array.
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra(PERMISSIONS_EXTRA_NAMES, names).putExtra(PERMISSIONS_EXTRA_RESULTS, IntArray(names.size) { answer }))
        compose.waitForIdle()
    }

    private companion object {
        /**
         * Keys under which the platform's permission request carries the permission names and the
         * grant results. The returned intent must use the same keys for the activity to read it.
         */
        const val PERMISSIONS_EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val PERMISSIONS_EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
