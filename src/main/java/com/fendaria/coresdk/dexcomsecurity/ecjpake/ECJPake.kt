package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import org.spongycastle.jce.spec.ECParameterSpec
import org.spongycastle.math.ec.ECPoint

/**
 * EC-JPAKE (password-authenticated key exchange by juggling) over the given curve: each public key comes with a
 * Schnorr zero-knowledge proof of its private key, hashed with SHA-256 over generator, commitment, key and the
 * prover's name.
 */
class ECJPake(
    private val spec: ECParameterSpec,
    private val payloadFactory: IECJPakePayloadFactory,
    private val random: SecureRandom = SecureRandom()
) {
    private val n: BigInteger = spec.n

    /** Round 1: the key pair's public point with a proof over the base point. */
    fun createRound1Payload(keyPair: ECKeyPair, participantName: String): IECJPakePayload =
        prove(spec.g, keyPair.private, keyPair.public, participantName)

    fun verifyRound1Payload(payload: IECJPakePayload, otherParticipantName: String): Boolean =
        verify(spec.g, payload, otherParticipantName)

    /** Round 2: A = (X1 + X3 + X4) x (x2 * s), proven over the generator X1 + X3 + X4. */
    fun createRound2Payload(
        publicKey1: ECPoint,
        privateKey2: BigInteger,
        remoteKey1: ECPoint,
        remoteKey2: ECPoint,
        password: ByteArray,
        participantName: String
    ): IECJPakePayload {
        val generator = publicKey1.add(remoteKey1).add(remoteKey2).normalize()
        val x2s = privateKey2.multiply(secret(password)).mod(n)
        return prove(generator, x2s, generator.multiply(x2s).normalize(), participantName)
    }

    /** The peer's round 2 key is proven over the generator X1 + X2 + X3 (our two keys and its first). */
    fun verifyRound2Payload(
        payload: IECJPakePayload,
        publicKey1: ECPoint,
        publicKey2: ECPoint,
        remoteKey1: ECPoint,
        otherParticipantName: String
    ): Boolean = verify(publicKey1.add(publicKey2).add(remoteKey1).normalize(), payload, otherParticipantName)

    /** K = (B - X4 x (x2 * s)) x x2; the secret is the SHA-256 of K's x coordinate. */
    fun computeSharedSecret(
        remoteRound2Key: ECPoint,
        privateKey2: BigInteger,
        remoteKey2: ECPoint,
        password: ByteArray
    ): ByteArray {
        val x2s = privateKey2.multiply(secret(password)).mod(n)
        val k = remoteRound2Key.subtract(remoteKey2.multiply(x2s)).multiply(privateKey2).normalize()
        check(!k.isInfinity) { "" }
        return MessageDigest.getInstance(HASH).digest(k.affineXCoord.encoded)
    }

    private fun secret(password: ByteArray): BigInteger {
        val s = BigInteger(1, password).mod(n)
        require(s.signum() != 0) { "" }
        return s
    }

    private fun prove(generator: ECPoint, x: BigInteger, publicKey: ECPoint, name: String): IECJPakePayload {
        val v = ECKeyPairFactory.randomScalar(n, random)
        val commitment = generator.multiply(v).normalize()
        val h = challenge(generator, commitment, publicKey, name)
        return payloadFactory.create(publicKey, commitment, v.subtract(x.multiply(h)).mod(n))
    }

    private fun verify(generator: ECPoint, payload: IECJPakePayload, name: String): Boolean {
        val publicKey = payload.getPublicKey()
        val r = payload.getR()
        if (publicKey.isInfinity || !publicKey.isValid || r.signum() < 0 || r >= n) return false
        val h = challenge(generator, payload.getE(), publicKey, name)
        return generator.multiply(r).add(publicKey.multiply(h.mod(n))).normalize() == payload.getE().normalize()
    }

    private fun challenge(generator: ECPoint, commitment: ECPoint, publicKey: ECPoint, name: String): BigInteger {
        val digest = MessageDigest.getInstance(HASH)
        for (part in listOf(generator.getEncoded(false), commitment.getEncoded(false), publicKey.getEncoded(false),
            name.toByteArray())) {
            digest.update(ByteBuffer.allocate(4).putInt(part.size).array())
            digest.update(part)
        }
        return BigInteger(1, digest.digest())
    }

    private companion object {
        const val HASH = "SHA-256"
    }
}
