/*
 * Previews PghdDeleteDialog with empty confirm and dismiss handlers, so neither action has any
 * effect.
 */
package com.meldano.feature.lifelog.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PghdDeleteDialogContent() {
    PghdDeleteDialog(
        onConfirmButtonClick = {},
        onDismissRequest = {}
    )
}
