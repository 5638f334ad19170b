/*
 * Empty callback: invoking it has no effect and returns Unit.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

internal class ConnectSmartBgmScreenNoOp13 : () -> Unit {
    override fun invoke() {}
}
