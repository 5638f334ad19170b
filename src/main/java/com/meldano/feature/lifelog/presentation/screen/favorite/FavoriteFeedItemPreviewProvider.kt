/*
 * Supplies sample favorite-feed items for Compose previews. One base feed with two styled text
 * lines is built lazily, and values yields four variants that differ in id, routine flag, image
 * and display flags.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.meldano.feature.lifelog.data.dto.FavoriteFeed
import com.meldano.foundation.retrofit2.adapter.Style
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.foundation.retrofit2.adapter.StyledStringMaker

class FavoriteFeedItemPreviewProvider : PreviewParameterProvider<FavoriteFeedItemPreviewProvider.PreviewParam> {

    private val maker: StyledStringMaker = StyledStringMaker()
    private val content: List<StyledString> = listOf(
        maker.preview("1,234kcal", listOf(Style(0, 4, "onSurface0", "BodyB"), Style(5, 8, "onSurface0", "Body"))),
        maker.preview("피스타치오 스파게티, 민초 샐러드", listOf(Style(0, 7, "onSurface0", "Body")))
    )
    /**
     * Built on first access from content, which is already initialized by then, so every variant
     * shares the same styled lines.
     */
    private val feed: FavoriteFeed by lazy {
        FavoriteFeed(
            id = 1,
            title = "식사",
            image = "",
            contents = content,
            routineTimeStr = "월,화,수,금,일, 오후 12:30, 오후 2:30, 오후 4:30",
            isRoutine = true
        )
    }
    /**
     * The getter creates a new sequence on each read. Each entry copies the base feed and changes
     * only the fields named.
     */
    override val values: Sequence<PreviewParam>
        get() = sequenceOf(
            PreviewParam(feed, true, true),
            PreviewParam(feed.copy(id = 2, isRoutine = false), true, true),
            PreviewParam(feed.copy(id = 3), true, false),
            PreviewParam(feed.copy(id = 4, image = null), true, true)
        )

    /**
     * Pairs a feed with two booleans handed to the previewed item. The third variant turns
     * showRoutine off, and the fourth sets image to null rather than empty.
     */
    data class PreviewParam(
        val feed: FavoriteFeed,
        val showRoutineButton: Boolean,
        val showRoutine: Boolean
    )
}
