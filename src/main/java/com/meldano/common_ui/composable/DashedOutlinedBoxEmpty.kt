package com.meldano.common_ui.composable

/**
 * default empty lambda on [DashedOutlinedBox].
 */
private object DashedOutlinedBoxEmpty : () -> Unit {
    /**
     * Being an object, every default use shares this one instance.
     */
    override fun invoke() {
        // Do nothing.
    }
}
