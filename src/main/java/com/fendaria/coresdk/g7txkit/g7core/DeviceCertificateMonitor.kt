package com.fendaria.coresdk.g7txkit.g7core

import app.loader.PairingWatchLambda
import com.fendaria.cgmfoundation.dexfoundation.InjectedValues
import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.ICertificateManager
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.cgmkit.txstatemanager.ITxStateManager
import com.fendaria.coresdk.g7txkit.txservice.ITxService
import com.fendaria.coresdk.g7txkit.txstatemanager.IG7TxStateManagerClient
import com.fendaria.coresdk.transmitterG7.G7AuthenticationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Watches the records while pairing: when the transmitter rejects the phone's certificate, the device certificate
 * is loaded again and the pairing restarted once (app/loader's PairingWatchLambda and PairingRecordCollector);
 * a second rejection cancels the pairing. The class body was missing from the first commit: written from those
 * callers and G7Core's constructor call.
 */
class DeviceCertificateMonitor(
    val coroutineScope: CoroutineScope,
    val txService: ITxService,
    val certificateManager: ICertificateManager,
    val developerLogger: IDeveloperLogger
) {
    val txStateManager: ITxStateManager get() = InjectedValues[ITxStateManager::class]
    val txStateManagerClient: IG7TxStateManagerClient get() = InjectedValues[IG7TxStateManagerClient::class]

    private var certificateReloaded = false

    init {
        coroutineScope.launch { PairingWatchLambda(this@DeviceCertificateMonitor).invoke(this) }
    }

    fun displayCertificateWasRejected(errors: List<G7AuthenticationError>?): Boolean =
        errors?.contains(G7AuthenticationError.DisplayCertificateRejected) == true

    fun shouldReloadCertificate(): Boolean = !certificateReloaded.also { certificateReloaded = true }

    companion object
}
