/*
 * Holds Health Connect status for a settings screen and forwards permission and settings actions
 * to the accessibility use case. checkStatus is suspend, so the caller supplies the coroutine; it
 * fills the three read-only flows. Until it runs, they keep their defaults of not supported, not
 * granted and not installed. Permission requests use the contract from
 * requestPermissionsActivityContract, which the caller registers; the resulting launcher is then
 * passed back to launchAllPermissionsActivity.
 */
package com.meldano.feature.setting.presentation.viewmodel

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.ViewModel
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAccessibilityUseCase
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectApps
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAvailability
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class HealthConnectViewModel @Inject constructor(
    private val accessibilityUseCase: HealthConnectAccessibilityUseCase,
) : ViewModel() {
    private val _availability = MutableStateFlow(HealthConnectAvailability.NOT_SUPPORTED)
    val availability = _availability.asStateFlow()

    private val _isAllGranted = MutableStateFlow(false)
    val isAllGranted = _isAllGranted.asStateFlow()

    private val _isInstalledSamsungHealth = MutableStateFlow(false)
    val isInstalledSamsungHealth = _isInstalledSamsungHealth.asStateFlow()

    /**
     * The three flows are updated one after another, so a collector may briefly see a new
     * availability next to the previous permission and install values.
     */
    suspend fun checkStatus() {
        _availability.value = accessibilityUseCase.getAvailability()
        _isAllGranted.value = accessibilityUseCase.hasAllPermissions()
        _isInstalledSamsungHealth.value =
            accessibilityUseCase.checkInstalledWithPackageName(HealthConnectApps.SamsungHealth.packageName)
    }

    fun launchAllPermissionsActivity(launcher: ActivityResultLauncher<Set<String>>) {
        accessibilityUseCase.launchAllPermissionsActivity(launcher)
    }

    fun requestPermissionsActivityContract(): ActivityResultContract<Set<String>, Set<String>> {
        return accessibilityUseCase.requestPermissionsActivityContract()
    }

    fun startHealthConnectSettings() {
        accessibilityUseCase.startHealthConnectSettings()
    }

    fun startMarketIntent(packageName: String) {
        accessibilityUseCase.startMarketIntent(packageName)
    }
}
