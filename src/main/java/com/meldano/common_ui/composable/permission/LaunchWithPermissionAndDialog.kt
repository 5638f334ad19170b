@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.meldano.common_ui.composable.permission

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.common_ui.R
import com.meldano.common_ui.util.getComponentActivity

@Composable
private fun SampleLaunchWithPermission() {
    val launchCameraWithPermission = launchCameraWithPermission {
        // 카메라 실행
    }

    // This holds the grant state seen at the last click, not the final result of the request.
    var result by remember { mutableStateOf(false) }

    Button(
        onClick = remember(launchCameraWithPermission) {
            { result = launchCameraWithPermission() }
        },
        content = {}
    )

}

/**
 * 카메라 및 앨범 접근을 위해 권한 요청 과정을 처리한 후 파라미터로 받은 `launch()` 함수를 실행하는 `() -> Boolean` 함수를 반환합니다 <br><br>
 *
 * 권한이 승인된 경우에만 `launch()` 가 실행되고 권한이 거부된 경우 권한 안내 다이얼로그를 제공합니다
 *
 * @param launch 카메라 및 앨범 실행을 위한 `() -> Unit` 함수
 *
 * @return 권한 승인 정보에 대한 `Boolean` 값을 반환하고, 권한이 승인되어 있으면 `launch()` 를 실행하는 함수를 반환합니다
 *
 */
@Composable
fun launchCameraAndAlbumWithPermission(launch: () -> Unit): () -> Boolean {
    // Images need READ_MEDIA_IMAGES from API 33 (TIRAMISU) on, and READ_EXTERNAL_STORAGE below it.
    val permissions = arrayOf(
        Manifest.permission.CAMERA,
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_MEDIA_IMAGES
            else -> Manifest.permission.READ_EXTERNAL_STORAGE
        },
    )
    // Indices 0 and 1 must stay in the same order as the permissions array above.
    val permissionDescriptions = arrayOf(
        PermissionWithGuideText(permissions[0], R.string.camera_permission_guide, R.string.camera_rationale_permission_guide),
        PermissionWithGuideText(permissions[1], R.string.album_permission_guide, R.string.album_rationale_permission_guide),
    )

    return launchWithMultiPermission(permissionDescriptions, launch)
}


/**
 * 카메라 접근을 위해 권한 요청 과정을 처리한 후 파라미터로 받은 `launchCamera()` 함수를 실행하는 `() -> Boolean` 함수를 반환합니다 <br><br>
 *
 * 권한이 승인된 경우에만 `launchCamera()` 가 실행되고 권한이 거부된 경우 권한 안내 다이얼로그를 제공합니다
 *
 * @param launchCamera 카메라 실행을 위한 `() -> Unit` 함수
 *
 * @return 권한 승인 정보에 대한 `Boolean` 값을 반환하고, 권한이 승인되어 있으면 `launchCamera()` 를 실행하는 함수를 반환합니다
 *
 */
@Composable
fun launchCameraWithPermission(launchCamera: () -> Unit): () -> Boolean {
    return launchWithPermission(
        permission = Manifest.permission.CAMERA,
        guideText = R.string.camera_permission_guide,
        rationaleText = R.string.camera_rationale_permission_guide,
        launch = launchCamera,
    )
}


/**
 * 리소스 및 미디어 접근을 위해 권한 요청 과정을 처리한 후 파라미터로 받은 `launch()` 함수를 실행하는 `() -> Boolean` 함수를 반환합니다 <br><br>
 *
 * 권한이 승인된 경우에만 `launch()` 가 실행되고 권한이 거부된 경우 권한 안내 다이얼로그를 제공합니다
 *
 * @param permissions 접근하려는 각각의 Permission 값과 그에 대한 권한 설정 안내 및 추가적인 권한 안내 다이얼로그의 안내 메시지를 설정하는 [PermissionWithGuideText] 의 배열
 *
 * @param launch 권한 확인 후 실행할 `() -> Unit` 함수
 *
 * @return 권한 승인 정보에 대한 `Boolean` 값을 반환하고, 권한이 승인되어 있으면 `launch()` 를 실행하는 함수를 반환합니다
 *
 */
