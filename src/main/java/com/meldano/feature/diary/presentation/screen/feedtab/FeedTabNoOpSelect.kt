/*
 * Singleton (String, Long) callback that ignores both arguments and does nothing.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

object FeedTabNoOpSelect : (String, Long) -> Unit {

    override fun invoke(
        type: String,
        value: Long,
    ) {}
}
