/*
 * Handles each new system state in one fixed sequence. It logs the state behind a decoded prefix
 * and works out the alerts map from that state and the service's current alert settings. It then
 * logs a second decoded message and emits an envelope holding the state and the map to the
 * service's composite state flow. The log tag and both messages are decoded at runtime with three
 * different shift formulas.
 */
package com.fendaria.coresdk.cgmkit.systemservice

import com.fendaria.cgmfoundation.systemstate.CgmSystemState
import com.fendaria.cgmfoundation.systemstate.CgmSystemStateContainer
import com.fendaria.cgmfoundation.systemstate.CompositeStateEnvelope
import support.CharCursor
import app.loader.CodeUnitScheme
import support.KeySource
import support.MaskSource
import support.SaltSource

/**
 * Class responsible for logging [CgmSystemState], calculating the alerts map and emitting [CompositeStateEnvelope].
 */
internal class CgmSystemStateEmitter(
    private val service: CgmSystemService,
) {

    suspend operator fun invoke(cgmSystemState: CgmSystemState) {
        // Decodes the prefix of the state log message
        val prefixKey = (KeySource.value() xor 0x23d0).inv().toShort().toInt()
        val prefixStep = (KeySource.value() xor 0x5078).inv().toShort().toInt()
        // The prefix buffer takes at most 59 code units, so a longer encoded prefix would index
        // past its end.
        val prefixCodes = IntArray(59)
        val prefixCursor = CharCursor("")
        var prefixLength = 0
        while (prefixCursor.hasNext()) {
            val codeUnit = prefixCursor.next()
            val scheme = CodeUnitScheme.forChar(codeUnit)
            prefixCodes[prefixLength] =
                scheme.fromCode(scheme.toCode(codeUnit) + ((prefixLength * prefixStep) xor prefixKey))
            prefixLength++
        }
        // The log line is the decoded prefix followed directly by the state's string form.
        val stateMessage = "${String(prefixCodes, 0, prefixLength)}$cgmSystemState"

        // Decodes the log tag
        val tagKey = (MaskSource.value() xor 0x5a49).toShort().toInt()
        val tagCodes = IntArray(16)
        val tagCursor = CharCursor("")
        var tagLength = 0
        while (tagCursor.hasNext()) {
            val codeUnit = tagCursor.next()
            val scheme = CodeUnitScheme.forChar(codeUnit)
            // The tag shift is the key xor the position.
            tagCodes[tagLength] = scheme.fromCode(scheme.toCode(codeUnit) + (tagKey xor tagLength))
            tagLength++
        }
        // The same tag is used for both debug entries written by this method.
        val tag = String(tagCodes, 0, tagLength)

        service.developerLogger.d(tag, stateMessage)
        // Wraps the state with a null second field, as the alerts calculation needs a container.
        val systemStateContainer = CgmSystemStateContainer(cgmSystemState, null)
        // Reads whichever settings AlertSettingsUpdater stored last, so the map reflects the most
        // recent update.
        val alertsMap = service.alertsService.calculateAlertsMap(
            systemStateContainer,
            service.currentAlertSettings
        )

        // Decodes the alerts map log message
        val mapOffset = (SaltSource.value() xor 0x5833).toShort().toInt()
        val mapKey = (SaltSource.value() xor 0x5a5).toShort().toInt()
        val mapCodes = IntArray(51)
        val mapCursor = CharCursor("")
        var mapLength = 0
        while (mapCursor.hasNext()) {
            val codeUnit = mapCursor.next()
            val scheme = CodeUnitScheme.forChar(codeUnit)
            // The shift here is offset plus position minus key.
            mapCodes[mapLength] = scheme.fromCode(scheme.toCode(codeUnit) + (mapOffset + mapLength) - mapKey)
            mapLength++
        }

        service.developerLogger.d(tag, String(mapCodes, 0, mapLength))
        // The envelope carries the same state and the map just computed, with null as its middle
        // field.
        service._compositeStateMutableStateFlow.emit(
            CompositeStateEnvelope(
                cgmSystemState,
                null,
                alertsMap
            )
        )
    }
}
