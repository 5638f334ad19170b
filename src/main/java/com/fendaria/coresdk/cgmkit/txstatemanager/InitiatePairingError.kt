package com.fendaria.coresdk.cgmkit.txstatemanager

// Missing from the first commit (written by g7 from the state managers' and services' returns): why a pairing
// could not be started.
enum class InitiatePairingError { InvalidPairingCode, InvalidTxId, DBError }
