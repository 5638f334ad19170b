/*
 * Suspends while collecting the update flag, passing each value to AppUpdateDialogCollector.
 */
package com.meldano.virtualcare.presentation.activity.main

internal suspend fun MainActivity.collectShouldAppUpdate() {
    smartDeviceViewModel.shouldUpdateApp.collect(AppUpdateDialogCollector(this))
}
