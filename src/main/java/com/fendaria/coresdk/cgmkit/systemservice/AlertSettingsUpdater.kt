/*
 * Stores new alert settings on the service and then has the service recalculate its states. Before
 * that it writes a debug log entry whose tag and message are decoded at runtime from encoded
 * strings.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.coresdk.cgmkit.alertsservice.alerts.AlertSettings
import support.CharCursor
import app.loader.CodeUnitScheme
import support.MaskTable
import support.OffsetSource
import support.SeedSource
import app.loader.StringDecoder

/**
 * Class responsible for storing new [AlertSettings] and recalculating the states
 */
internal class AlertSettingsUpdater(
    private val service: CgmSystemService,
) {

    suspend operator fun invoke(alertSettings: AlertSettings) {
        // Decodes the log tag and message
        val tag = StringDecoder.decode("", (SeedSource.value() xor 0x6d3c).inv().toShort())
        val messageKey = (OffsetSource.value() xor 0x715).toShort().toInt()
        // The buffer holds at most 62 decoded code units, and a longer encoded message would index
        // past its end.
        val messageCodes = IntArray(62)
        val messageCursor = CharCursor("")
        var messageLength = 0
        while (messageCursor.hasNext()) {
            val codeUnit = messageCursor.next()
            val scheme = CodeUnitScheme.forChar(codeUnit)
            val masks = MaskTable.masks
            // The mask is chosen by position and wraps around the mask table, so position
            // masks.size reuses the first mask.
            val mask = masks[messageLength % masks.size].toInt()
            messageCodes[messageLength] =
                scheme.fromCode(scheme.toCode(codeUnit) + (mask xor (messageKey + messageKey + messageLength)))
            messageLength++
        }
        service.developerLogger.d(tag, String(messageCodes, 0, messageLength))
        // The settings must be stored before recalculation so that recalculateStates works from
        // the new values.
        service.currentAlertSettings = alertSettings
        service.recalculateStates()
    }
}
