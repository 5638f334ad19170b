/*
 * Previews AddToFavoriteButton in both states, enabled on top and disabled below, start-aligned in
 * one column so the two looks can be compared.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview
@Composable
private fun AddToFavoriteButtonContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddToFavoriteButton(
            isEnabled = true,
            onClick = {}
        )
        // An 8dp gap keeps the two buttons apart. Both get empty click handlers, so tapping them
        // in the preview does nothing.
        Spacer(modifier = Modifier.height(8.dp))
        AddToFavoriteButton(
            isEnabled = false,
            onClick = {}
        )

    }
}