@Composable
fun launchWithMultiPermission(
    permissions: Array<PermissionWithGuideText>,
    launch: () -> Unit,
): () -> Boolean {
    val componentActivity = LocalContext.current.getComponentActivity()

    var showPermissionLauncher by remember { mutableStateOf(true) }
    var showPermissionDialog by remember { mutableStateOf<PermissionWithGuideText?>(null) }
    var showPermissionRationaleDialog by remember { mutableStateOf<PermissionWithGuideText?>(null) }

    // The state is built from the same permission list that the launcher requests, so
    // allPermissionsGranted matches what is asked for.
    val multiplePermissionsState = rememberMultiplePermissionsState(permissions.map { it.permission })

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { isPermissionsGranted ->
        when (isPermissionsGranted.any { !it.value }) {
            true -> {
                // Only the first denied permission in the result map gets a dialog. Any others are
                // reported on a later attempt.
                val deniedPermission = isPermissionsGranted.filterValues { !it }.keys.first()
                // A null activity counts as false here. After a denial, false usually means the
                // system will not show its prompt again, so only the alert is shown, with no way
                // to re-request. True leads to the dialog whose confirm button requests again.
                when (componentActivity?.shouldShowRequestPermissionRationale(deniedPermission) == true) {
                    // 추가적인 권한 안내 다이얼로그 출력 : shouldShowRequestPermissionRationale false
                    false -> showPermissionRationaleDialog = permissions.firstOrNull { it.permission == deniedPermission }

                    // 권한 설정 안내 다이얼로그 출력 : shouldShowRequestPermissionRationale true
                    true -> showPermissionDialog = permissions.firstOrNull { it.permission == deniedPermission }
                }
            }

            false -> {
                if (isPermissionsGranted.isNotEmpty()) launch()
            }
        }
    }

    // A non-null value shows the dialog for that permission, and null hides it.
    showPermissionDialog?.let { permission ->
        PermissionDialog(
            text = permission.confirmText,
            onConfirm = {
                requestPermission(permissionLauncher, permissions)
            },
            onDismissRequest = remember {
                {
                    showPermissionDialog = null
                    showPermissionLauncher = true
                }
            },
        )
    }

    // Dismissing only clears the alert. No new request is made from here.
    showPermissionRationaleDialog?.let { permission ->
        PermissionAlertDialog(
            text = permission.rationaleText,
            onDismissRequest = remember {
                {
                    showPermissionRationaleDialog = null
                }
            },
        )
    }

    return {
        // This is the status at click time. When it is false, the request is started and launch()
        // runs later from the result callback, not from this call.
        multiplePermissionsState.allPermissionsGranted
            .also { isPermissionGranted ->
                when (isPermissionGranted) {
                    true -> launch()
                    false -> requestPermission(permissionLauncher, permissions)
                }
            }
    }
}


/**
 * 리소스 및 미디어 접근을 위해 권한 요청 과정을 처리한 후 파라미터로 받은 `launch()` 함수를 실행하는 `() -> Boolean` 함수를 반환합니다 <br><br>
 *
 * 권한이 승인된 경우에만 `launch()` 가 실행되고 권한이 거부된 경우 권한 안내 다이얼로그를 제공합니다
 *
 * @param permission 접근하려는 Permission 값 [String]
 *
 * @param guideText 권한 설정 안내 다이얼로그의 안내 메시지를 설정하는 [StringRes]
 *
 * @param rationaleText 추가적인 권한 안내 다이얼로그의 안내 메시지를 설정하는 [StringRes]
 *
 * @param launch 권한 확인 후 실행할 `() -> Unit` 함수
 *
 * @return 권한 승인 정보에 대한 `Boolean` 값을 반환하고, 권한이 승인되어 있으면 `launch()` 를 실행하는 함수를 반환합니다
 *
 */
@Composable
fun launchWithPermission(
    permission: String,
    @StringRes guideText: Int,
    @StringRes rationaleText: Int,
    launch: () -> Unit,
): () -> Boolean {
    val componentActivity = LocalContext.current.getComponentActivity()

    var showPermissionLauncher by remember { mutableStateOf(true) }
    var showPermissionDialog by remember { mutableStateOf(false) }
    var showPermissionRationaleDialog by remember { mutableStateOf(false) }

    val permissionState = rememberPermissionState(permission)
    val permissionLauncher = permissionLauncher { isGranted ->
        when (isGranted) {
            true -> launch()
            // A null activity gives false, so the rationale alert is shown instead of the
            // re-request dialog.
            false -> when (componentActivity?.shouldShowRequestPermissionRationale(permission) == true) {
                // 추가적인 권한 안내 다이얼로그 출력
                false -> showPermissionRationaleDialog = true

                // Permission 의 이름을 입력받아 해당 기능을 수행하기 위한 Permission 이라 안내하는 다이얼로그 출력
                true -> showPermissionDialog = true
            }
        }
    }

    // Each flag is set only by the launcher callback and cleared only by the dialog's onDismiss.
    if (showPermissionDialog) {
        PermissionDialog(
            text = guideText,
            onConfirm = { requestPermission(permissionLauncher, permission) },
            onDismissRequest = remember {
                {
                    showPermissionDialog = false
                    showPermissionLauncher = true
                }
            },
        )
    }

    if (showPermissionRationaleDialog) {
        PermissionAlertDialog(
            text = rationaleText,
            onDismissRequest = remember { { showPermissionRationaleDialog = false } },
        )
    }

    return {
        // The returned value is the status before any request. A false here does not mean the user
        // refused.
        permissionState.status.isGranted.also { isPermissionGranted ->
            when (isPermissionGranted) {
                true -> launch()
                false -> requestPermission(permissionLauncher, permission)
            }
        }
    }
}

/**
 * This overload matches the multi-permission launcher. Its array keeps the order of the
 * PermissionWithGuideText entries.
 */
private fun requestPermission(
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    permissions: Array<PermissionWithGuideText>,
) {
    launcher.launch(permissions.map { it.permission }.toTypedArray())
}

/**
 * This overload matches the single-permission launcher.
 */
private fun requestPermission(launcher: ManagedActivityResultLauncher<String, Boolean>, permission: String) {
    launcher.launch(permission)
}
