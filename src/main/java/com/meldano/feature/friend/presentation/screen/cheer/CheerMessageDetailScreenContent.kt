/*
 * Wraps CheerMessageDetailScreen in a callable class that holds the close callback and both view
 * models and forwards them unchanged when invoked.
 */
package com.meldano.feature.friend.presentation.screen.cheer

import androidx.compose.runtime.Composable

internal class CheerMessageDetailScreenContent(
    private val onClose: () -> Unit,
    private val viewModel: CheerMessageDetailViewModel,
    private val cheerUpViewModel: CheerUpViewModel
) {
    @Composable
    operator fun invoke() {
        CheerMessageDetailScreen(
            onClose = onClose,
            viewModel = viewModel,
            cheerUpViewModel = cheerUpViewModel
        )
    }
}
