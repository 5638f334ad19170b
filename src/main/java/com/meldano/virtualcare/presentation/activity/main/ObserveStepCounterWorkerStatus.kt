package com.meldano.virtualcare.presentation.activity.main

/**
 * A plain function, not suspend, so it can be called outside a coroutine.
 */
private fun MainActivity.observeStepCounterWorkerStatus() {
    statusMonitoringUseCase.statusMonitoring()
}
