/*
 * Shows a test screen for choosing a simulated sensor status and whether calibration succeeds, and
 * saves both to the view model only when the user confirms. Both choices are copied from the view
 * model into local state on first composition and edited there. Confirm pushes them back in a
 * single call and then leaves the screen, while Back leaves without saving. The status options
 * come from a flow that the screen observes.
 */
package com.meldano.feature.setting.presentation.screen.test

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedDropDownState
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.composable.VCOutlineDropDownPicker
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.feature.setting.presentation.viewmodel.test.TestCgmSimulatorViewModel

/**
 * Cancelling is just leaving without calling setCgmSetting, since edits never touch the view model
 * before Confirm.
 */
@Composable
fun TestCgmSettingScreen(popBack: () -> Unit, viewModel: TestCgmSimulatorViewModel = hiltViewModel()) {
    // Collected with the lifecycle, so the option list only updates while the screen is at least
    // started.
    val selectableStatusList = viewModel.selectableStatusList.collectAsStateWithLifecycle()
    // A snapshot taken once, so later view model status changes do not overwrite a choice the user
    // has already made on this screen.
    val selectedStatus = remember { mutableStateOf(viewModel.status.value) }
    // Also a one-time snapshot: the toggle edits only this copy until Confirm.
    val enabledCalibration = remember { mutableStateOf(viewModel.enabledCalibration.value) }

    FloatingTransparentGradientBackgroundLayout(floatingContent = {
        VCButton(stringResource(R.string.confirm), Modifier.fillMaxWidth(), size = ButtonSize.Large, style = ButtonStyle.Filled) {

            // Both values are written together, so the view model never holds a new status paired
            // with an old calibration flag.
            viewModel.setCgmSetting(selectedStatus.value, enabledCalibration.value)

            // Runs after saving, so navigation happens only once the setting is committed.
            popBack()
        }
    }, content = {

        AnimatedToolbarLazyColumn(
            Modifier.fillMaxSize(),
            rememberLazyListState(),
            navigationButton = NavigationButton.Back,
            onNavigationClick = popBack,
            title = "테스트 센서 상태 설정",
        ) {
            // Not remembered: lives as long as this list content lambda instance
            var animatedTypeDropDownState = mutableStateOf(AnimatedDropDownState.COLLAPSE)

            item {
}

            item {
                // The single-element selectedItems list makes the picker mark exactly the current
                // local choice. Each option is labelled by its name.
                VCOutlineDropDownPicker(
                    Modifier.padding(16.dp),
                    categoryText = "",
                    defaultTitle = "유형",
                    items = selectableStatusList.value,
                    selectedItems = listOf(selectedStatus.value),
                    getItemText = { it.name },
                    dropDownState = animatedTypeDropDownState.value,
                    onClickToExpand = {
                        animatedTypeDropDownState.value =
                            if (animatedTypeDropDownState.value == AnimatedDropDownState.COLLAPSE) {
                                // Only a collapsed picker opens.
                                AnimatedDropDownState.EXPAND
                            } else {
                                // Any state other than COLLAPSE closes.
                                AnimatedDropDownState.COLLAPSE
                            }
                    },
                    onClickItem = {
                        animatedTypeDropDownState.value = AnimatedDropDownState.COLLAPSE
                        selectedStatus.value = it
                    })
            }

            item {
}
            item {
                SelectDataItem(
                    Modifier.padding(16.dp),
                    title = R.string.test_sensor_calibration_enabled,
                    "성공(ON) / 실패(OFF)",
                    enabledCalibration.value,
                    {
                        // Updates only the local copy.
                        enabledCalibration.value = it
                    }
                )
            }
            item {
                // The height is the value passed to the enclosing AnimatedToolbarLazyColumn
                // content lambda, used here as a trailing gap after the last item.
                Spacer(Modifier.height(it))
            }
        }
    })
}
