/*
 * Callable that hides the delete dialog by setting the shared showDeleteDialog state to false,
 * which recomposes whatever reads it.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

private class DismissDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteDialog.value = false
    }
}
