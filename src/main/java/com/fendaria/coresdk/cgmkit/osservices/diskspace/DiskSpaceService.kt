package com.fendaria.coresdk.cgmkit.osservices.diskspace

import android.content.Context
import android.os.StatFs
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger

// Missing from the first commit: written from its callers (CgmOrchestrator builds it from the CgmConfig's
// DiskSpaceConfig; the secure export reads the free space; the free-space collector asks for a new measure).
/** Measures the free space of the app's storage against [config]'s thresholds. */
class DiskSpaceService(
    private val context: Context,
    private val config: DiskSpaceConfig,
    private val developerLogger: IDeveloperLogger
) : IDiskSpaceService, IDiskSpaceProvider {

    override val freeDiskSpaceInMB: Long
        get() = StatFs(context.filesDir.path).availableBytes / (1024 * 1024)

    override fun calculateFreeSpace() {
        val free = freeDiskSpaceInMB
        when {
            free < config.criticalThresholdInMB -> developerLogger.e(TAG, free.toString())
            free < config.lowThresholdInMB -> developerLogger.w(TAG, free.toString())
        }
    }

    private companion object {
        const val TAG = ""
    }
}
