package com.fendaria.coresdk.transmitter.auth

/**
 * The result when the system has entered an errored state
 * The result of the challenge is stored in the G6AuthResult
 */
internal class SystemError(val g6AuthResult: G6AuthResult) : ChallengeResult()
