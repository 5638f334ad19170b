package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.Composable
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

/**
 * Composable entry point that forwards its close callback, record and edit navigation and view
 * model unchanged to FavoriteFeedsRoute.
 */
internal class FavoriteFeedsRouteContent(
    private val onClose: () -> Unit,
    private val navigateToRecord: (FavoritePghdType, Long) -> Unit,
    private val navigateToEdit: (FavoritePghdType) -> Unit,
    private val viewModel: FavoriteFeedViewModel
) {
    @Composable
    operator fun invoke() {
        FavoriteFeedsRoute(onClose, navigateToRecord, navigateToEdit, viewModel)
    }
}
