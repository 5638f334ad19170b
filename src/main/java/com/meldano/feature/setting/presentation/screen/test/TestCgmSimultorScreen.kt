/*
 * Renders the test CGM simulator settings page as a list under an animated toolbar with a back
 * button. The screen collects the simulator-enabled flow as State and passes that State object
 * into a private builder, which reads its value when the toggle item composes. Toggling calls the
 * view model setter, and a status-settings entry appears only when the view model reports a
 * connected test CGM.
 */
package com.meldano.feature.setting.presentation.screen.test

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.HorizontalDivider
import com.meldano.common_ui.composable.MenuItem
import com.meldano.common_ui.composable.SelectDataItem
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.feature.setting.presentation.viewmodel.test.TestCgmSimulatorViewModel

/**
 * Returns the list content as a lambda for AnimatedToolbarLazyColumn; connectedTestCgm is read
 * each time that lambda runs.
 */
private fun testCgmSimulatorItems(
    testCgmSimulatorViewModel: TestCgmSimulatorViewModel,
    isCgmSimulatorEnabled: State<Boolean>,
    navigateToTestCgmSetting: () -> Unit
): LazyListScope.() -> Unit = {
    item {
        // The title goes in as a resource id, while the description is resolved here, because
        // stringResource needs the composition this item block provides.
        SelectDataItem(
            modifier = Modifier.padding(16.dp),
            title = R.string.cgm_smiulator_title,
            description = stringResource(id = R.string.cgm_smiulator_desc),
            checked = isCgmSimulatorEnabled.value,
            onToggle = testCgmSimulatorViewModel::setCgmSimulator
        )
    }
    // Status settings are only reachable while a test CGM is connected
    if (testCgmSimulatorViewModel.connectedTestCgm) {
        // The divider is added only with the menu row, so a lone toggle has no trailing divider.
        item { HorizontalDivider() }
        item {
            MenuItem(
                title = "상태 설정",
                subInfoTextColor = VCTheme.colors.onSurface40,
                titleColor = VCTheme.colors.onSurface0,
                onClick = navigateToTestCgmSetting
            )
        }
    }
}

@Composable
fun TestCgmSimulatorScreen(
    popBack: () -> Unit,
    navigateCgmSetting: () -> Unit,
    viewModel: TestCgmSimulatorViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so the toggle keeps its last value
    // until collection resumes.
    val isCgmSimulatorEnabled = viewModel.isCgmSimulatorEnabled.collectAsStateWithLifecycle()
    AnimatedToolbarLazyColumn(
        modifier = Modifier.fillMaxSize(),
        listState = rememberLazyListState(),
        navigationButton = NavigationButton.Back,
        onNavigationClick = popBack,
        title = stringResource(id = R.string.cgm_smiulator_title),
        content = testCgmSimulatorItems(viewModel, isCgmSimulatorEnabled, navigateCgmSetting),
    )
}
