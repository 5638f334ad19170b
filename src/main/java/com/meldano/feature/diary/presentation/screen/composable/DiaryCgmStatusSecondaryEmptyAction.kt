/*
 * Singleton no-op action, usable wherever a () -> Unit callback is required.
 */
package com.meldano.feature.diary.presentation.screen.composable

internal object DiaryCgmStatusSecondaryEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
