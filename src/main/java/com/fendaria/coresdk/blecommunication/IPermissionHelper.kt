package com.fendaria.coresdk.blecommunication

import android.content.Context

/**
 * Helper wrapper to rely on for obtaining permissions.
 */
interface IPermissionHelper {
    /**
     * Used to determine if specific permission has been granted.
     * @param appContext: `Context` used to relay permission result
     * @param permission: Specific `permission` to look for.
     * @returns `true` if permission has been granted, `false` otherwise.
     */
    fun hasPermission(appContext: Context, permission: String): Boolean
    /**
     * Used to determine if bluetooth permissions have been granted.
     * @param appContext: `Context` used to relay permissions result
     * @returns `true` if the Bluetooth permissions have been granted. `false` otherwise.
     */
    fun hasBlePermissions(appContext: Context): Boolean
    /**
     * Used to determine if background location permissions have been granted.
     * @returns `true` if the permissions are granted; `false` otherwise.
     */
    fun hasBackgroundLocationPermission(appContext: Context): Boolean
}
