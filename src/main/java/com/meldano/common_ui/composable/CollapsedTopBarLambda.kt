package com.meldano.common_ui.composable

/**
 * Default no-op action used by CollapsedTopBar.
 */
internal object CollapsedTopBarLambda : () -> Unit {
    /**
     * A shared singleton, so every use reuses one do-nothing instance.
     */
    override fun invoke() {
    }
}
