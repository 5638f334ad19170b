/*
 * Read access to one EC-JPAKE payload's public key, point E and scalar r, plus its byte
 * serialization.
 */
package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger

import org.spongycastle.math.ec.ECPoint

interface IECJPakePayload {

    // access methods
    fun getR(): BigInteger
    fun getE(): ECPoint
    fun getPublicKey(): ECPoint

    // serialization methods
    fun serialize(): ByteArray
}
