/*
 * Pairing-model helpers pass a fixed key and their arguments to dispatchPairing. It takes the key
 * modulo (0x5748c38c xor the SeedProvider value) to pick a branch. Remainder 1 checks whether an
 * error is in the list, and remainder 2 compares two models field by field. Any other remainder
 * yields null.
 */
package com.fendaria.cgmfoundation.systemstate.txsessionstate

import app.loader.SeedProvider

/**
 * A null errors list counts as not containing the error, so the result is false.
 */
fun TxPairingModel.hasError(error: TxError): Boolean {
    return dispatchPairing(289961, this, error) as Boolean
}

fun TxPairingModel.isEqualTo(rhs: TxPairingModel): Boolean {
    return dispatchPairing(184522, this, rhs) as Boolean
}
// Selects the operation from the key reduced by the runtime seed.
 fun dispatchPairing(x:Int, vararg y:Any): Any? {
    // The seed is read on each call, so the chosen branch follows the current SeedProvider value.
    val z=SeedProvider.value()
    return when((x% (0x5748c38c xor z ))){
1-> {
        // These casts throw ClassCastException before the lookup if an argument has the wrong
        // type.
        y[0] as TxPairingModel
        y[1] as TxError


        (y[0] as TxPairingModel).errors?.contains(y[1] as TxError) ?: false




    }
    // Strings, start time, count and errors are compared with ==, so null equals null; && stops at
    // the first mismatch.
    2-> {
        y[0] as TxPairingModel
        y[1] as TxPairingModel



        (y[0] as TxPairingModel).txId == (y[1] as TxPairingModel).txId&&
                (y[0] as TxPairingModel).pairingCode == (y[1] as TxPairingModel).pairingCode&&
                (y[0] as TxPairingModel).pairingStartTime == (y[1] as TxPairingModel).pairingStartTime&&
                (y[0] as TxPairingModel).foundTransmitterCount == (y[1] as TxPairingModel).foundTransmitterCount&&
                (y[0] as TxPairingModel).errors == (y[1] as TxPairingModel).errors


    }else -> null
}

}
