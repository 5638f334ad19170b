/*
 * Forwards screen on/off, power connected/disconnected and date-changed broadcasts to the injected
 * status monitoring use case. Every other action is ignored.
 */
package com.meldano.virtualcare.receiver

import android.content.Context
import android.content.Intent
import com.meldano.global.domain.usecase.StatusMonitoringUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StatusMonitoringReceiver : Hilt_StatusMonitoringReceiver() {

    @Inject
    lateinit var statusMonitoringUseCase: StatusMonitoringUseCase

    override fun onReceive(context: Context, intent: Intent) {
        // The generated Hilt base class injects fields in its onReceive, so this call must run
        // before statusMonitoringUseCase is used.
        super.onReceive(context, intent)

        when (intent.action) {
            Intent.ACTION_SCREEN_ON,
            Intent.ACTION_SCREEN_OFF,
            Intent.ACTION_POWER_CONNECTED,
            Intent.ACTION_POWER_DISCONNECTED,
            Intent.ACTION_DATE_CHANGED,
            -> {
                statusMonitoringUseCase.statusMonitoring()
            }
        }
    }
}
