/*
 * A zero-argument callback that does nothing, for slots that require a () -> Unit.
 */
package com.meldano.feature.cgm.presentation.screen.test

class LabelHeaderTextNoOp : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
