/*
 * Provides Compose content for the health-device connection screen: a header lambda for a lazy
 * list item and a preview layout built from the screen's own row builders. The preview puts those
 * rows inside a scrolling toolbar column. Every click and navigation handler is empty, so the
 * layout renders with no state holder behind it.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.DeviceCardGroup
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.smartbgm.domain.model.HealthDeviceType
import com.meldano.shared_feature.health_device.ui.model.HealthDevice

/**
 * Typed as a LazyItemScope extension so it can be handed directly to a lazy list as item content.
 * The group title is resolved from resources on each composition.
 */
val connectedHealthDeviceHeaderItem: @Composable LazyItemScope.() -> Unit = { DeviceCardGroup(stringResource(id = R.string.connected_device)) }

val connectHealthDevicePreviewContent: @Composable () -> Unit = {
    AnimatedToolbarLazyColumn(modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        title = stringResource(R.string.connect_health_device),
        navigationButton = NavigationButton.Back,
        onNavigationClick = { }
    ) {
        // The order of the two builder calls sets the row order on screen, with the connection
        // entry above the connected-device rows.
        addHealthDeviceConnectionItem(
            healthDeviceType = HealthDeviceType.SMART_BGM,
            onClicked = { },
            hasExtraSlotCount = false,
        )
        // One SmartBgmInfo with two empty strings is enough to render a single connected-device
        // row.
        addConnectedHealthDeviceItem(
            devices = listOf(HealthDevice.SmartBgmInfo("CARESENS_N_PREMIER", "", "")),
            onClick = { })
    }
}
