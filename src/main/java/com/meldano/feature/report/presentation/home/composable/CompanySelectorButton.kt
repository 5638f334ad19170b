/*
 * Shows the selected company as a label and, when devices holds more than one entry, lets a tap
 * open a SelectorModal listing them. Applying a choice calls changeDevice with that entry's title.
 * Whether the modal is open is local remembered state, so it resets if this composable leaves
 * composition.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.util.composable.conditional

@Composable
fun CompanySelectorButton(
    selectedCompany: String,
    devices: List<String>,
    changeDevice: (String) -> Unit,
) {
    // Local flag for the modal: only the row's click sets it true, and only the modal's dismiss
    // callback sets it false.
    var showCompanySelector by remember { mutableStateOf(false) }
    // With zero or one device there is nothing to switch to, so the row gets no click handler and
    // no arrow; a list of size 1 gives false here.
    val isEnabled = devices.size > 1

    Row(
        modifier = Modifier.conditional(isEnabled) {
            singleClickable {
                showCompanySelector = true
            }
        },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = selectedCompany,
            style = VCTheme.typo.footnote.copy(
                color = VCTheme.colors.onSurface40,
            ),
        )

        // The arrow shows under the same condition as the click handler, so it appears only when
        // the row can actually be tapped.
        if (isEnabled) {
            Image(
                painter = painterResource(R.drawable.ic_16_arr_open),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Bottom),
                colorFilter = ColorFilter.tint(VCTheme.colors.onSurface40),
            )
        }
    }

    if (showCompanySelector) {
        SelectorModal(
            title = stringResource(R.string.sensor_company_selector_title),
            description = stringResource(R.string.sensor_company_selector_description),
            items = devices.map {
                SelectorItem(
                    title = it,
                    isSelected = it == selectedCompany,
                )
            },
            negative = stringResource(R.string.cancel),
            dismiss = { showCompanySelector = false },
            positiveAction = { changeDevice(it.title) },
            positive = stringResource(R.string.apply),
        )
    }
}
