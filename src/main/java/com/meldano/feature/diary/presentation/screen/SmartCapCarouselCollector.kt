/*
 * Maps each smart cap state and type pair to diary carousel content, emitting either null or a
 * one-item list that holds a status card. The card's title comes from a string resource formatted
 * with the type's localized name, and its icon is chosen by the state category.
 */
package com.meldano.feature.diary.presentation.screen

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.global.domain.model.ContentCarouselItem
import kotlinx.coroutines.flow.FlowCollector

internal class SmartCapCarouselCollector(
    private val collector: FlowCollector<List<ContentCarouselItem>?>,
    private val model: DiaryViewModel,
) : FlowCollector<Pair<SmartCapStateCategory, SmartCapType>> {
    override suspend fun emit(value: Pair<SmartCapStateCategory, SmartCapType>) {
        val (smartCapState, smartCapType) = value
        collector.emit(when {
            // When shouldDisplay is false the collector emits null, not an empty list.
            smartCapState.shouldDisplay -> {
                // The localized type name is looked up once, before the branch, and formatted into
                // whichever title is built below.
                val typeString = model.resource.string(smartCapType.multilingualName)
                listOf(when (smartCapState) {
                    // ERROR pairs the error string with the warning icon; for example, an ERROR
                    // state with shouldDisplay true emits a list of exactly one such card.
                    SmartCapStateCategory.ERROR -> {
                        ContentCarouselItem.SmartCapStatusContentState(
                            title = model.resource.string(
                                resId = com.meldano.common_ui.R.string.diary_quick_button_smart_cap_error,
                                typeString,
                            ),
                            icon = com.meldano.common_ui.R.drawable.ic_16_warning,
                        )
                    }

                    // NOT_READY and DISCONNECTED share the issue string and the error icon, so
                    // both look the same in the carousel.
                    SmartCapStateCategory.NOT_READY,
                    SmartCapStateCategory.DISCONNECTED,
                        -> {
                        ContentCarouselItem.SmartCapStatusContentState(
                            title = model.resource.string(
                                resId = com.meldano.common_ui.R.string.diary_quick_button_smart_cap_issue,
                                typeString,
                            ),
                            icon = com.meldano.common_ui.R.drawable.ic_16_error,
                        )
                    }

                    else -> {
                        null
                    }
                } as ContentCarouselItem)
            }

            else -> {
                null
            }
        })
    }
}
