/*
 * Callback whose invoke is empty, for a required () -> Unit parameter.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

internal class ConnectSmartBgmScreenNoOp15 : () -> Unit {
    override fun invoke() {}
}
