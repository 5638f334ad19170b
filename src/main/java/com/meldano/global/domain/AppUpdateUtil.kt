/*
 * Checks once, at construction, whether Play reports an app update, and opens the app's own Play
 * Store page. isAvailableUpdate stays false until the asynchronous query succeeds, and a failed
 * query leaves it false.
 */
package com.meldano.global.domain

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppUpdateUtil(private val context: Context) {
    private val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private val _isAvailableUpdate: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // Only UPDATE_AVAILABLE yields true; any other availability state sets false.
        updateManager.appUpdateInfo.addOnSuccessListener { info ->
            _isAvailableUpdate.value = (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
        }
    }

    val isAvailableUpdate: StateFlow<Boolean> = _isAvailableUpdate.asStateFlow()

    fun navigateToPlayStore() {
        val link = StringBuilder()
            .append("https://play.google.com")
            .append("/store/apps/details?id=${context.packageName}")
        Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(link.toString())
            // Limits the intent to the Play Store app, so no browser or other app handles the
            // link.
            setPackage("com.android.vending")
            context.startActivity(this)
        }
    }
}
