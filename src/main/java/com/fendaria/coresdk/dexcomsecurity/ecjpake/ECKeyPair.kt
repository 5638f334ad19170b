package com.fendaria.coresdk.dexcomsecurity.ecjpake

import java.math.BigInteger
import org.spongycastle.math.ec.ECPoint

/** A private scalar and its public point (private x G). */
class ECKeyPair(val private: BigInteger, val public: ECPoint)
