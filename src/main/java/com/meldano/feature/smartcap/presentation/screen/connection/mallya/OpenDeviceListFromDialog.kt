/*
 * Forwards to the supplied device-list navigation function; invoking it performs only that call.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class OpenDeviceListFromDialog(
    private val navigateToDeviceList: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDeviceList()
    }
}
