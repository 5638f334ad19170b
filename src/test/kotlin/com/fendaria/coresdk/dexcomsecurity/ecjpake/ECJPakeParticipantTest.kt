package com.fendaria.coresdk.dexcomsecurity.ecjpake

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The SDK's own curve name is hidden text (empty here), so the exchange runs on a named curve given explicitly. */
class ECJPakeParticipantTest {

    private fun participant(role: ECJPakeRole, password: String) =
        ECJPakeParticipant(role.participantName, role.otherRole().participantName, password, CURVE)

    /** Runs the three phases as ECJPakeExecutor does: each side sends its payload and verifies the other's. */
    private fun exchange(a: ECJPakeParticipant, b: ECJPakeParticipant): Boolean =
        a.ecJPakePhases.zip(b.ecJPakePhases).all { (pa, pb) ->
            val fromA = pa.createPayload().serialize()
            val fromB = pb.createPayload().serialize()
            fromA.size == a.payloadSize && pa.verifyPayload(fromB) && pb.verifyPayload(fromA)
        }

    @Test
    fun bothSidesDeriveTheSameSecretFromTheSamePassword() {
        val display = participant(ECJPakeRole.Display, "123456")
        val transmitter = participant(ECJPakeRole.Transmitter, "123456")
        assertTrue(exchange(display, transmitter))
        assertArrayEquals(display.computeSharedSecret(), transmitter.computeSharedSecret())
    }

    @Test
    fun aWrongPasswordGivesAnotherSecret() {
        val display = participant(ECJPakeRole.Display, "123456")
        val transmitter = participant(ECJPakeRole.Transmitter, "654321")
        assertTrue(exchange(display, transmitter))
        assertFalse(display.computeSharedSecret().contentEquals(transmitter.computeSharedSecret()))
    }

    @Test
    fun aTamperedProofOrOwnEchoIsRejected() {
        val display = participant(ECJPakeRole.Display, "123456")
        val transmitter = participant(ECJPakeRole.Transmitter, "123456")
        val payload = transmitter.ecJPakePhases[0].createPayload().serialize()
        payload[payload.size - 1] = (payload[payload.size - 1] + 1).toByte()
        assertFalse(display.ecJPakePhases[0].verifyPayload(payload))
        // a proof made under the display's own name does not pass as the transmitter's
        assertFalse(display.ecJPakePhases[0].verifyPayload(display.ecJPakePhases[0].createPayload()))
        assertFalse(display.ecJPakePhases[0].verifyPayload(ByteArray(3)))
    }

    private companion object {
        const val CURVE = "secp256r1"
    }
}
