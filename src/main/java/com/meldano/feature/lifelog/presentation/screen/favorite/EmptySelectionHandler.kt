/*
 * Selection callback that ignores whatever set of ids it receives.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

internal object EmptySelectionHandler : (Set<Long>) -> Unit {
    override fun invoke(selectedIds: Set<Long>) { /* no-op */
    }
}
