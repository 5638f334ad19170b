/*
 * Relaunches the main activity with an explicit intent, guarded by a persisted one-shot flag.
 * Other code must set isRestartAvailable to true first, and a successful requestRestart clears it,
 * so repeated calls do nothing until the flag is set again. Relaunch options travel as intent
 * extras under the companion keys.
 */
package com.meldano.foundation.retrofit2.usecase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class RequestRestartAppUseCase @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {
    var isRestartAvailable: Boolean
        get() = sharedPreferences.getBoolean("keyRestartAvailable", false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean("keyRestartAvailable", value)
                .apply()
        }

    fun requestRestart(toastMessage: String? = null, cleanUpAppData: Boolean = false, keepOnboardingFlag: Boolean = false) {
        // The flag also reads as false when it was never stored.
        if (!isRestartAvailable) {
            return
        }

        val intent = Intent().apply {
            // NEW_TASK is required because startActivity is called from the application context,
            // not from an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            component = ComponentName(
                context.packageName,
                "com.meldano.virtualcare.presentation.activity.main.MainActivity"
            )
            putExtra(KEY_RESTART, true)
            putExtra(KEY_TOAST, toastMessage)
            putExtra(KEY_CLEAN_UP_APP_DATA, cleanUpAppData)
            putExtra(KEY_KEEP_ONBOARDING_FLAG, keepOnboardingFlag)
        }

        // The flag is cleared only when the target activity resolves, so a failed lookup leaves
        // the restart available for a later call.
        if (intent.resolveActivity(context.packageManager) != null) {
            isRestartAvailable = false
            context.startActivity(intent)
        }
    }

    companion object {
        const val KEY_RESTART = "key_restart"
        const val KEY_TOAST = "key_toast"
        const val KEY_CLEAN_UP_APP_DATA = "key_clean_up_app_data"
        const val KEY_KEEP_ONBOARDING_FLAG = "key_keep_onboarding_flag"
    }
}
