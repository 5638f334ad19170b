/*
 * Zero-argument callback whose invocation does nothing at all.
 */
package com.meldano.feature.lifelog.presentation.screen.favorite

private object EmptyAction : () -> Unit {
    override fun invoke() { /* no-op */
    }
}
