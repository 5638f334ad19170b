/*
 * Renders a glucose calibration footnote with an underlined "more" link beneath it, stacked in a
 * column aligned to the top and start. Tapping the link only calls the caller's callback. The
 * composable keeps no state, so the caller decides entirely what the link opens.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.singleClickable

@Composable
fun CgmUserGuide(
    onClickCalibrationGuide: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this column. Each inner text builds its own fresh
    // Modifier, so the caller's sizing or padding does not reach the link's click area.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.record_glucose_calibration_guide),
            style = VCTheme.typo.footnote,
            color = VCTheme.colors.onSurface0,
        )

        Spacer(modifier = Modifier.height(8.dp))
        // Only this text takes taps, through singleClickable. The underline and the lighter
        // onSurface40 color set it apart from the footnote above.
        Text(
            modifier = Modifier.singleClickable(onClick = onClickCalibrationGuide),
            text = stringResource(R.string.more_description),
            style = VCTheme.typo.body.copy(textDecoration = TextDecoration.Underline),
            color = VCTheme.colors.onSurface40,
        )
    }
}

/**
 * The preview passes an empty lambda because the link callback has no default value.
 */
@Composable
@Preview
private fun CgmUserGuidePreview() {
    VirtualCareTheme {
        CgmUserGuide(onClickCalibrationGuide = {})
    }
}
