/*
 * Opens the delete dialog by setting a shared flag to true. It never resets the flag.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.detail

import androidx.compose.runtime.MutableState

internal class ShowDeleteDialogAction(
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        showDeleteDialog.value = true
    }
}
