/*
 * Launches three coroutines in the receiver scope, each collecting one smart device view model
 * flow and showing toasts on the activity. They run until the scope is cancelled or their flows
 * complete.
 */
package com.meldano.virtualcare.presentation.activity.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.observePghdRecord(
    activity: MainActivity,
    insulinSyncSuccessMessage: String,
    glucoseSyncSuccessMessage: String,
) {
    launch {
        activity.smartDeviceViewModel.syncSuccessInjectionsSize.collect {
            // The count is prepended with no separator: a count of 3 shows "3" followed by the
            // message, and zero counts are shown too.
            activity.showToast("$it$insulinSyncSuccessMessage")
        }
    }

    launch {
        activity.smartDeviceViewModel.syncSuccessBgmReadingsSize.collect {
            // Only positive counts trigger a toast, and the count itself is not shown.
            if (it > 0) activity.showToast(glucoseSyncSuccessMessage)
        }
    }

    launch {
        activity.smartDeviceViewModel.errorToastMessage.collect {
            // A null value means there is no error to show.
            if (it != null) activity.showToast(it)
        }
    }
}
