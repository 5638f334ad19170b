/*
 * Shows the favorite records screen as a tabbed pager with one tab per FavoritePghdType, each
 * listing that type's feeds taken from a single FavoriteRecordResponse. FavoriteFeedTabRoute
 * collects the view model's UiState, reloads when a non-null refreshType arrives, and passes the
 * state and navigation callbacks to FavoriteFeedTabScreen. The screen picks the active tab's list
 * out of the response, and FavoriteFeedTabContent renders a header, an empty fallback or the feed
 * items, then a bottom spacer. Lower levels report only a feed or record id, and the screen adds
 * the active tab's type before calling up to the route's navigation lambdas.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.AnimatedToolbarTabPager
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.common_ui.composable.model.TabState
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.common_ui.design_system.widget.Loading
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType
import kotlinx.collections.immutable.toImmutableList

/**
 * Header row for a tab: a nudge text and a small outline edit button. The enabled flag goes
 * straight to the button, so the caller decides when editing is allowed.
 */
@Composable
internal fun EditItemBar(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClickEditButton: () -> Unit = {},

    ) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all width left over after the spacer and button, so long text
        // wraps instead of pushing the button out of the row.
        Text(
            text = stringResource(R.string.favorite_feed_delete_nudge),
            modifier = Modifier
                .weight(1f),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.caption1,
        )
        Spacer(Modifier.width(10.dp))
        VCButton(
            args = VCButtonArgs(
                text = stringResource(R.string.favorite_feed_edit_button),
                style = ButtonStyle.Outline,
                size = ButtonSize.Small,
                enabled = enabled,
                onClick = onClickEditButton,
            ),
        )
    }
}

/**
 * The red background makes the row's padded bounds visible in the preview.
 */
@Preview
@Composable
private fun EditItemBarPreview() {
    VirtualCareTheme {
        EditItemBar(
            enabled = true,
            modifier = Modifier.background(Color.Red)
        )
    }
}

/**
 * Empty-state block given a fixed height of PAGE_NON_CONTENT_HEIGHT, shown as a list item when a
 * tab has no feeds.
 */
@Composable
internal fun FavoriteFeedTabBlankFallback() {
    Fallback(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(PAGE_NON_CONTENT_HEIGHT),
        imageRes = R.drawable.img_96_choonsik_grey_1,
        description = stringResource(id = R.string.favorite_feed_empty_desc),
    )
}

/**
 * Builds the list in a fixed order: header, then either the fallback or the feed items, then a
 * bottom spacer. For example, null feeds give header, fallback, spacer, and three feeds give
 * header, three items, spacer.
 */
@Composable
fun FavoriteFeedTabContent(
    feedType: FavoritePghdType,
    feeds: List<FavoriteFeed>?,
    onClickRoutine: (FavoriteFeed) -> Unit = {},
    onClickFavoriteFeed: (recordId: Long) -> Unit = {},
    contentHeader: @Composable () -> Unit = {},
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            contentHeader()
        }

        // Null and empty are treated alike here; itemsIndexed below then receives an empty list
        // and adds nothing.
        if (feeds.isNullOrEmpty()) {
            item {
                FavoriteFeedTabBlankFallback()
            }
        }

        // Items are keyed by feed.id, so ids must be unique within one list, because LazyColumn
        // rejects duplicate keys. Keys keep each item's state attached to its feed when the list
        // changes.
        itemsIndexed(
            items = feeds ?: emptyList(),
            key = { _, feed -> feed.id },
        ) { _, feed ->
            FavoriteFeedItem(
                feed = feed,
                defaultIcon = feedType.iconId,
                showRoutineButton = true,
                showRoutine = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = FavoriteFeedClickById(onClickFavoriteFeed, feed),
                onRoutineClick = FavoriteFeedRoutineClick(onClickRoutine, feed),
            )
        }
        // Trailing 24dp space after the last item, in addition to the 16dp spacedBy gap between
        // items.
        item {
            Spacer(Modifier.height(24.dp))
        }
    }
}


/**
 * Connects the view model to the screen and turns type-tagged screen callbacks into navigation
 * calls.
 */
