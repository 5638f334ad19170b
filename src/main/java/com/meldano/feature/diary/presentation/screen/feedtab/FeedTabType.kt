/*
 * Lists the feed tabs in order, each pairing a label string resource with the FeedItemDataType it
 * stands for.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

import androidx.annotation.StringRes

import com.meldano.common_ui.R
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType

internal enum class FeedTabType(
    @StringRes val tabName: Int,
    val dataType: FeedItemDataType?,
) {
    /**
     * ALL is the only entry with a null dataType. Every other entry uses the FeedItemDataType of
     * the same name, and only WORKOUT takes its label from the exercise string.
     */
    ALL(tabName = R.string.all, dataType = null),
    MEAL(tabName = R.string.meal, dataType = FeedItemDataType.MEAL),
    WORKOUT(tabName = R.string.exercise, dataType = FeedItemDataType.WORKOUT),
    SLEEP(tabName = R.string.sleep, dataType = FeedItemDataType.SLEEP),
    INSULIN(tabName = R.string.insulin, dataType = FeedItemDataType.INSULIN),
    MEDICATION(tabName = R.string.medication, dataType = FeedItemDataType.MEDICATION),
    WEIGHT(tabName = R.string.weight, dataType = FeedItemDataType.WEIGHT),
    GLUCOSE(tabName = R.string.glucose, dataType = FeedItemDataType.GLUCOSE),
    MEMO(tabName = R.string.memo, dataType = FeedItemDataType.MEMO),
}
