/*
 * Shows a modal bottom sheet that asks the user whether to calibrate against their last BGM
 * reading. The caller supplies the title, an already formatted sync-time string and three
 * callbacks. The composable holds no state of its own. The positive button starts calibration,
 * while the negative button and the sheet's own dismissal both go to onDismissRequest. An
 * underlined link hands a fixed guide URL to the caller's deep-link handler.
 */
package com.meldano.feature.smartbgm.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModal
import com.meldano.common_ui.composable.bottomsheet.BottomSheetModalButton
import com.meldano.common_ui.composable.bottomsheet.ButtonInfo
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.webview.WebViewUrl

/**
 * The "no" button and the modal's dismissal share onDismissRequest, so the caller cannot tell a
 * tap on "no" from any other way of closing the sheet.
 */
@Composable
fun LastBgmReadingForCalibrationBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    lastSyncTime: String,
    handleDeepLink: (String) -> Unit,
    onClickCalibration: () -> Unit,
    onDismissRequest: () -> Unit
) {
    BottomSheetModal(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        title = title,
        button = BottomSheetModalButton(
            positiveButton = ButtonInfo(stringResource(R.string.calibration), onClick = onClickCalibration),
            negativeButton = ButtonInfo(stringResource(R.string.no_2), onClick = onDismissRequest)
        )
    ) {
        // Children align to the start. Only the sync-time text is centered, because it fills the
        // width and sets its own TextAlign.Center.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // lastSyncTime is shown exactly as given, so formatting belongs to the caller; the
            // preview, for example, passes a relative phrase.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = lastSyncTime,
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0,
                textAlign = TextAlign.Center
            )

            // Equal 16dp spacers on both sides of the divider keep the gap above and below it the
            // same.
            Spacer(modifier = Modifier.height(16.dp))

            HorizontalDivider(
                thickness = 1.dp,
                color = VCTheme.colors.secondaryLine
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.bgm_reading_calibration_bottom_sheet_description_1),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface0
            )
            Spacer(modifier = Modifier.height(12.dp))
            // A smaller subhead style and the lighter onSurface40 color mark this as secondary
            // text.
            Text(
                text = stringResource(R.string.bgm_reading_calibration_bottom_sheet_description_2),
                style = VCTheme.typo.subhead,
                color = VCTheme.colors.onSurface40
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The click does not open anything itself; it passes the guide URL string to
            // handleDeepLink, which decides how to open it.
            UnderlineTextButton(
                text = stringResource(R.string.more_description),
                textStyle = VCTheme.typo.subhead,
                onClicked = { handleDeepLink(WebViewUrl.SMART_BGM_CALIBRATION_NUDGING_GUIDE.url) }
            )
        }
    }
}

@Composable
@Preview
private fun LastBgmReadingForCalibrationBottomSheetPreview() {
    VirtualCareTheme {
        // Uses Korean sample strings and no-op callbacks, so button taps in the preview do
        // nothing.
        LastBgmReadingForCalibrationBottomSheet(
            title = "마지막 혈당 측정",
            lastSyncTime = "방금 전",
            handleDeepLink = {},
            onClickCalibration = {},
            onDismissRequest = {}
        )
    }
}
