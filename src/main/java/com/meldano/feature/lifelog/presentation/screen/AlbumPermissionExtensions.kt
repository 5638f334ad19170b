/*
 * Requests the album permission and reacts to the user's answer. The launcher returned by
 * registerForAlbumPermissionResult passes the result to one of three branches. A grant runs
 * onPermissionGranted. A denial while the rationale state holds shows a dialog whose confirm
 * button runs checkPermission. Any other denial shows a dialog that opens the app settings.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.app.Activity

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.permission.isRationalePermissionState
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.global.domain.permission.PermissionManager

/**
 * Activity Result API rules require this registration before the activity reaches STARTED. The
 * returned launcher takes the permission string to request.
 */
fun ComponentActivity.registerForAlbumPermissionResult(
    onPermissionGranted: () -> Unit,
    checkPermission: () -> Unit,
): ActivityResultLauncher<String> {
    return registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        when {
            isGranted -> {
                onPermissionGranted()
            }

            // Only this branch offers a new in-app request, through checkPermission. The else
            // branch can only point the user to the system settings.
            isAlbumPermissionRationaleState() ->
                showAlbumPermissionDialog(onConfirm = checkPermission)

            else ->
                showAlbumPermissionRationaleDialog()
        }
    }
}

private fun Activity.isAlbumPermissionRationaleState(): Boolean {
    return isRationalePermissionState(PermissionManager.albumPermission)
}

private fun Activity.showAlbumPermissionDialog(
    onConfirm: () -> Unit,
) {
    AlertDialog.Builder(this, R.style.Theme_AlertDialog)
        .setMessage(R.string.album_permission_guide)
        .setPositiveButton(R.string.grant) { _, _ -> onConfirm() }
        .setNegativeButton(R.string.deny) { _, _ -> }
        .show()
}

private fun Activity.showAlbumPermissionRationaleDialog() {
    AlertDialog.Builder(this, R.style.Theme_AlertDialog)
        .setMessage(R.string.album_rationale_permission_guide)
        .setPositiveButton(R.string.setting) { _, _ -> openAppSettings() }
        .setNegativeButton(R.string.cancel) { _, _ -> }
        .show()
}
