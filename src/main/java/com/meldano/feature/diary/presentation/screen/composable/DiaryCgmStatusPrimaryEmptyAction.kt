/*
 * Singleton no-op action, usable wherever a () -> Unit callback is required.
 */
package com.meldano.feature.diary.presentation.screen.composable

internal object DiaryCgmStatusPrimaryEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
