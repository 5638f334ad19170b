package com.fendaria.coresdk.transmitter.auth

/**
 * Outcome of one challenge step of the transmitter authentication.
 */
sealed class ChallengeResult
