/*
 * Not suspending; it only delegates to the activity's status monitoring use case.
 */
package com.meldano.virtualcare.presentation.activity.main

internal fun MainActivity.collectStepCounterWorkerStatus() {
    statusMonitoringUseCase.statusMonitoring()
}
