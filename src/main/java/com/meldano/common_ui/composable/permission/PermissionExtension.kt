/*
 * Adds per-permission helpers to an Accompanist MultiplePermissionsState. Each helper finds its
 * entry with an exact string match through firstOrNull. If the permission is null or not in the
 * set, the helper returns false or does nothing.
 */
package com.meldano.common_ui.composable.permission

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import timber.log.Timber

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.isGranted(permission: String?): Boolean {
    // When all permissions are granted, this returns true even for a null permission or one
    // outside the set.
    if (allPermissionsGranted) return true
    return permissions
        .firstOrNull { it.permission == permission }
        ?.status
        ?.isGranted ?: false
}

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.launchPermissionRequest(permission: String?) {
    val state = permissions.firstOrNull { it.permission == permission }
    Timber.tag("jd.doe").d("perm: ${state?.permission}, state: ${state?.status}")
    state?.launchPermissionRequest()
}

@OptIn(ExperimentalPermissionsApi::class)
fun MultiplePermissionsState.shouldShowRationale(permission: String?): Boolean =
    permissions
        .firstOrNull { it.permission == permission }
        ?.status
        ?.shouldShowRationale ?: false
