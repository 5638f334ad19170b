/*
 * Suspending effect that asks the view model to load data for one sharing id.
 */
package com.meldano.feature.friend.presentation.screen.follower

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadSharingDataEffect(
    viewModel: ModifyShareDataViewModel,
    sharingId: Long,
) {
    viewModel.loadSharingData(sharingId)
}
