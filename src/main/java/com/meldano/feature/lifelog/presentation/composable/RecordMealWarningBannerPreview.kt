/*
 * Previews RecordMealWarningBanner with one sentence repeated five times as its title, so the
 * title is long enough to run past a single line.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun RecordMealWarningBannerPreview() {
    RecordMealWarningBanner(
        title = "두줄 이상 되면 이렇게 됩니다. 두줄 이상 되면 이렇게 됩니다. 두줄 이상 되면 이렇게 됩니다. 두줄 이상 되면 이렇게 됩니다. 두줄 이상 되면 이렇게 됩니다."
    )
}
