/*
 * Returns the platform's base OS build value, typed as a nullable String.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.os.Build

object BulkDataManagerExternalSyntheticApiModelOutline3 {
    @JvmStatic
    fun m(): String? {
        return Build.VERSION.BASE_OS
    }
}
