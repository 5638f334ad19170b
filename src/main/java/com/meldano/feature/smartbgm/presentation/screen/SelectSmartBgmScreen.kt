/*
 * Shows a list with a collapsing toolbar: a subtitle header, then one selectable row per
 * SmartBgmType entry. A row is drawn as selected when its enum name equals the string held by
 * SelectSmartBgmViewModel. Tapping a row stores that name in the view model, passes it to the
 * navigation callback and logs an analytics event. The selection is Compose state, so storing a
 * new name recomposes the rows and moves the highlight.
 */
package com.meldano.feature.smartbgm.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.smartbgm.presentation.composable.SmartBgmItem
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackForEventType
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType

/**
 * Renders the screen with no-op callbacks, but the view model still comes from hiltViewModel().
 */
@Preview
@Composable
private fun SelectSmartBgmPreview() {
    VirtualCareTheme {
        SelectSmartBgmScreen(
            popBack = {},
            navigateToConnectSmartBgm = {},
        )
    }
}

@Composable
fun SelectSmartBgmScreen(
    popBack: () -> Unit,
    navigateToConnectSmartBgm: (String) -> Unit,
    viewModel: SelectSmartBgmViewModel = hiltViewModel(),
) {
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        rememberLazyListState(),
        title = stringResource(R.string.select_bluetooth_bgm_title),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
    ) {
        item(content = SelectSmartBgmScreenComposables.subtitleHeader)
        // Selection is compared by enum name, so an entry is highlighted only when the stored
        // string is exactly its name.
        items(SmartBgmType.entries) { type ->
            val isSelected = viewModel.selectedSmartBgm == type.name

            // The lambda is keyed only on the view model and the callback, so it does not depend
            // on the row's type. Its own parameter shadows the row's type, so it acts on whatever
            // name SmartBgmItem passes in.
            val onSelectedSmartBgm: (String) -> Unit =
                remember(viewModel, navigateToConnectSmartBgm) {
                    { type ->
                        viewModel.updateSelectedSmartBgm(type)
                        // The name is stored before navigating, and the event is logged last.
                        navigateToConnectSmartBgm(type)

                        // The device property maps the two known names to lowercase identifiers,
                        // and any other name sends an empty value.
                        trackForEventType(
                            eventType = AnalyticsEventType.healthdevice_bgm_select,
                            properties =
                                mapOf(
                                    "device" to
                                        when (type) {
                                            "CARESENS_N_PREMIER" -> "caresensnpremier"
                                            "CARESENS_DUAL" -> "caresensdual"
                                            else -> ""
                                        },
                                ),
                        )
                    }
                }

            SmartBgmItem(
                smartBgmType = type,
                isSelected = isSelected,
                onSelect = onSelectedSmartBgm,
            )
            // A 16 dp gap follows every row, including the last one.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
