package com.fendaria.cgmfoundation.systemstate.txsessionstate

val TxAlgorithmState.isInSession
    get() = this is TxAlgorithmState.InSession
