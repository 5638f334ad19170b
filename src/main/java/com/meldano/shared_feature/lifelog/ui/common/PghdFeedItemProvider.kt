/*
 * Creates one preview FeedItemData for each FeedItemDataType, copying every item from a single
 * base item that holds one value with displayValue "display".
 */
package com.meldano.shared_feature.lifelog.ui.common

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.meldano.global.data.model.PghdDataValue
import com.meldano.shared_feature.lifelog.data.model.FeedItemData
import com.meldano.shared_feature.lifelog.data.model.FeedItemDataType
import com.meldano.shared_feature.lifelog.data.model.TempStatus

internal class PghdFeedItemProvider : PreviewParameterProvider<FeedItemData> {
    val pghdData = FeedItemData(
        values = listOf(
            PghdDataValue(
                displayValue = "display"
            )
        )
    )

    /**
     * map runs eagerly when the provider is constructed, and asSequence only wraps the finished
     * list.
     */
    override val values: Sequence<FeedItemData> =
        FeedItemDataType.entries.map {
            // copy is shallow, so every item shares the base values list. Each item takes its
            // type's enum name as its title, and all items are given the WAITING status.
            pghdData.copy(
                dataType = it,
                title = it.name,
                tempStatus = TempStatus.WAITING
            )
        }.asSequence()
}
