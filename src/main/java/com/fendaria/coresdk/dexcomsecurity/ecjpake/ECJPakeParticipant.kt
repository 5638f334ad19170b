/*
 * Runs one side of a two-party elliptic-curve J-PAKE exchange, with the curve math and payload
 * encoding left to ECJPake and a payload factory. Two key pairs are generated at construction.
 * Each produces a round-1 payload, and the peer's round-1 payloads are verified and their public
 * keys stored. Those stored keys feed the round-2 payload and its verification, and the key from
 * the peer's valid round-2 payload finally goes into computeSharedSecret. The checks in each step
 * enforce this order, and ecJPakePhases exposes the same three steps as an indexed list.
 */
package com.fendaria.coresdk.dexcomsecurity.ecjpake

import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.math.ec.ECPoint

public class ECJPakeParticipant
@JvmOverloads
constructor(
    override val participantName: String,
    override val otherParticipantName: String,
    password: String,
    curveName: String = DEFAULT_CURVE_NAME
) : IECJPakeParticipant {
    // Looked up once by name and shared by the key pair factory and ECJPake, so every point and
    // key uses the same curve.
    private val curveParameterSpec = ECNamedCurveTable.getParameterSpec(curveName)

    // Derives both names from the role and its opposite role, and always uses the default curve.
    public constructor(
        role: ECJPakeRole,
        password: String
    ) : this(role.participantName, role.otherRole().participantName, password)

    private val payloadFactory: IECJPakePayloadFactory = ECJPakePayloadFactory(curveName)

    private val pake = ECJPake(curveParameterSpec,
        payloadFactory)

    // Kotlin's toByteArray encodes the password as UTF-8.
    override val password: ByteArray =
        password.toByteArray()

    override val payloadSize = payloadFactory.payloadSize

    private var localPublicKey1: ECPoint? = null

    private var remotePublicKey1: ECPoint? = null

    private var remotePublicKey2: ECPoint? = null

    private lateinit var keyPair1: ECKeyPair

    private lateinit var keyPair2: ECKeyPair

    // Runs after the property initializers above it, so the curve spec is ready before the two key
    // pairs are generated.
    init {
        require(participantName.isNotEmpty()) { "" }
        require(otherParticipantName.isNotEmpty()) { "" }
        require(password.isNotEmpty()) { "" }
        require(participantName != otherParticipantName) { "" }

        val keyPairFactory = ECKeyPairFactory(curveParameterSpec)
        keyPair1 = keyPairFactory.create()
        keyPair2 = keyPairFactory.create()
    }

    // True only after two valid round-1 payloads have been accepted, filling first localPublicKey1
    // and then remotePublicKey1.
    public override val round1Complete: Boolean
     get() = localPublicKey1 != null && remotePublicKey1 != null

    // Set once the round 2 payload has been produced locally
    private var round2PayloadCreated: Boolean = false

    private var round2Verified: Boolean = false

    public override val round2Complete: Boolean
        get() = round2PayloadCreated && round2Verified

    override fun createRound1Phase0Payload(): IECJPakePayload =
        pake.createRound1Payload(keyPair =  keyPair1, participantName = participantName)

    override fun createRound1Phase1Payload(): IECJPakePayload =
        pake.createRound1Payload(keyPair =  keyPair2, participantName = participantName)

    override fun createRound2Phase2Payload(): IECJPakePayload {
        // Guarantees that the two stored keys are non-null before the !! dereferences below.
        check(round1Complete) { "" }
        return pake.createRound2Payload(
            keyPair1.public,
            keyPair2.private,
            localPublicKey1!!,
            remotePublicKey1!!,
            password,
            participantName
        ).also {
            round2PayloadCreated = true
        }
    }

    override fun verifyRound1Payload(payload: IECJPakePayload): Boolean {
        // A third round-1 payload throws IllegalStateException instead of returning false; an
        // invalid payload leaves both slots unchanged.
        check(!round1Complete) { "" }
        return pake.verifyRound1Payload(payload, otherParticipantName).also { valid ->
            if (valid) {
                when {
                    localPublicKey1 == null -> {
                        localPublicKey1 = payload.getPublicKey()
                    }
                    remotePublicKey1 == null -> {
                        remotePublicKey1 = payload.getPublicKey()
                    }
                }
            }
        }
    }

    // Phases 0 and 1 both verify through the round-1 path, so the arrival order of incoming
    // payloads, not the phase index, decides which key slot is filled.
    public override val ecJPakePhases: List<IECJPakePhase> = listOf<IECJPakePhase>(
        object : IECJPakePhase {
            override fun createPayload() =
                createRound1Phase0Payload()
            override fun verifyPayload(payload: IECJPakePayload) =
                verifyRound1Payload(payload)
            override fun verifyPayload(payload: ByteArray) =
                verifyRound1Payload(payload)
        },
        object : IECJPakePhase {
            override fun createPayload() =
                createRound1Phase1Payload()
            override fun verifyPayload(payload: IECJPakePayload) =
                verifyRound1Payload(payload)
            override fun verifyPayload(payload: ByteArray) =
                verifyRound1Payload(payload)
        },
        object : IECJPakePhase {
            override fun createPayload() =
                createRound2Phase2Payload()
            override fun verifyPayload(payload: IECJPakePayload) =
                verifyRound2Payload(payload)
            override fun verifyPayload(payload: ByteArray) =
                verifyRound2Payload(payload)
        })

    override fun verifyRound2Payload(payload: IECJPakePayload): Boolean {
        check(round1Complete) { "" }
        // round2Verified takes the result, so a failed check can be retried, but after a success a
        // second call throws.
        check(!round2Verified) { "" }
        return pake.verifyRound2Payload(
            payload,
            keyPair1.public,
            keyPair2.public,
            localPublicKey1!!,
            otherParticipantName
        ).also { valid ->
            round2Verified = valid
            if (valid) {
                remotePublicKey2 = payload.getPublicKey()
            }
        }
    }

    // Bytes the factory rejects with IllegalArgumentException become false; an
    // IllegalStateException from the order checks still propagates.
    override fun verifyRound1Payload(payload: ByteArray): Boolean = try {
        verifyRound1Payload(payloadFactory.create(payload))
    }
    catch(e: IllegalArgumentException) {
        false
    }

    override fun verifyRound2Payload(payload: ByteArray): Boolean = try {
        verifyRound2Payload(payloadFactory.create(payload))
    }
    catch(e: IllegalArgumentException) {
        false
    }

    // Needs both the local round-2 payload created and the peer's round-2 payload verified, which
    // guarantees that remotePublicKey2 and remotePublicKey1 are set.
    override fun computeSharedSecret(): ByteArray {
        check(round2Complete) { "" }
        return pake.computeSharedSecret(
            remotePublicKey2!!,
            keyPair2.private,
            remotePublicKey1!!,
            password
        )
    }

    public companion object {
        public const val DEFAULT_CURVE_NAME: String = ""
    }
}
