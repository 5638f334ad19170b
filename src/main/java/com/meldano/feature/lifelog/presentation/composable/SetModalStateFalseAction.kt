/*
 * Wraps a modal-closing lambda as a callback object that forwards every call.
 */
package com.meldano.feature.lifelog.presentation.composable

internal class SetModalStateFalseAction(
    private val setModalStateFalse: () -> Unit
) : () -> Unit {
    override fun invoke() = setModalStateFalse()
}
