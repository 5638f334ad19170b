/*
 * Converts EC-JPAKE payloads between two curve points plus a scalar and a fixed-length byte form
 * for one named curve. Both create methods return an inner Payload that serializes with the same
 * field width; parsing checks the total length, cuts five slices and validates each point on the
 * curve.
 */
package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.math.ec.ECCurve
import org.spongycastle.math.ec.ECPoint

/**
 * Payload wire format: public key x||y, proof commitment E x||y, proof response r, each value a fixed-length
 * unsigned big-endian field element of the curve.
 */
class ECJPakePayloadFactory(curveName: String) : IECJPakePayloadFactory {
    private val curve: ECCurve = ECNamedCurveTable.getParameterSpec(curveName).curve

    /**
     * Field bit size rounded up to whole bytes, e.g. 256 bits gives 32 and 521 bits gives 66.
     */
    private val fieldBytes = (curve.fieldSize + 7) / 8

    override val payloadSize: Int = 5 * fieldBytes

    /**
     * Normalized so that serialize can read the affine coordinates directly.
     */
    override fun create(publicKey: ECPoint, e: ECPoint, r: BigInteger): IECJPakePayload =
        Payload(publicKey.normalize(), e.normalize(), r)

    override fun create(payload: ByteArray): IECJPakePayload {
        require(payload.size == payloadSize) { "" }
        fun value(index: Int) = BigInteger(1, payload.copyOfRange(index * fieldBytes, (index + 1) * fieldBytes))
        fun point(index: Int): ECPoint = try {
            curve.validatePoint(value(index), value(index + 1))
        } catch (e: RuntimeException) {
            throw IllegalArgumentException(e)
        }
        return Payload(point(0), point(2), value(4))
    }

    private inner class Payload(
        private val publicKey: ECPoint,
        private val e: ECPoint,
        private val r: BigInteger
    ) : IECJPakePayload {
        override fun getR(): BigInteger = r
        override fun getE(): ECPoint = e
        override fun getPublicKey(): ECPoint = publicKey

        override fun serialize(): ByteArray =
            listOf(
                publicKey.affineXCoord.toBigInteger(), publicKey.affineYCoord.toBigInteger(),
                e.affineXCoord.toBigInteger(), e.affineYCoord.toBigInteger(), r
            ).fold(ByteArray(0)) { acc, v -> acc + fixed(v) }

        private fun fixed(v: BigInteger): ByteArray {
            // toByteArray may add a leading sign byte, e.g. 33 bytes for a 32-byte value with its
            // top bit set; the low fieldBytes bytes are kept and shorter arrays are left-padded
            // with zeros.
            val bytes = v.toByteArray().let { if (it.size > fieldBytes) it.copyOfRange(it.size - fieldBytes, it.size) else it }
            return ByteArray(fieldBytes - bytes.size) + bytes
        }
    }

    companion object
}
