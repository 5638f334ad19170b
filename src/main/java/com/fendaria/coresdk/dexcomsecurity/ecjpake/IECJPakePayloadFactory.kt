package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger
import org.spongycastle.math.ec.ECPoint

interface IECJPakePayloadFactory {
    /** Size in bytes of one serialized payload. */
    val payloadSize: Int

    fun create(publicKey: ECPoint, e: ECPoint, r: BigInteger): IECJPakePayload

    /** Parses a serialized payload; throws IllegalArgumentException when it is malformed. */
    @Throws(IllegalArgumentException::class)
    fun create(payload: ByteArray): IECJPakePayload
}
