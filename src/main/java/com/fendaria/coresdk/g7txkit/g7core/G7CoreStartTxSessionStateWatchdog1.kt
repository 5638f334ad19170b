/*
 * Coroutine body that collects G7Core's internal transmitter-state publisher with a
 * TxStateFlowCollector built from the core and context. It suspends until that flow completes or
 * the scope is cancelled.
 */
package com.fendaria.coresdk.g7txkit.g7core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.loader.TxStateFlowCollector

internal class G7CoreStartTxSessionStateWatchdog1(
    private val core: G7Core,
    private val context: Context
) : suspend CoroutineScope.() -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        core._internalTxStateManager.txStatePublisher.collect(
            TxStateFlowCollector(core, context)
        )
    }
}
