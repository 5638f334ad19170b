package com.fendaria.coresdk.cgmkit.systemservice.exportservice

import app.loader.CodeUnitScheme
import app.loader.CharCursor
import app.loader.SeedGenerator
import app.loader.MersenneRandom
import app.loader.ReflectiveHelper

/**
 * Represents all export configurations
 *
 * @property maxTimeInHistoryInMillis configuration for the max time in the past to export from the present time
 */
sealed class ExportOptionConfiguration(open val maxTimeInHistoryInMillis: Long) {

    /**
     * Configuration for an export of developer logs
     *
     * @property maxTimeInHistoryInMillis maximum time in the past to include in the export
     */
    data class DeveloperLogsExportConfiguration(override val maxTimeInHistoryInMillis: Long) : ExportOptionConfiguration(maxTimeInHistoryInMillis)

    /**
     * Configuration for an export of event logs
     *
     * @property maxTimeInHistoryInMillis maximum time in the past to include in the export
     */
    data class EventLogsExportConfiguration(override val maxTimeInHistoryInMillis: Long) : ExportOptionConfiguration(maxTimeInHistoryInMillis)

    /**
     * Configuration for an export of tx diagnostic info
     *
     * @property maxTimeInHistoryInMillis maximum time in the past to include in the export
     * @property txId transmitter id
     */
    data class TxDiagnosticExportConfiguration(override val maxTimeInHistoryInMillis: Long, val txId: String? = null) : ExportOptionConfiguration(maxTimeInHistoryInMillis) {
        init {
            // Reject a transmitter id that does not match the expected format
            if (txId != null && !ReflectiveHelper.decode("", (SeedGenerator.seed() xor 0x275f).toShort(), (SeedGenerator.seed() xor 0x20f8).toShort()).toRegex().matches(txId)) throw IllegalArgumentException(
                run {
                    val key = (MersenneRandom.seed() xor 0x7af3).toShort()
                    val codePoints = IntArray(45)
                    val cursor = CharCursor("")
                    var length = 0
                    while (cursor.hasNext()) {
                        val codeUnit = cursor.next()
                        val scheme = CodeUnitScheme.of(codeUnit)
                        val offset = scheme.toOffset(codeUnit)
                        codePoints[length] = scheme.fromOffset(key + key + key + length + offset)
                        length++
                    }
                    String(codePoints, 0, length)
                })
        }
    }
}
