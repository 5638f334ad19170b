/*
 * Parameterless callback that, on each invocation, only calls the view model's connect method and
 * returns nothing.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenConnectAction(
    private val viewModel: ConnectISenseBgmViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.connect()
    }
}
