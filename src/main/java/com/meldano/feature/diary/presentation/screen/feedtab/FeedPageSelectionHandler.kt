/*
 * Forwards type, referenceId and dateTime to onSelected only if isSelectable was true at
 * construction; otherwise every call is dropped.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

class FeedPageSelectionHandler(
    private val isSelectable: Boolean,
    private val onSelected: (String, Long, Long) -> Unit,
) : (String, Long, Long) -> Unit {
    override fun invoke(
        type: String,
        referenceId: Long,
        dateTime: Long,
    ) {
        if (isSelectable) onSelected(type, referenceId, dateTime)
    }
}
