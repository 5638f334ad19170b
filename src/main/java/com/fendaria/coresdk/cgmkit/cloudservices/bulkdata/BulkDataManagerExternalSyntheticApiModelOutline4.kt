/*
 * Looks up a system service by its class, returning null when the class names no supported
 * service.
 */
package com.fendaria.coresdk.cgmkit.cloudservices.bulkdata

import android.content.Context

object BulkDataManagerExternalSyntheticApiModelOutline4 {
    @JvmStatic
    fun m(context: Context, cls: Class<*>): Any? {
        return context.getSystemService(cls)
    }
}
