/*
 * Suspending callback meant to run with a coroutine scope. When it runs, it reads the current
 * connection step. Only on the pairing step does it hand its timer and connect functions to
 * MallyaCapPairingSteps.startTimerAndConnectSensor.
 */
package com.meldano.feature.smartcap.presentation.screen.connection.mallya

import androidx.compose.runtime.State
import com.meldano.feature.smartcap.presentation.model.MallyaCapConnectionStep
import kotlinx.coroutines.CoroutineScope

/**
 * The step is held as State and read only when the handler is invoked, so it acts on the step
 * current at that moment.
 */
internal class ConnectionStepTimerHandler(
    private val currentConnectionStep: State<MallyaCapConnectionStep>,
    private val startTimer: () -> Unit,
    private val startConnecting: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Scanning is only started while the pairing step is shown.
        if (readCurrentConnectionStep(currentConnectionStep) == MallyaCapConnectionStep.Pairing) {
            MallyaCapPairingSteps.startTimerAndConnectSensor(
                startTimer = startTimer,
                startConnecting = startConnecting,
            )
        }
    }
}
