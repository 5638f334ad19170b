/*
 * Callback that does nothing when invoked, filling a () -> Unit slot.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

internal class ConnectSmartBgmScreenNoOp11 : () -> Unit {
    override fun invoke() {}
}
