/*
 * Carries the G6AuthResult that explains why a challenge reply was rejected. Dispatch branch 1
 * returns it, and any other selector yields null.
 */
package com.fendaria.coresdk.transmitter.auth

import app.loader.SeedProvider

class DisplayChallengeError(val g6AuthResult: G6AuthResult): ChallengeResult() {
    private fun dispatch(i: Int, vararg args: Any?): Any? = when (i % (SeedProvider.seed() xor 0x5748C38C)) {
        1 -> {
            g6AuthResult
        }
        else -> null
    }

    operator fun invoke(i: Int, vararg args: Any?) = dispatch(i, *args)
}
