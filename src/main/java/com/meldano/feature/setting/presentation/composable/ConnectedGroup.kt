/*
 * Shows one connected group as a row, with its name and registration text stacked on the left and
 * a small outline button on the right that passes the same state object back through the
 * disconnect callback.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.setting.presentation.viewmodel.group.ConnectedGroupUiState

@Composable
fun ConnectedGroup(
    groupInfo: ConnectedGroupUiState,
    onDisconnectGroup: (ConnectedGroupUiState) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The caller's modifier comes before fillMaxWidth and the 16 dp padding, so anything it adds
    // sits outside them.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Weight 1f gives this column the width left after the button is measured, so the button
        // keeps its own size at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier,
                text = groupInfo.groupName,
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body
            )
            // registeredAt is shown as given, with no formatting here.
            Text(
                modifier = Modifier,
                text = groupInfo.registeredAt,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.caption1
            )
        }
        // The click passes the whole groupInfo, so the caller picks which field identifies the
        // group.
        VCButton(
            text = stringResource(id = R.string.disconnect_hospital),
            modifier = Modifier,
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            onClick = { onDisconnectGroup(groupInfo) }
        )
    }
}
