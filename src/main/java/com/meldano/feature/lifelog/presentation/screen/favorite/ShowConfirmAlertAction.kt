/*
 * Callback that sets the shared MutableState flag to true. This class never sets it back to false.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

import androidx.compose.runtime.MutableState

private class ShowConfirmAlertAction(private val showConfirmAlert: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showConfirmAlert.value = true
    }
}
