package com.meldano.feature.friend.presentation.screen.cheer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

/** A received cheer message (the view model loads it by the cheering id of its route). */
@Composable
internal fun CheerMessageDetailScreen(
    onClose: () -> Unit,
    viewModel: CheerMessageDetailViewModel = hiltViewModel(),
    cheerUpViewModel: CheerUpViewModel = hiltViewModel(),
) {
    remember(viewModel, cheerUpViewModel, onClose) { CheerMessageDetailContent(viewModel, cheerUpViewModel, onClose) }()
}
