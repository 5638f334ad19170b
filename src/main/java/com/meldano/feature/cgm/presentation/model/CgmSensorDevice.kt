package com.meldano.feature.cgm.presentation.model

import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.cgm.presentation.navigation.ConnectCareSensCgmWarningsDestination
import com.meldano.feature.cgm.presentation.navigation.ConnectFendariaCgmWarningsDestination
import com.meldano.feature.cgm.presentation.navigation.SetTestCgmDestination
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

/**
 * The sensors the select screen offers. [route] is where choosing it leads (the first step of its
 * connection path); the name is the deviceType the complete screen reads back.
 */
enum class CgmSensorDevice(val route: String, val connectableDeviceInfoDeepLink: String) {
    CareSensAir(
        ConnectCareSensCgmWarningsDestination.route,
        WebViewUrl.CONNECTABLE_DEVICE_INFO_CARESENS_AIR.url.toInAppBrowserDeepLink() ?: ""
    ),
    FendariaG7(
        ConnectFendariaCgmWarningsDestination.route,
        WebViewUrl.CONNECTABLE_DEVICE_INFO_G7.url.toInAppBrowserDeepLink() ?: ""
    ),
    CustomSensor(SetTestCgmDestination.route, ""),
}
