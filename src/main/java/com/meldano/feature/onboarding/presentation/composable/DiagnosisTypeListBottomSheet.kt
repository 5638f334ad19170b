/*
 * Shows a modal bottom sheet listing diagnosis types as a scrollable list, highlighting the entry
 * equal to the given selection. It keeps no selection state of its own: a tap only reports the
 * item through onItemSelected, so the caller must pass the new selectedItem back in for the
 * highlight to move.
 */
package com.meldano.feature.onboarding.presentation.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R as CR
import com.meldano.common_ui.composable.bottomsheet.BottomSheetListItem
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.onboarding.presentation.model.DiagnosisType

@Composable
fun DiagnosisTypeListBottomSheet(
    selectedItem: DiagnosisType?,
    items: List<DiagnosisType>,
    modifier: Modifier = Modifier,
    onItemSelected: (DiagnosisType) -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // Dismissal goes straight to the caller, and the sheet title comes from a shared string
    // resource.
    BottomSheetModal(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        title = stringResource(CR.string.category)
    ) {
        // Scrolls so that lists taller than the sheet stay reachable.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp)
        ) {
            items.forEach { item ->
                key(item.type) {
                    // A null selectedItem highlights no row; otherwise rows match by equality, and
                    // each row's tap hands back that exact item.
                    BottomSheetListItem(
                        item = item.displayName,
                        isSelected = selectedItem == item,
                        onItemSelected = {
                            onItemSelected(item)
                        },
                        description = item.byHospital
                    )
                }

            }
        }
    }
}

@Composable
@Preview
private fun DiagnosisTypeListBottomSheetPreview() {
    VirtualCareTheme {

    }
}
