/*
 * Singleton zero-argument callback whose invoke does nothing; one shared instance serves every
 * caller.
 */
package com.meldano.common_ui.design_system.widget.coachmark

private object CoachMarkPreviewNoOp : () -> Unit {
    override fun invoke() {
    }
}
