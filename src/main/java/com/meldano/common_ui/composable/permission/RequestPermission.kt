package com.meldano.common_ui.composable.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun RequestPermission(
    permissions: Array<String>,
    onGrantedChange: (Boolean) -> Unit // 동의 후 상태가 변경되었을 때 호출
) {
    val multiplePermissionResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionMap -> onGrantedChange(permissionMap.isNotEmpty() && !permissionMap.values.any { granted -> !granted }) }

    // Runs once when entering the composition, so the request is launched only once.
    LaunchedEffect(Unit) { multiplePermissionResultLauncher.launch(permissions) }
}
