/*
 * Suspending callback taking Unit that calls the view model's unregister on each invocation, with
 * no checks or guards.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenUnregister(
    private val viewModel: ConnectISenseBgmViewModel,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(it: Unit) {
        viewModel.unregister()
    }
}
