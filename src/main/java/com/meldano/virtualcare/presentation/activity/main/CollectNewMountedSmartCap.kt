/*
 * Toasts each newly mounted smart cap as it arrives, showing its type name and default drug name,
 * but skips caps whose mountingId is 1.
 */
package com.meldano.virtualcare.presentation.activity.main

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.pasta.R

/**
 * Suspends for as long as the collection runs, so the caller should launch it in its own
 * coroutine.
 */
suspend fun collectNewMountedSmartCap(activity: MainActivity) {
    activity.smartDeviceViewModel.newMountedSmartCap.collect { it: SmartCap ->
        if (it.mountingInfo.mountingId == 1) return@collect
        val msg = activity.getString(R.string.new_mounted_message, it.type.name, it.defaultDrug.simpleName)
        activity.showToast(msg)
    }
}
