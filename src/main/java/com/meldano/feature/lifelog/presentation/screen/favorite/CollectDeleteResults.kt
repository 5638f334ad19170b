/*
 * Collects the view model's delete results and shows each result's message as a toast. Only on
 * success does it also call onDeleted with the current favoriteType.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import android.content.Context
import com.meldano.common_ui.SingleToast
import com.meldano.feature.lifelog.presentation.model.FavoritePghdType

internal suspend fun collectDeleteResults(
    viewModel: FavoriteFeedViewModel,
    context: Context,
    onDeleted: (FavoritePghdType) -> Unit,
) {
    viewModel.deleteResult.collect { result ->
        when (result) {
            is DeleteResult.Success -> {
                SingleToast.show(context, result.message)
                // A null favoriteType skips the callback, so the success toast still shows but the
                // caller is not told.
                viewModel.favoriteType?.let { onDeleted(it) }
            }
            is DeleteResult.Error -> SingleToast.show(context, result.message)
        }
    }
}
