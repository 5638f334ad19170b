/*
 * Scans a transmitter's stored diagnostic metadata records in order for one ManifestData and one
 * EncryptionInfo diagnostic, returning them as a pair. It returns null when the repository gives
 * no records or no run of records yields both.
 */
package com.fendaria.coresdk.g6txkit.txservice

import com.fendaria.coresdk.g6txkit.txservice.models.TxCommRecord
import com.fendaria.coresdk.transmitter.command.DataStreamType
import com.fendaria.coresdk.transmitter.command.G6Diagnostic

class TxPrivateDataFetcher(private val txService: TxService, private val transmitterId: String) {

    suspend fun fetch(): Pair<G6Diagnostic, G6Diagnostic>? {
        var manifest: G6Diagnostic? = null
        var encryptionInfo: G6Diagnostic? = null

        val records = txService.txServiceRepository.readDiagnosticMetadataRecords(transmitterId) ?: return null
        records.forEach {

            when (it) {
                is TxCommRecord.Nominal -> {
                    // The elvis keeps the first match found, so later records only fill a slot
                    // that is still empty.
                    manifest = manifest ?: it.diagnosticData?.firstOrNull { diagnostic ->
                        diagnostic.dataType == DataStreamType.ManifestData
                    }

                    encryptionInfo = encryptionInfo ?: it.diagnosticData?.firstOrNull { diagnostic ->
                        diagnostic.dataType == DataStreamType.EncryptionInfo
                    }
                }
                is TxCommRecord.TxFailure -> {
                   manifest = manifest ?: it.diagnosticData?.firstOrNull { diagnostic ->
                            diagnostic.dataType == DataStreamType.ManifestData
                        }

                        encryptionInfo = encryptionInfo ?: it.diagnosticData?.firstOrNull { diagnostic ->
                            diagnostic.dataType == DataStreamType.EncryptionInfo
                        }

                }
                else -> {
                    // Any other record type discards partial finds, so both diagnostics must come
                    // from Nominal or TxFailure records with no other kind between them.
                    manifest = null
                    encryptionInfo = null
                }
            }

            // forEach is inline, so this return leaves fetch itself. The !! are needed because the
            // vars are captured and changed in the lambda, which blocks smart casts.
            if (manifest != null && encryptionInfo != null) return Pair(manifest!!, encryptionInfo!!)
        }
            return null
    }
}
