/*
 * Handles a transmitter disconnect as a suspend function run on a coroutine scope. After a wait,
 * an active controller reconnects to its cached device when reconnecting is wanted, and otherwise
 * starts a scan by advertised name. The finally step releases the wake lock, logs, and clears the
 * pending disconnect job.
 */
package com.fendaria.coresdk.transmitter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import support.MessageDecoder
import support.MessageKeySource
import support.TagDecoder
import support.TagKeySource

internal class DisconnectTimeout(private val controller: G6TxController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val messageKey = MessageKeySource.next()
        val message = MessageDecoder.decode("", ((messageKey.inv() or 0xffffb962.toInt()) and (messageKey or 0x469d)).toShort())
        val tag = TagDecoder.decode("", (TagKeySource.next() xor 0x1525).toShort())
        // Wait out the disconnect timeout, then reconnect or rescan; the wake lock is released either way.
        try {
            // If the job is cancelled during this delay, both reconnect and scan are skipped, but
            // the finally block still runs.
            delay(controller.disconnectTimeoutMillis)
            if (controller.isActive) {
                if (controller.shouldReconnect && controller.g6TxControllerCacheDelegate.currentDevice != null) {
                    controller.connect(controller.g6TxControllerCacheDelegate.currentDevice!!, true)
                } else if (!controller.bleManager.isScanning) {
                    controller.startScan(controller.generateAdvertisedName(controller.transmitterId))
                }
            }
        } finally {
            if (controller.wakeLock.isHeld) {
                controller.wakeLock.release()
                controller.developerLogger.i(tag, message)
                // This is cleared only when the lock was held; otherwise onDisconnectJob keeps its
                // reference.
                controller.onDisconnectJob = null
            }
        }
    }
}
