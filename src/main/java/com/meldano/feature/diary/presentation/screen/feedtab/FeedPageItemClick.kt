/*
 * Click handler that builds an AfterMealWalkGuideState from the tapped feed item's targetStep and
 * passes it to the navigation callback.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import com.meldano.global.domain.model.AfterMealWalkGuideState
import com.meldano.shared_feature.lifelog.data.model.FeedItemData

class FeedPageItemClick(
    private val navigateToAfterMealWalk: (AfterMealWalkGuideState) -> Unit,
) : (FeedItemData) -> Unit {
    override fun invoke(pghdData: FeedItemData) {
        navigateToAfterMealWalk(
            AfterMealWalkGuideState(
                pghdData.targetStep,
            )
        )
    }
}
