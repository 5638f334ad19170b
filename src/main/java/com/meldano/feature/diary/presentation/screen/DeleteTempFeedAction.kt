/*
 * Passes a feed item and its long value unchanged to the view model's deleteTempFeed, which does
 * all the deletion work.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

// Compose 이벤트 핸들러: 임시 피드 삭제
class DeleteTempFeedAction(
    private val viewModel: DiaryViewModel,
) : (FeedItemDataType, Long) -> Unit {
    override fun invoke(
        feedItem: FeedItemDataType,
        value: Long,
    ) {
        viewModel.deleteTempFeed(feedItem, value)
    }
}
