/*
 * Previews RecordMealWarningBanner with its title read from the intake_order_title string
 * resource, so the preview shows the text for the current locale.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.R

@Preview
@Composable
fun RecordMealWarningBannerTitlePreview() {
    RecordMealWarningBanner(
        title = stringResource(id = R.string.intake_order_title),
    )
}
