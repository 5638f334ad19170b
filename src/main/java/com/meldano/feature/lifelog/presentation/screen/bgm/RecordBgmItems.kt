/*
 * Composable rows of the blood glucose record form: a memo field bound to a MutableState, a
 * tappable row that opens device connection, and a calibration switch driven by the UI model. Each
 * row begins with a 16dp Spacer, which gives it a gap above when it is placed in a vertical
 * layout.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MemoTextField
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel

/**
 * Memo field of the BGM record list; typing replaces the memo through MemoChange.
 */
@Composable
internal fun RecordBgmMemoItem(focusRequester: FocusRequester, memoState: MutableState<String>) {
    Spacer(modifier = Modifier.height(16.dp))
    // Reading memoState.value here makes the field recompose whenever the state holding the memo
    // changes.
    MemoTextField(
        memo = memoState.value,
        modifier = Modifier.padding(horizontal = 16.dp),
        focusRequester = focusRequester,
        onMemoChange = MemoChange(memoState),
    )
}

/**
 * Row that opens the glucose-meter connection screen.
 */
@Composable
internal fun ConnectHealthDeviceItem(navigateToConnectHealthDevice: () -> Unit) {
    Spacer(modifier = Modifier.height(16.dp))
    // singleClickable comes before padding, so the touch area spans the full width and includes
    // the 12dp vertical padding.
    Text(
        text = stringResource(id = R.string.connect_health_device),
        style = VCTheme.typo.bodyB,
        color = VCTheme.colors.primary,
        modifier = Modifier
            .fillMaxWidth()
            .singleClickable { navigateToConnectHealthDevice() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/**
 * CGM calibration toggle; the view model ignores a change the sensor cannot take.
 */
@Composable
internal fun CalibrationToggleItem(uiState: RecordBgmUiModel, onCheckedChange: (Boolean) -> Unit) {
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the leftover width, which pushes the switch to the row's
        // end.
        Text(
            text = stringResource(id = R.string.calibration),
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface0,
            modifier = Modifier.weight(1f),
        )
        // The switch does not flip itself. It redraws only when uiState.calibrationToggleOn
        // changes after onCheckedChange.
        Switch(checked = uiState.calibrationToggleOn, onCheckedChange = onCheckedChange)
    }
}
