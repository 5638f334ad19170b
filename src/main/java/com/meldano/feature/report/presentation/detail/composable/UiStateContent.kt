/*
 * Picks what a Column shows from a UiState: an error view wired to the refresh callback, a
 * progress dialog while loading, or the caller's content given the loaded data. Any other state
 * leaves the column empty.
 */
package com.meldano.feature.report.presentation.detail.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.feature.report.presentation.home.composable.ReportError

@Composable
fun <T> UiStateContent(
    modifier: Modifier = Modifier,
    uiState: UiState<T>,
    refresh: () -> Unit,
    content: @Composable ColumnScope.(T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An error with a null message shows an empty description, and the weight makes the error
        // view take the column's remaining height.
        when (uiState) {
            is UiState.Error -> ReportError(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                description = uiState.message ?: "",
                onRefreshClick = refresh
            )

            is UiState.Loading -> ProgressDialog()
            is UiState.Success -> content(uiState.data)
            else -> {}
        }
    }
}
