/*
 * Second zero-argument callback that likewise does nothing when invoked.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

private object EmptyAction2 : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
