/*
 * Supplies app, device and locale facts as strings, keeps an instance id in shared preferences,
 * and opens the forced-update screen. Version values come from the app's own PackageInfo, which is
 * read with the API that matches the platform level. Failures are logged with Timber and turned
 * into null or an empty string rather than thrown.
 */
package com.meldano.foundation.retrofit2.usecase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.TimeZone
import javax.inject.Inject
import timber.log.Timber

class UserAgentUseCase @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val pref: SharedPreferences
) {
    companion object {
        private const val FORCED_UPDATE_ACTIVITY_PACKAGE_NAME = "com.meldano.virtualcare.presentation.activity.ForcedUpdateActivity"
    }

    private fun getPackageInfo(): PackageInfo? {
        return try {
            // From TIRAMISU on, the call takes a PackageInfoFlags object; earlier levels take a
            // plain int, and both forms pass 0 here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(
                    context.applicationContext.packageName,
                    0
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun getAppVersionCode(): String = try {
            getPackageInfo()?.versionCode.toString()
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }

    fun getAppVersionName(): String = try {
            getPackageInfo()?.versionName ?: ""
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }


    fun getInstanceId(): String = pref.getString("androidId", "") ?: ""

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * following getInstanceId already sees the new value.
     */
    fun setInstanceId(androidId: String) {
        val editor = pref.edit()
        editor.putString("androidId", androidId)
        editor.apply()
    }

    fun getLanguage(): String {
            // Uses the first locale of the current configuration and joins language and country
            // with a hyphen, for example "en-US", or "en-" when the locale has no country.
            val locale = context.resources.configuration.locales.get(0)
            return "${locale.language}-${locale.country}"
        }

    fun getModel(): String = Build.MODEL

    fun getOsBuild(): String = Build.VERSION.SDK_INT.toString()

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getPlatform(): String = "android"

    fun getTimeZoneId(): String = TimeZone.getDefault().id

    fun startForcedUpdateActivity() {
        val intent = Intent().apply {
            // CLEAR_TASK combined with NEW_TASK removes the existing task's activities, so the
            // forced-update screen is left alone. Nothing starts if the class does not resolve.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            component = ComponentName(
                context.packageName,
                FORCED_UPDATE_ACTIVITY_PACKAGE_NAME
            )
        }

        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
