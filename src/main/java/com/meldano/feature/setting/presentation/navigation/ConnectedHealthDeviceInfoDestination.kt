/*
 * Defines the connected device info route, which carries a HealthDevice as a URI-encoded JSON
 * query argument. It also provides helpers that register the screen, recording a page view first,
 * and that navigate to it by serializing the device into the placeholder.
 */
package com.meldano.feature.setting.presentation.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import com.meldano.common_ui.navigation.VCNavigationDestination
import com.meldano.common_ui.navigation.transition.animatedComposable
import com.meldano.feature.setting.presentation.screen.healthdevice.ConnectedHealthDeviceInfoScreen
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.shared_feature.health_device.ui.model.HealthDevice

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import timber.log.Timber

object ConnectedHealthDeviceInfoDestination : VCNavigationDestination {
    const val argHealthDeviceInfo = "healthDeviceInfo"

    override val route = "connected-health-device-info?$argHealthDeviceInfo={$argHealthDeviceInfo}"

    fun NavGraphBuilder.addConnectedHealthDeviceInfoDestination(
        popBackStackToConnectHealthDevice: () -> Unit,
    ) = animatedComposable(
        ConnectedHealthDeviceInfoDestination
    ) {
        TrackPageView(
            eventType = AnalyticsEventType.healthdevice_bgm_deviceinfo
        )

        ConnectedHealthDeviceInfoScreen(
            popBackStackToConnectHealthDevice = popBackStackToConnectHealthDevice
        )
    }

    fun NavController.navigateToConnectedHealthDeviceInfo(device: HealthDevice) {
        // runCatching catches any serialization failure, logs it, and skips navigation, so the
        // caller gets no error back.
        runCatching {
            Json.encodeToString(device)
        }
            .onFailure { Timber.e(it) }
            .onSuccess {
                // Uri.encode is needed because the JSON's quotes, braces and ampersands would
                // otherwise break query parsing of the route.
                navigate(ConnectedHealthDeviceInfoDestination.route.replace("{$argHealthDeviceInfo}", Uri.encode(it)))
            }
    }
}
