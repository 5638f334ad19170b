/*
 * Decides what a tap on a feed item does, based on its data type, whether it is completed, and
 * whether it is on the feed tab. Completed walks and all other types open record detail on the
 * feed tab, or call onSelected elsewhere. An unfinished after-meal walk either requests permission
 * or opens the walk screen.
 */
package com.meldano.shared_feature.lifelog.ui.common

import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.PghdAfterMealWalkFeedState

internal class PghdFeedItemClickAction(
    private val item: FeedItemData,
    private val isFeedTab: Boolean,
    private val navigateToRecordDetail: (String, Long, Long) -> Unit,
    private val onSelected: () -> Unit,
    private val onRequestPermission: () -> Unit,
    private val navigateToAfterMealWalk: (FeedItemData) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Only AFTER_MEAL_WALK has an unfinished branch; every other type is handled like a
        // completed walk.
        if (item.dataType == FeedItemDataType.AFTER_MEAL_WALK) {
            if (item.isCompleted()) {
                if (isFeedTab) {
                    // Record detail takes the enum name, the item id and the item date in epoch
                    // seconds, in that order.
                    navigateToRecordDetail(
                        item.dataType.name,
                        item.id,
                        item.date.epochSecond,
                    )
                } else {
                    onSelected()
                }
            } else {
                // NEED_PERMISSION triggers the permission request; any other state opens the walk
                // flow with the whole item.
                if (item.afterMealWalkState.value == PghdAfterMealWalkFeedState.NEED_PERMISSION) {
                    onRequestPermission()
                } else {
                    navigateToAfterMealWalk(item)
                }
            }
        } else {
            if (isFeedTab) {
                navigateToRecordDetail(
                    item.dataType.name,
                    item.id,
                    item.date.epochSecond,
                )
            } else {
                onSelected()
            }
        }
    }
}
