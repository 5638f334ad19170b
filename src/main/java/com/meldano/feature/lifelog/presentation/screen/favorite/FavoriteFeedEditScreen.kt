/*
 * Shows the favorites of one type as a checkable list and deletes the checked ones. The route
 * collects the view model's feeds as lifecycle-aware state and hands them to a stateless screen,
 * using MEAL when the view model has no type. The screen keeps a remembered map from record id to
 * checked flag. FavoriteFeedListContent fills the lazy list and reads that map, and the delete
 * button passes only the ids whose flag is true to onDelete. Delete results are collected apart
 * from the UI, in an effect that starts once when the route enters composition.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

/**
 * Deletes the selected favorites of the view model's type; onDeleted gets that type.
 */
@Composable
fun FavoriteFeedEditRoute(
    onClose: () -> Unit,
    onDeleted: (FavoritePghdType) -> Unit,
    viewModel: FavoriteFeedViewModel = hiltViewModel(),
) {
    // LocalContext can only be read inside a composable, so the context is taken here and handed
    // to the effect below.
    val context = LocalContext.current
    val feeds by viewModel.favoriteFeeds.collectAsStateWithLifecycle()
    // Keyed on Unit, so the collection starts once on entering composition and is cancelled on
    // leaving it; recomposition does not restart it.
    LaunchedEffect(Unit) { collectDeleteResults(viewModel, context, onDeleted) }
    // The MEAL fallback matches the one FavoriteFeedsRoute uses, so both screens show the same
    // list when favoriteType is null.
    FavoriteFeedEditScreen(
        uiState = feeds,
        type = viewModel.favoriteType ?: FavoritePghdType.MEAL,
        onClose = onClose,
        onClickRefresh = ReloadFavoriteFeeds(viewModel),
        onDelete = DeleteSelectedFavoriteFeeds(viewModel),
    )
}

/**
 * Rows are selected by record id; the delete button is enabled while at least one is selected.
 */
@Composable
internal fun FavoriteFeedEditScreen(
    uiState: UiState<FavoriteRecordResponse>,
    type: FavoritePghdType,
    onClose: () -> Unit = {},
    onClickRefresh: () -> Unit = {},
    onDelete: (Set<Long>) -> Unit = EmptySelectionHandler,
) {
    // An entry set to false counts as unselected, so unchecked rows may stay in the map. It is
    // kept by remember, so selections last across recomposition but not across a configuration
    // change.
    val feedSelectMap = remember { mutableStateMapOf<Long, Boolean>() }
    Column(modifier = Modifier.fillMaxSize()) {
        TitleBar(
            navigationButton = NavigationButton.Back,
            onNavigationClick = onClose,
            title = stringResource(R.string.favorite_feed_edit_button),
        )
        // weight(1f) gives the list only the height left after the title bar and the button, which
        // keeps the delete button pinned at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            content = FavoriteFeedListContent(uiState, type, feedSelectMap, 0f, onClickRefresh),
        )
        // Reads of the snapshot map are tracked, so toggling a row recomposes the button. For
        // example, {3→true, 7→false} enables it, and a tap sends onDelete({3}).
        VCButton(
            text = stringResource(R.string.delete),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            style = ButtonStyle.Filled,
            enabled = feedSelectMap.containsValue(true),
            onClick = { onDelete(feedSelectMap.filterValues { it }.keys) },
        )
    }
}
