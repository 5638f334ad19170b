/*
 * Checks whether Health Connect can be used on the device and whether this app holds its read
 * permissions, and opens the permission, settings and store screens. getAvailability turns the SDK
 * status into a HealthConnectAvailability and looks at granted permissions only when the SDK is
 * available. hasPermissions calls getAvailability first, so it queries permissions only when
 * Health Connect counts as installed. Screens are started from the application context, which is
 * why they set FLAG_ACTIVITY_NEW_TASK.
 */
package com.meldano.shared_feature.health_connect.domain.usecase

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.WeightRecord

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * HealthConnect 접근 권한 및 설치 여부를 체크 하는 유스케이스
 */
class HealthConnectAccessibilityUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Lazy, so the client is created only on the first permission query, which runs only after the
     * SDK has reported itself available.
     */
    private val healthConnectClient by lazy { HealthConnectClient.getOrCreate(context) }

    // 읽어야할 권한 리스트
    private val allPermissions: Set<String> = setOf(
        HealthPermission.getReadPermission(ExerciseSessionRecord::class),
        HealthPermission.getReadPermission(TotalCaloriesBurnedRecord::class),
        HealthPermission.getReadPermission(HeartRateRecord::class),
        HealthPermission.getReadPermission(SleepSessionRecord::class),
        HealthPermission.getReadPermission(WeightRecord::class),
    )

    /**
     * 권한있는지 체크하는 메서드
     */
    private suspend fun hasAnyPermissions(): Boolean = healthConnectClient.permissionController.getGrantedPermissions().isNotEmpty()

    /**
     * Returns false for NOT_INSTALLED or NOT_SUPPORTED without calling the client. Otherwise it
     * returns true only when every requested permission is granted, so an empty set gives true.
     * Granted permissions are fetched twice: once inside getAvailability and once here.
     */
    private suspend fun hasPermissions(permissions: Set<String>): Boolean {
        if (!getAvailability().isInstalled) return false
        val grantedPermissions = healthConnectClient.permissionController.getGrantedPermissions()
        return grantedPermissions.containsAll(permissions)
    }

    /**
     * 패키지 이름으로 해당 앱이 설치되어있는지 체크하는 메서드
     * @param packageName 패키지 명
     */
    fun checkInstalledWithPackageName(packageName: String) = context.packageManager.getLaunchIntentForPackage(packageName) != null

    /**
     * Health Connect 인스톨 상태와 유저의 액세스 권한 체크 하는 유스케이스
     */
    suspend fun getAvailability(): HealthConnectAvailability =
        when (HealthConnectClient.getSdkStatus(context)) {
            // A provider that needs an update counts as not installed, so isInstalled is false and
            // disconnected is true.
            HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED ->
                HealthConnectAvailability.NOT_INSTALLED

            // Any single granted permission gives CONNECTED. For example, a grant for weight reads
            // alone is enough, even though hasAllPermissions would still be false.
            HealthConnectClient.SDK_AVAILABLE ->
                if (hasAnyPermissions()) HealthConnectAvailability.CONNECTED
                else HealthConnectAvailability.REQUIRED_PERMISSION

            else ->
                HealthConnectAvailability.NOT_SUPPORTED
        }

    suspend fun hasAllPermissions() = hasPermissions(allPermissions)
    /**
     * Wraps the single permission in a set so it goes through the same install check.
     */
    suspend fun hasPermission(permission: String) = hasPermissions(setOf(permission))

    /**
     * Requests the same five read permissions that hasAllPermissions checks.
     */
    fun launchAllPermissionsActivity(launcher: ActivityResultLauncher<Set<String>>) = launcher.launch(allPermissions)

    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> =
        PermissionController.createRequestPermissionResultContract()

    fun startHealthConnectSettings() {
        // The new-task flag is needed because this context is not an activity.
        val intent = Intent(HealthConnectClient.ACTION_HEALTH_CONNECT_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    /**
     * 스마트폰에서 해당 패키지를 설치하는 인텐트를 생성하여 실행하는 메서드
     * @param packageName 설치할 패키지이름
     */
    fun startMarketIntent(packageName: String) {
        // The market scheme opens the store listing for the given package.
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // If no app can handle the market URI, nothing is started and no error is raised.
        if (marketIntent.resolveActivity(context.packageManager) != null)
            ContextCompat.startActivity(context, marketIntent, null)
    }
}
