/*
 * Holds a shared no-argument callback, height, that does nothing when called.
 */
package com.meldano.feature.onboarding.presentation.screen

@Suppress("ktlint:standard:function-naming")
object InsertUserInfoScreenAction
{
    val height: () -> Unit = {
        // No-op
    }
}
