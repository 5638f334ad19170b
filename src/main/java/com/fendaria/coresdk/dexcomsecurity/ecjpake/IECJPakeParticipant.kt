/*
 * One side of an EC-JPAKE exchange: it creates its two round 1 payloads and one round 2 payload,
 * verifies the peer's payloads as parsed objects or raw bytes, and derives the shared secret.
 */
package com.fendaria.coresdk.dexcomsecurity.ecjpake

interface IECJPakeParticipant {
    val participantName: String
    val otherParticipantName: String
    val password: ByteArray
    val payloadSize: Int
    val round1Complete: Boolean
    val round2Complete: Boolean
    val ecJPakePhases: List<IECJPakePhase>

    fun createRound1Phase0Payload(): IECJPakePayload
    fun createRound1Phase1Payload(): IECJPakePayload
    fun createRound2Phase2Payload(): IECJPakePayload
    fun verifyRound1Payload(payload: IECJPakePayload): Boolean
    fun verifyRound1Payload(payload: ByteArray): Boolean
    fun verifyRound2Payload(payload: IECJPakePayload): Boolean
    fun verifyRound2Payload(payload: ByteArray): Boolean
    fun computeSharedSecret(): ByteArray
}
