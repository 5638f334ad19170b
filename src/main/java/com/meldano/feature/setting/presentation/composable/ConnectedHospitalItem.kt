/*
 * Shows one connected hospital as a full-width row: a text column with the display name and the
 * registration text, and a small outline disconnect button that gives the same model back to the
 * caller.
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
import com.meldano.feature.setting.presentation.viewmodel.hospital.ConnectedHospitalUiModel

/**
 * Holds no state, so the caller owns the disconnect action and any confirmation or list update
 * that follows it.
 */
@Composable
internal fun ConnectedHospitalItem(
    hospitalInfo: ConnectedHospitalUiModel,
    onDisconnectHospital: (ConnectedHospitalUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = hospitalInfo.getHospitalName(),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body
            )
            Text(
                text = hospitalInfo.registeredAt,
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.caption1
            )
        }
        VCButton(
            text = stringResource(R.string.disconnect_hospital),
            modifier = Modifier,
            size = ButtonSize.Small,
            style = ButtonStyle.Outline,
            onClick = { onDisconnectHospital(hospitalInfo) }
        )
    }
}

private fun ConnectedHospitalUiModel.getHospitalName(): String {
    // A null, empty or all-whitespace number adds nothing: "City Clinic" with "4521" gives "City
    // Clinic (4521)", and with "  " gives "City Clinic".
    val patient = if (patientNumber.isNullOrBlank()) {
        ""
    } else {
        " ($patientNumber)"
    }
    return hospitalName + patient
}
