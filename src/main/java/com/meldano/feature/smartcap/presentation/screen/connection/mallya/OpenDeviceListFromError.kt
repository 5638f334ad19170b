/*
 * Callback that simply calls the supplied device-list navigation function and nothing else.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

internal class OpenDeviceListFromError(
    private val navigateToDeviceList: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        navigateToDeviceList()
    }
}
