package com.meldano.feature.diary.presentation.screen.feedtab

import com.meldano.shared_feature.lifelog.data.model.FeedItemData

/**
 * Clears the selection flag of every event in the list.
 */
internal fun List<FeedItemData>.unselectedAllEvents() = forEach { it.isSelected.value = false }
