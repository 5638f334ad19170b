/*
 * Wraps controller.restartScan as a no-argument function value.
 */
package com.fendaria.coresdk.transmitter

internal class RestartScan(private val controller: G6TxController) : () -> Unit {
    override fun invoke() {
        controller.restartScan()
    }
}
