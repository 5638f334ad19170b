/*
 * Passes a feed item and its long value unchanged to the view model's recordTempFeed; this handler
 * keeps no state.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

// Compose 이벤트 핸들러: 임시 피드 기록
class RecordTempFeedAction(
    private val viewModel: DiaryViewModel,
) : (FeedItemDataType, Long) -> Unit {
    override fun invoke(
        feedItem: FeedItemDataType,
        value: Long,
    ) {
        viewModel.recordTempFeed(feedItem, value)
    }
}
