/*
 * Shows a bottom-sheet modal with one confirm button and a text body about calibration. The
 * confirm button and the sheet's own dismiss request share one callback, so every way of closing
 * the sheet runs the same caller logic.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme

@Composable
fun CalibrationGuideModal(
    onDismissRequest: () -> Unit = {},
) {
    // Both ways of closing go to onDismissRequest, and this composable keeps no state of its own,
    // so the caller must hide the sheet in that callback.
    BottomSheetModal(
        onDismissRequest = onDismissRequest,
        button = BottomSheetModalButton(
            ButtonInfo(
                text = stringResource(R.string.confirm),
                onClick = onDismissRequest,
            )
        ),
    ) {
        Text(
            text = stringResource(R.string.biomarker_calibration_modal),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
        )
    }
}

/**
 * The preview relies on the empty default callback, so the confirm button does nothing here.
 */
@Composable
@Preview
private fun CalibrationGuidePreview() {
    VirtualCareTheme {
        CalibrationGuideModal()
    }
}
