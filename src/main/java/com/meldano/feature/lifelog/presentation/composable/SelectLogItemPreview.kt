/*
 * Previews SelectLogItem using the food icon and the record_meal string, with a click handler that
 * does nothing.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.meldano.common_ui.R

@Preview
@Composable
private fun SelectLogItemPreview() {
    SelectLogItem(
        imageResId = R.drawable.ic_24_food,
        textResId = R.string.record_meal,
        onClick = { }
    )
}
