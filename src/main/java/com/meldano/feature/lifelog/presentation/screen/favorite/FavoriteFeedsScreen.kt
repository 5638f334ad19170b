/*
 * Shows the favorites of one type in a read-only lazy list, with an edit bar above the rows. The
 * route collects the view model's feeds as lifecycle-aware state and passes the type, the state
 * and the navigation callbacks to the stateless screen. The screen picks the list for its type out
 * of the response. It then builds the items in a fixed order: top spacer, edit bar, an empty
 * fallback or the rows, and a bottom spacer. An error shows a retry item, and any other state
 * leaves only the top spacer.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.UiState
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

/**
 * Favorites of the view model's type, opened from a record screen; a pick opens its record, and
 * the edit button opens the edit list of that type.
 */
@Composable
fun FavoriteFeedsRoute(
    onClose: () -> Unit,
    navigateToRecord: (FavoritePghdType, Long) -> Unit,
    navigateToEdit: (FavoritePghdType) -> Unit,
    viewModel: FavoriteFeedViewModel = hiltViewModel(),
) {
    // By default, collectAsStateWithLifecycle collects only while the lifecycle is at least
    // STARTED, so the flow is not read while the screen is stopped.
    val feeds by viewModel.favoriteFeeds.collectAsStateWithLifecycle()
    // goToEdit reads favoriteType when it is clicked, not when it is composed, and uses the same
    // MEAL fallback as type.
    FavoriteFeedsScreen(
        type = viewModel.favoriteType ?: FavoritePghdType.MEAL,
        uiState = feeds,
        goToDetail = onClose,
        onTypeSelected = navigateToRecord,
        goToEdit = { navigateToEdit(viewModel.favoriteType ?: FavoritePghdType.MEAL) },
        onClickRefresh = ReloadFavoriteFeeds(viewModel),
    )
}

/**
 * goToDetail closes the list; onTypeSelected reports the type and id of the tapped favorite.
 */
@Composable
internal fun FavoriteFeedsScreen(
    type: FavoritePghdType,
    uiState: UiState<FavoriteRecordResponse>,
    goToDetail: () -> Unit,
    onTypeSelected: (FavoritePghdType, Long) -> Unit,
    goToEdit: () -> Unit,
    onClickRefresh: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxSize()) {
        TitleBar(
            navigationButton = NavigationButton.Close,
            onNavigationClick = goToDetail,
            title = stringResource(type.titleId),
        )
        // The top spacer is added before the when, so it is present in every state, including
        // loading.
        LazyColumn(modifier = Modifier.weight(1f)) {
            item(content = FavoriteFeedsTopSpacerItem)
            when (uiState) {
                is UiState.Success -> {
                    // The when covers each type without an else. EXERCISE reads the response's
                    // workout field, and orEmpty turns a missing list into an empty one.
                    val feeds = when (type) {
                        FavoritePghdType.MEAL -> uiState.data.meal
                        FavoritePghdType.EXERCISE -> uiState.data.workout
                        FavoritePghdType.MEDICATION -> uiState.data.medication
                        FavoritePghdType.INSULIN -> uiState.data.insulin
                    }.orEmpty()
                    // The edit bar is always shown on success but is disabled while there is
                    // nothing to edit.
                    item { EditItemBar(enabled = feeds.isNotEmpty(), onClickEditButton = goToEdit) }
                    // When the list is empty, the fallback item is added, and items(0) below adds
                    // no rows.
                    if (feeds.isEmpty()) item(content = FavoriteFeedsEmptyItem)
                    // The row content is built from this feeds list, and each row index points
                    // into it.
                    val itemContent = FavoriteFeedsItemContent(feeds, type, onTypeSelected)
                    // No key is given, so rows are identified by position. A row's remembered
                    // state follows its index, not its record.
                    items(feeds.size) { index -> with(itemContent) { invoke(index) } }
                    item(content = FavoriteFeedsBottomSpacerItem)
                }

                is UiState.Error -> item { with(FavoriteFeedsErrorItem(onClickRefresh, uiState)) { invoke() } }
                else -> Unit
            }
        }
    }
}
