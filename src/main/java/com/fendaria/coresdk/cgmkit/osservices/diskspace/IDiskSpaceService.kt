package com.fendaria.coresdk.cgmkit.osservices.diskspace

// Missing from the first commit: written from their callers (G7Core/G6Core expose the service, the free-space
// collector asks it to recalculate; the secure export checks the free space before writing).
/** Watches the free disk space against DiskSpaceConfig's thresholds. */
interface IDiskSpaceService {
    /** Measures the free space again (and updates the disk space warnings). */
    fun calculateFreeSpace()
}

/** Reports the free disk space. */
interface IDiskSpaceProvider {
    val freeDiskSpaceInMB: Long
}
