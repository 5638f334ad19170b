/*
 * Handles each transmitter service record passed on by the pairing watch. When the monitor says
 * the certificate should be reloaded, it loads device certificates and, on success, restarts
 * pairing with the current pairing code and transmitter id. Otherwise it cancels pairing through
 * the state manager client.
 */
package app.loader

import com.fendaria.coresdk.cgmkit.cloudservices.certificatemanager.CertificateResult
import com.fendaria.coresdk.g7txkit.g7core.DeviceCertificateMonitor
import com.fendaria.coresdk.g7txkit.txservice.models.TxServiceRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PairingRecordCollector(val monitor: DeviceCertificateMonitor) : FlowCollector<TxServiceRecord> {
    override suspend fun emit(record: TxServiceRecord) {
        if (this.monitor.shouldReloadCertificate()) {
            // Only Error and Success results are handled; any other result returns without
            // touching pairing.
            val result = this.monitor.certificateManager.loadDeviceCertificates(0L, true, true)
            if (result is CertificateResult.Error) {
                this.monitor.developerLogger.i(PackageInfoReader.decode("", (KeyTable.value() xor 0x2486).toShort()), CipherHelper.decode("", (SaltTable.value() xor 0x2220).toShort()))
            } else {
                if (result !is CertificateResult.Success) return
                // Code and id are read before removePairing so they survive the removal; a null
                // code means no new pairing starts.
                val pairingCode = this.monitor.txService.getPairingCode()
                val transmitterId = this.monitor.txService.transmitterId
                // Drop the current pairing, then pair again on the main dispatcher with the saved code and id.
                this.monitor.txService.removePairing()
                this.monitor.coroutineScope.launch(Dispatchers.Main) {
                    if (pairingCode != null) {
                        this@PairingRecordCollector.monitor.txService.initiatePairing(pairingCode, transmitterId)
                    }
                }
            }
        } else {
            // A record that arrives when no reload is due ends the pairing attempt.
            this.monitor.txStateManagerClient.cancelPairing()
        }
    }
}
