package com.meldano.global.data.cgm.fendaria

import android.content.Intent
import android.os.IBinder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Runs while a G7 pairing is in progress (FendariaManagerImpl.pair starts it, cancelPairing stops
 * it), so that the pairing is cancelled when the user swipes the app away mid-pairing.
 */
@AndroidEntryPoint
class CancelParingOnTerminateService : Hilt_CancelParingOnTerminateService() {

    @Inject
    lateinit var fendariaManager: FendariaManager

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onTaskRemoved(rootIntent: Intent?) {
        fendariaManager.cancelPairing()
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }
}
