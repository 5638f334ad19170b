/*
 * Callback that forwards directly to the supplied device-list navigation function, adding no other
 * work.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class OpenDeviceListAction(
    private val navigateToDeviceList: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDeviceList()
    }
}
