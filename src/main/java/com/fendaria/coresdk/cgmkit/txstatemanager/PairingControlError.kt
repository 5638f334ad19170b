package com.fendaria.coresdk.cgmkit.txstatemanager

// Missing from the first commit (written by g7 from the state managers' returns): why a pairing could not be
// cancelled, cleared or removed.
enum class PairingControlError { NotPairing, AlreadyCleared }
