/*
 * Wraps Activity Result API launchers in composables that turn each result into a Boolean for a
 * callback, plus Activity helpers to check rationale and open app settings. Callers create a
 * launcher during composition and launch it later from an event. For the multi-permission
 * launchers, true means the result map is non-empty and every entry is granted.
 */
package com.meldano.common_ui.composable.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.app.ActivityCompat
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType

@Composable
fun multiplePermissionsLauncher(
    onPermissionsResult: ((Boolean) -> Unit)? = null
) = rememberLauncherForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
) { isPermissionsGranted ->
    val allPermissionsGranted =
        isPermissionsGranted.isNotEmpty() && isPermissionsGranted.values.all { it }

    // An empty result map, as on an interrupted request, gives false here. Without the isNotEmpty
    // check, all {} would return true for it.
    onPermissionsResult?.invoke(allPermissionsGranted)
}

/* 블루투스 접근 권한 */
@Composable
fun bluetoothPermissionsLauncher(
    onLocationPermissionsResult: ((Boolean) -> Unit)? = null,
    onNearbyPermissionsResult: ((Boolean) -> Unit)? = null
) = rememberLauncherForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
) { permissions ->
    val allPermissionsGranted = permissions.isNotEmpty() && permissions.values.all { it }

    // On Android 12 (S) and later, the result goes only to the nearby callback. On older versions
    // it goes only to the location callback, so exactly one of them runs with the same Boolean.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        onNearbyPermissionsResult?.invoke(allPermissionsGranted)
    } else {
        onLocationPermissionsResult?.invoke(allPermissionsGranted)
    }
}

@Composable
fun activityResultLauncher(
    onActivityResult: (Boolean) -> Unit
) = rememberLauncherForActivityResult(
    ActivityResultContracts.StartActivityForResult()
) {
    // Only RESULT_OK maps to true. RESULT_CANCELED and any custom result code give false.
    onActivityResult(it.resultCode == Activity.RESULT_OK)
}

/* 단일 권한 요청 */
@Composable
fun permissionLauncher(
    onPermissionResult: ((Boolean) -> Unit)? = null
) = rememberLauncherForActivityResult(
    ActivityResultContracts.RequestPermission()
) {
    // The granted flag is passed through unchanged. If the callback is null, the result is
    // dropped.
    onPermissionResult?.invoke(it)
}

/* 거절권한 확인 */
fun Activity.isRationalePermissionState(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/* 권한 설정 화면 이동 */
@SuppressLint("QueryPermissionsNeeded")
fun Activity.openAppSettings() {
    // The package-scheme URI built from this app's own packageName points the system details
    // screen at this app.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        data = Uri.fromParts("package", packageName, null)
    }

    // resolveActivity returns null when nothing can handle the intent. In that case nothing starts
    // and a debug analytics event is logged, rather than startActivity throwing
    // ActivityNotFoundException.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        trackForEventType(AnalyticsEventType.debug_open_app_setting)
    }
}
