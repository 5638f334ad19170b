/*
 * When invoked, sends an empty string to the given value-change callback, which clears the search
 * bar.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

private class SearchBarClearAction(
    private val onValueChange: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onValueChange("")
    }
}
