/*
 * Setting the transmitter manager only runs the controller sync check and does nothing else.
 */
package com.fendaria.coresdk.g6txkit.txservice

internal suspend fun TxService.setTxManager() {
    checkTxControllerInSync()
}
