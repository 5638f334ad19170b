package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger
import java.security.SecureRandom
import org.spongycastle.jce.spec.ECParameterSpec

/** Makes fresh key pairs on the curve: a random scalar in [1, n-1] and its point. */
class ECKeyPairFactory(
    private val spec: ECParameterSpec,
    private val random: SecureRandom = SecureRandom()
) {
    fun create(): ECKeyPair {
        val private = randomScalar(spec.n, random)
        return ECKeyPair(private, spec.g.multiply(private).normalize())
    }

    companion object {
        internal fun randomScalar(n: BigInteger, random: SecureRandom): BigInteger {
            var k: BigInteger
            do {
                k = BigInteger(n.bitLength(), random)
            } while (k.signum() == 0 || k >= n)
            return k
        }
    }
}