@Composable
fun FavoriteFeedTabRoute(
    refreshType: FavoritePghdType?,
    onClose: () -> Unit,
    navigateToModifyFavoriteFeeds: (FavoritePghdType) -> Unit,
    navigateToRoutineEdit: (FavoritePghdType, FavoriteFeed) -> Unit,
    navigateToRecord: (FavoritePghdType, Long) -> Unit,
    viewModel: FavoriteFeedViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop while the screen is below STARTED.
    val state by viewModel.favoriteFeeds.collectAsStateWithLifecycle()
    // Runs on first composition and again whenever refreshType changes; a null value skips the
    // load, and an unchanged value does not rerun it.
    LaunchedEffect(key1 = refreshType, block = {
        if (refreshType != null)
            viewModel.loadFavoriteFeeds()
    })
    FavoriteFeedTabScreen(
        favoriteFeeds = state,
        onClose = onClose,
        loadAllFavoriteFeeds = viewModel::loadFavoriteFeeds,
        onClickEditButton = navigateToModifyFavoriteFeeds,
        onClickRoutineButton = navigateToRoutineEdit,
        onClickFavoriteFeed = navigateToRecord,
    )
}


/**
 * Renders the pager and, for the active page, whichever UiState the favoriteFeeds holds. Every tab
 * shares the same state, so loading and error cover all tabs at once.
 */
@Composable
internal fun FavoriteFeedTabScreen(
    favoriteFeeds: UiState<FavoriteRecordResponse>,
    onClose: () -> Unit = {},
    loadAllFavoriteFeeds: () -> Unit = {},
    onClickEditButton: (FavoritePghdType) -> Unit = {},
    onClickRoutineButton: (FavoritePghdType, FavoriteFeed) -> Unit = { _, _ -> },
    onClickFavoriteFeed: (FavoritePghdType, Long) -> Unit = { _, _ -> },
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        // Tabs are built once in entries order, which lets the pager's page index map back to a
        // type through entries[active].
        val tabs = remember {
            FavoritePghdType.entries
                .map {
                    TabState(
                        tabName = it.titleId,
                    )
                }.toImmutableList()
        }


        // initialPage 0 opens on the first FavoritePghdType entry.
        AnimatedToolbarTabPager(
            title = stringResource(id = R.string.favorite_feed),
            tabStateList = tabs,
            initialPage = 0,
            navigationButton = NavigationButton.Close,
            onNavigationClick = onClose,
        ) { active ->
            val feedType = FavoritePghdType.entries[active]
            // Any UiState other than Loading, Success or Error renders nothing on the page.
            when (favoriteFeeds) {
                is UiState.Loading -> {
                    Loading()
                }
                is UiState.Success -> {
                    // Selects the response field for the tab; EXERCISE reads the workout list. Any
                    // of these lists may be null, which the content handles as empty.
                    val feeds = when (feedType) {
                        FavoritePghdType.MEAL -> favoriteFeeds.data.meal
                        FavoritePghdType.EXERCISE -> favoriteFeeds.data.workout
                        FavoritePghdType.MEDICATION -> favoriteFeeds.data.medication
                        FavoritePghdType.INSULIN -> favoriteFeeds.data.insulin
                    }
                    // The header's enabled flag comes from the same feeds, so the edit button is
                    // disabled on a tab with no favorites.
                    FavoriteFeedTabContent(
                        feedType = feedType,
                        feeds = feeds,
                        contentHeader = {
                            EditItemBar(
                                enabled = !feeds.isNullOrEmpty(),
                                onClickEditButton = { onClickEditButton(feedType) }
                            )
                        },
                        onClickRoutine = { onClickRoutineButton(feedType, it) },
                        onClickFavoriteFeed = { onClickFavoriteFeed(feedType, it) }
                    )
                }
                is UiState.Error -> {
                    // Retry reloads the whole response, not just the active tab.
                    NetworkError(onRefresh = loadAllFavoriteFeeds)
                }
                else -> Unit
            }
        }
    }
}

/**
 * Previews the success state with a default-constructed response.
 */
@Preview
@Composable
private fun FavoriteFeedTabScreenPreview() {
    VirtualCareTheme {
        FavoriteFeedTabScreen(
            favoriteFeeds = UiState.Success(
                FavoriteRecordResponse()
            ),
            onClose = {},
            loadAllFavoriteFeeds = {},
            onClickEditButton = {},
            onClickRoutineButton = { _, _ -> },
            onClickFavoriteFeed = { _, _ -> },
        )
    }
}

/**
 * Previews the error state with a null message.
 */
@Preview
@Composable
private fun FavoriteFeedTabScreenPreview2() {
    VirtualCareTheme {
        FavoriteFeedTabScreen(
            favoriteFeeds = UiState.Error(
                message = null
            ),
            onClose = {},
            loadAllFavoriteFeeds = {},
            onClickEditButton = {},
            onClickRoutineButton = { _, _ -> },
            onClickFavoriteFeed = { _, _ -> },
        )
    }
}
