/*
 * Holds a composable lambda that shows VCRadioGroup with the three Gender values mapped to string
 * resources. It starts at index 0 and ignores selection changes.
 */
package com.meldano.common_ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.picker.Gender

object ComposableSingletonsVCRadioGroupKt {
    /**
     * mapOf keeps insertion order, so the options are listed as MALE, FEMALE, NORESPONSE.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        VCRadioGroup(
            options = mapOf(
                Gender.MALE to stringResource(R.string.male),
                Gender.FEMALE to stringResource(R.string.female),
                Gender.NORESPONSE to stringResource(R.string.no_response)
            ),
            initialSelectedIndex = 0,
            onSelectionChanged = {}
        )
    }
}
