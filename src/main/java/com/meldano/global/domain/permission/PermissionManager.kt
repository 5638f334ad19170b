/*
 * Checks and requests the permissions needed to connect a sensor. Companion vals map each
 * permission to its manifest string, or to null on API levels where it does not apply, and
 * isPermissionGranted skips those nulls. checkPermissionsToConnectSensor combines three things
 * into a one-value flow: the battery-optimization state from the injected use case, the sensor
 * permission list and the notification state.
 */
package com.meldano.global.domain.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PermissionManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val batteryOptimizations: IgnoringBatteryOptimizationsUseCase
) {

    companion object {
        const val accessCoarseLocationPermission = Manifest.permission.ACCESS_COARSE_LOCATION
        const val accessFineLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION
        const val cameraPermission = Manifest.permission.CAMERA

        const val recordAudioPermission = Manifest.permission.RECORD_AUDIO

        /**
         * This is null below API 33, where no runtime grant exists, so callers fall back to
         * whether notifications are enabled.
         */
        val notificationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.POST_NOTIFICATIONS
        } else {
            null
        }

        val stepCounterPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACTIVITY_RECOGNITION
        } else {
            null
        }

        val albumPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        val writeExternalStoragePermission =  if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } else {
            null
        }

        /**
         * This is non-null only on API 29 and 30. On other versions, filtering a list by it
         * compares against null and removes nothing.
         */
        val accessBackgroundLocationPermission = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) Manifest.permission.ACCESS_BACKGROUND_LOCATION
        else null

        val bluetoothScanPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN
        else null

        val bluetoothConnectPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_CONNECT
        else null

        /**
         * Returns true when the list has no non-null entries, so a list of nulls alone counts as
         * granted; otherwise every non-null entry must be granted. For example, listOf(null) gives
         * true.
         */
        fun isPermissionGranted(context: Context, permissions: List<String?>): Boolean =
            permissions.filterNotNull().isEmpty() || permissions.filterNotNull().all {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }

        fun isNotificationPermissionGranted(context: Context): Boolean {
            // On API 33 and above this checks the POST_NOTIFICATIONS grant; below that it reports
            // whether the user has notifications enabled for the app.
            return notificationPermission?.let { isPermissionGranted(context, listOf(it)) } ?: NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        /**
         * Granted already: onGranted. Else the runtime request goes to the launcher (its result
         * callback handles a refusal); below API 33 there is nothing to request, so disabled
         * notifications go to onPermissionDenied (the settings path).
         */
        fun requestNotificationPermission(
            context: Context,
            onPermissionDenied: () -> Unit,
            onGranted: () -> Unit,
            requestPermissionLauncher: ActivityResultLauncher<String>,
        ) {
            val permission = notificationPermission
            when {
                isNotificationPermissionGranted(context) -> onGranted()
                permission != null -> requestPermissionLauncher.launch(permission)
                else -> onPermissionDenied()
            }
        }

        /**
         * Reports whether the GPS provider is switched on, not a grant state. On API 31 and above
         * it returns true without asking.
         */
        fun isGpsPermissionGranted(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Android 12(API 31) 이상에서는 BLE 스캔 시 GPS 권한이 필수적이지 않습니다.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                true
            } else {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }
    }

    /**
     * 센서와 연결을 위해 필요한 권한(알림, 블루투스)들을 확인하는 함수
     *
     * @return 센서와 연결을 위해 필요한 권한들이 모두 허용되었는지 여부
     */
    fun checkPermissionsToConnectSensor(): Flow<Boolean> {
        // The Boolean is computed when this method is called, not when the flow is collected.
        return flowOf(
            (batteryOptimizations.isIgnoringBatteryOptimizations() && requiredPermissionGroupToConnectSensor.takeIf {
                !requiredPermissionGroupToConnectSensor.isNullOrEmpty()
            }?.any {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            } != true) && isNotificationPermissionGranted(context)
        )
    }
}
