/*
 * Click callback that forwards to navigateToPastaPoint when invoked.
 */
package com.meldano.feature.setting.presentation.screen

internal class PastaPointClick(
    private val navigateToPastaPoint: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToPastaPoint()
    }
}
