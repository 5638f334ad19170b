/*
 * Counts started minus stopped activities to tell when the app as a whole enters or leaves the
 * foreground, and logs start-session and end-session analytics events at those points. Stops
 * caused by a configuration change, such as rotation, fire neither event. Separately, every
 * resumed activity is checked for root.
 */
package com.meldano.virtualcare

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.usecase.CleanUpAppDataUseCase
import com.meldano.global.domain.usecase.DetectRootUseCase
import kotlinx.coroutines.launch

class PastaActivityLifecycleCallbacks(
    private val detectRootUseCase: DetectRootUseCase,
    private val cleanUpAppDataUseCase: CleanUpAppDataUseCase
) : Application.ActivityLifecycleCallbacks {
    private var activityReferences = 0
    private var isActivityChangingConfigurations = false
    private var isAppInBackground: Boolean = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The pre-increment means the test sees the new count, so it passes only on the 0-to-1
        // transition.
        if (++activityReferences == 1 && isAppInBackground && !isActivityChangingConfigurations) {
            onAppForegrounded()
        }
        isAppInBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
        if (detectRootUseCase.isRooted()) {
            Toast.makeText(activity, detectRootUseCase.getRootedMessage(), Toast.LENGTH_SHORT).show()

            (activity as? LifecycleOwner)?.lifecycleScope?.launch {
                cleanUpAppDataUseCase.cleanUp()
            }

            activity.finish()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // This is stored before the decrement so that the next onActivityStarted can tell a
        // configuration-change restart from a real return.
        isActivityChangingConfigurations = activity.isChangingConfigurations
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            onAppBackgrounded()
            // This lets the next 0-to-1 start fire start_session again.
            isAppInBackground = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private fun onAppBackgrounded() {
        AnalyticsEventType.end_session.trackWithReceiver()
    }

    private fun onAppForegrounded() {
        AnalyticsEventType.start_session.trackWithReceiver()
    }
}
