/*
 * Suspending callback that takes a product number string and passes it unchanged to the view
 * model's updateConnectedBgmInfo.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.screen.connection.isense.ConnectISenseBgmViewModel

internal class ConnectSmartBgmScreenBgmInfoUpdater(
    private val viewModel: ConnectISenseBgmViewModel,
) : suspend (String) -> Unit {
    override suspend fun invoke(productNo: String) {
        viewModel.updateConnectedBgmInfo(productNo)
    }
}
