/*
 * Draws the error row of a lazy list: a NetworkError block held to PAGE_NON_CONTENT_HEIGHT, with
 * its refresh action passed straight to onClickRefresh.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.NetworkError
import com.meldano.common_ui.composable.PAGE_NON_CONTENT_HEIGHT
import com.meldano.feature.lifelog.data.dto.FavoriteRecordResponse

/**
 * The feeds state is read only for its network-error flag.
 */
internal class FavoriteFeedsErrorItem(
    private val onClickRefresh: () -> Unit,
    private val feeds: UiState<FavoriteRecordResponse>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        NetworkError(
            modifier = Modifier
                .height(PAGE_NON_CONTENT_HEIGHT),
            // No message for network errors; otherwise the generic error text
            errorMessage = stringResource(id = R.string.unknown_error)
                .takeIf { (feeds as UiState.Error).isNetworkError.not() },
            onRefresh = onClickRefresh
        )
    }
}
