/*
 * Holds a shared age callback that accepts an Int and ignores it.
 */
package com.meldano.feature.onboarding.presentation.screen

@Suppress("ktlint:standard:function-naming")
object InsertUserInfoScreenIntAction
{
    val age: (Int) -> Unit = {
        // No-op
    }
}
