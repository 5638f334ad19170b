/*
 * Singleton callback that does nothing when invoked, usable wherever a () -> Unit is required.
 */
package com.meldano.feature.diary.presentation.screen.feedtab

object FeedPageEmptyAction : () -> Unit {

    override fun invoke() {}
}
